package ru.syrolia.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import ru.syrolia.R;
import ru.syrolia.StandIns;

/** Shared steps of the app-wide job tests: start the app, wait for io work, read the screen. */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /**
     * Robolectric starts no content providers; on a phone the merged manifest's FirebaseInitProvider
     * and PicassoProvider set Firebase and Picasso up when the process starts.
     */
    public static void providers() {
        Context context = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(context).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "ru.syrolia.firebaseinitprovider");
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "ru.syrolia.com.squareup.picasso");
        }
    }

    public static MainActivity startMain() {
        return startMain(null);
    }

    public static MainActivity startMain(Intent intent) {
        providers();
        clicksTaken();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * ButterKnife's click listeners share a static flag that a click clears and a message on the main looper sets
     * again. Robolectric drops the messages a test leaves, so a test ending right after such a click would leave
     * every later test's clicks ignored: the app starts as a fresh process would, taking clicks.
     */
    private static void clicksTaken() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks a drawer entry the way the NavigationView does on a tap. */
    public static void pick(MainActivity activity, int itemId) {
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.navigation_view))
                .getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Signs in through the drawer's ticket entry and the RZD form; ends on the ticket list. */
    public static void signInRzd(MainActivity activity, String login, String password) {
        pick(activity, R.id.menu_item_ticket);
        activity.findViewById(R.id.sign_with_rzd).performClick();
        idle();
        ((android.widget.EditText) activity.findViewById(R.id.login)).setText(login);
        ((android.widget.EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.sign).performClick();
        waitUntil("the ticket list", () -> content(activity) instanceof ru.syrolia.tickets.ui.list.TicketsFragment);
    }

    /** The settings screen opened from the drawer. */
    public static androidx.preference.PreferenceFragmentCompat openSettings(MainActivity activity) {
        pick(activity, R.id.menu_item_settings);
        return (androidx.preference.PreferenceFragmentCompat) content(activity)
                .getChildFragmentManager().findFragmentById(R.id.preferences_container);
    }

    /** A search the train search screen stores in its history: Moscow -> St Petersburg. */
    public static ru.syrolia.models.forms.SearchTrainForm moscowToPetersburg() {
        ru.syrolia.models.forms.SearchTrainForm form = new ru.syrolia.models.forms.SearchTrainForm();
        form.fromStation = new ru.syrolia.models.Station(2000000, "Москва");
        form.toStation = new ru.syrolia.models.Station(2004000, "Санкт-Петербург");
        return form;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations (drawer, dialogs) finish: one second of looper time. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("Interrupted waiting for " + what);
            }
        }
    }

    public static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The first shown TextView whose text contains the given text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(FragmentActivity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** GET on the REST stand-in (its operator and test views, e.g. stub/sms). */
    public static String getStandIn(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "http://127.0.0.1:" + StandIns.api.port() + "/" + path).openConnection();
            try (InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
