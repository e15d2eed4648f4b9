package ru.syrolia.order;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.FirebaseApp;

import ru.syrolia.R;
import ru.syrolia.order.payment.card.ui.CardInputFragment;
import ru.syrolia.order.persons.list.ui.SelectPersonActivity;
import ru.syrolia.order.ui.OrderState;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.ui.TrainPassangersInputFragment;

import ru.syrolia.App;
import ru.syrolia.api.common.Access;
import ru.syrolia.di.Injector;
import ru.syrolia.models.Car;
import ru.syrolia.models.Time;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.preview.TrainOrderData;
import ru.syrolia.timetable.api.cars.CarsSearchRequest;
import ru.syrolia.timetable.api.cars.CarsSearchResponse;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.api.trains.TrainSearchRequest;

/** Shared steps of the order job tests: the stand-in's answers the car view would hold, login, waiting. */
public final class OrderJobs {

    static final int MOSCOW = 2000000;
    static final int ST_PETERSBURG = 2004000;

    private OrderJobs() {
    }

    static Injector injector() {
        return ((App) RuntimeEnvironment.getApplication()).getInjector();
    }

    /**
     * Runs what the main looper still holds at the end of a test: ButterKnife re-enables clicks
     * through a posted message, which a looper reset would drop.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The payment stand-ins' decline, shown on the failed-payment screen. */
    static void assertDeclined(TrainOrderActivity activity) {
        waitFor("the decline", () -> content(activity) instanceof ru.syrolia.order.ui.FailedPaymentFragment && content(activity).getView() != null);
        assertEquals("Платёж отклонён: банк-эквайер к этому серверу не подключён",
                ((android.widget.TextView) activity.findViewById(R.id.failReason)).getText().toString());
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(String what, BooleanSupplier condition) {
        ru.syrolia.main.JobTestSupport.waitUntil(what, condition);
    }

    /** Starts TrainOrderActivity as TrainOrderActivity.open does, for the given passenger count. */
    static ActivityController<TrainOrderActivity> startOrder(PersonCount count) {
        // The merged manifest's FirebaseInitProvider does this in the app; Crashlytics logs need it.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainOrderActivity.class);
        intent.putExtra("params", orderData(count));
        return Robolectric.buildActivity(TrainOrderActivity.class, intent).setup();
    }

    public static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Picks the first saved passenger of the list in slot index through SelectPersonActivity, as the user does. */
    public static void pickSaved(TrainOrderActivity activity, int index) {
        ViewGroup slots = content(activity).requireView().findViewById(R.id.container);
        slots.getChildAt(index).findViewById(R.id.selectButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue("no picker: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + shadowOf(activity).peekNextStartedActivity(), started != null);
        Intent select = started.intent;
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, select).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        waitFor("saved persons", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        waitFor("slot filled", () -> slots.getChildAt(index).findViewById(R.id.filedPassanger).getVisibility() == View.VISIBLE
                || injector().currentOrder().hasPerson(index));
    }

    /** Passenger input with saved passengers, then the preview as the stand-in booked it. */
    public static TrainOrderActivity toPreview(ActivityController<TrainOrderActivity> controller, int passengers) {
        TrainOrderActivity activity = controller.get();
        waitFor("passenger input", () -> content(activity) instanceof TrainPassangersInputFragment && content(activity).isResumed());
        waitFor("saved persons loaded", () -> content(activity).requireView().findViewById(R.id.personsList).getVisibility() == View.VISIBLE);
        for (int i = 0; i < passengers; i++) {
            pickSaved(activity, i);
        }
        controller.pause().resume();
        content(activity).requireView().findViewById(R.id.bayButton).performClick();
        waitFor("order preview", () -> activity.state() == OrderState.ORDER_PREVIEW);
        return activity;
    }

    /** Logged in as ivanov, the order started and filled with saved passengers up to the preview. */
    public static ActivityController<TrainOrderActivity> loggedInPreview(int passengers) {
        login();
        ActivityController<TrainOrderActivity> controller = startOrder(new PersonCount(passengers));
        toPreview(controller, passengers);
        return controller;
    }

    /** Accepts the rules and presses "buy" on the preview. */
    public static void buy(TrainOrderActivity activity) {
        ((CheckBox) activity.findViewById(R.id.rules_checkbox)).setChecked(true);
        activity.findViewById(R.id.buyButton).performClick();
    }

    /** The card processor's saved-card dialog, once shown after "buy". */
    static androidx.appcompat.app.AlertDialog savedCardDialog(TrainOrderActivity activity) {
        waitFor("saved cards", () -> activity.getSupportFragmentManager().findFragmentByTag("select_card_dialog") != null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The payment page's WebView once the card processor has opened it, past ivanov's saved card ("another card"). */
    public static WebView paymentPage(TrainOrderActivity activity) {
        savedCardDialog(activity).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return openedPaymentPage(activity);
    }

    /** The payment page's WebView once the card processor has opened it. */
    static WebView openedPaymentPage(TrainOrderActivity activity) {
        waitFor("payment page", () -> activity.state() == OrderState.PAY && content(activity).getView() != null);
        return content(activity).requireView().findViewById(R.id.web);
    }

    /** The WebView asks its client for a URL the bank page leads to, as it does on a redirect. */
    static void pageRequests(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, url);
    }

    /** Types a card into the card form of the RZD and Gateline processors and presses "pay". */
    static void enterCard(TrainOrderActivity activity, String number, String expiry, String cvc, String name) {
        waitFor("card form", () -> content(activity) instanceof CardInputFragment && content(activity).getView() != null);
        ((EditText) activity.findViewById(R.id.cardNumberField)).setText(number);
        ((EditText) activity.findViewById(R.id.cardExpiryField)).setText(expiry);
        ((EditText) activity.findViewById(R.id.cardCvcField)).setText(cvc);
        ((EditText) activity.findViewById(R.id.cardNameField)).setText(name);
        activity.findViewById(R.id.pay_button).performClick();
    }

    /** Posts a filled form as the WebView would and returns where the answer leads (its Location). */
    static String submitForm(String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            assertEquals(302, connection.getResponseCode());
            return connection.getHeaderField("Location");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Logs in as the stand-in's RZD user ivanov (with a phone and two saved passengers). */
    public static void login() {
        injector().accountService().login(injector().api().authorizeRzd(Access.newInstance("ivanov", "Poezd-2024")).blockingFirst());
    }

    /** What the car view hands to TrainOrderActivity.open for the first Moscow - St Petersburg train tomorrow and its first car. */
    public static TrainOrderData orderData(PersonCount count) {
        return orderData(count, ST_PETERSBURG, null);
    }

    /** The same for train number (the first train when null) from Moscow to station to, tomorrow. */
    static TrainOrderData orderData(PersonCount count, int to, String number) {
        TrainSearchRequest search = new TrainSearchRequest();
        search.stationFrom = MOSCOW;
        search.stationTo = to;
        search.dateThere = LocalDate.now().plusDays(1).toString();
        search.timeType = Time.Type.LOCAL;
        Train train = injector().api().trains(search).blockingGet().data.trainsThere.stream()
                .filter(t -> number == null || number.equals(t.number2)).findFirst().get();
        CarsSearchResponse cars = injector().api().cars(CarsSearchRequest.newInstance(train)).blockingGet().data;
        Car car = cars.carsThere.get(0).cars.get(0);

        TrainOrderData data = new TrainOrderData();
        data.needContacts = cars.needContacts;
        data.personCount = count;
        TrainOrderData.OrderBundle bundle = new TrainOrderData.OrderBundle();
        bundle.train = train;
        bundle.car = car;
        bundle.params = new TrainOrderParams();
        bundle.routePolicy = cars.routePolicy;
        bundle.docTypes = cars.there == null ? null : cars.there.docTypes;
        data.bundles = new ArrayList<>();
        data.bundles.add(bundle);
        return data;
    }
}
