package ru.syrolia.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import ru.syrolia.main.MainActivity;

/** What the timetable job tests share: starting the app, waiting for io threads, finding views. */
final class TimetableJobKit {

    private TimetableJobKit() {
    }

    static MainActivity startMain() {
        return ru.syrolia.main.JobTestSupport.startMain();
    }

    /**
     * The device already holds an FCM registration token, as a phone that once reached Google's
     * service does: firebase-messaging keeps it in these preferences and hands it out without
     * going to the network, which tests can't reach.
     */
    static void deviceHasFcmToken(String token) {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        try {
            ru.syrolia.main.JobTestSupport.providers();
            // No background registration with Google, which can't be reached from tests.
            com.google.firebase.messaging.FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            // firebase-messaging keeps its token store in a static field, which outlives the app of
            // an earlier test in this JVM: it gets a store of this app.
            java.lang.reflect.Field store = com.google.firebase.messaging.FirebaseMessaging.class.getDeclaredField("store");
            store.setAccessible(true);
            java.lang.reflect.Constructor<?> newStore = store.getType().getDeclaredConstructor(android.content.Context.class);
            newStore.setAccessible(true);
            store.set(null, newStore.newInstance(context));
            int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            String entry = new org.json.JSONObject().put("token", token).put("appVersion", String.valueOf(version))
                    .put("timestamp", System.currentTimeMillis()).toString();
            context.getSharedPreferences("com.google.android.gms.appid", android.content.Context.MODE_PRIVATE).edit()
                    .putString("|T|" + context.getString(ru.syrolia.R.string.gcm_defaultSenderId) + "|*", entry)
                    .commit();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s while io threads work. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            T child = fragment.isAdded() ? fragment(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    /** Shown TextViews under root, in layout order. */
    static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first shown TextView under root whose text contains part. */
    static TextView text(View root, String part) {
        for (TextView view : texts(root)) {
            if (view.getText() != null && view.getText().toString().contains(part)) {
                return view;
            }
        }
        return null;
    }

    static boolean shows(View root, String part) {
        return text(root, part) != null;
    }

    /** Clicks like a user: ButterKnife's debouncing listeners take the next click only after the looper ran. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the nearest clickable view holding the text. */
    static void clickText(View root, String part) {
        View view = text(root, part);
        assertNotNull("no view shows " + part, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * The next activity the launcher started must be of the given class: it is started from that
     * Intent, the user acts on it, and its result is handed back to the launcher.
     */
    static <A extends Activity> Intent answer(Activity launcher, Class<A> type, Consumer<A> user) {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A screen = Robolectric.buildActivity(type, intent).setup().get();
        user.accept(screen);
        waitFor("the result of " + type.getSimpleName(), screen::isFinishing);
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(launcher).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getResultIntent();
    }

    static <A extends Activity> A next(Activity launcher, Class<A> type) {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Scrolls the list like a user until a row shows the text, and returns that row. */
    static View rowWith(androidx.recyclerview.widget.RecyclerView list, String part) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int position = i;
            list.scrollToPosition(position);
            waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (shows(row, part)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + part);
    }

    static void assertShows(View root, String part) {
        if (!shows(root, part)) {
            StringBuilder shown = new StringBuilder();
            for (TextView view : texts(root)) {
                shown.append(" | ").append(view.getText());
            }
            throw new AssertionError("screen does not show " + part + "; it shows" + shown);
        }
    }
}
