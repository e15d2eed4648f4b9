/*
 * Walks one railway ticket purchase through its activities under Robolectric: details, car list,
 * seat choice, order with passenger picking, preview, payment and success. No activity is launched
 * by the system. Each step reads the intent the previous activity started from its shadow and
 * builds the next activity from it with Robolectric.buildActivity. The passenger picker's result
 * is delivered by hand with receiveResult. Waits use waitFor from TicketJobs, and the train taken
 * from the search is checked again on the final screen.
 */
package ru.syrolia.railways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.tickets.TicketJobs.*;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.persons.list.ui.SelectPersonActivity;
import ru.syrolia.order.ui.OrderState;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.railways.api.RailwaysSearchRequest;
import ru.syrolia.railways.order.RailwayOrderActivity;
import ru.syrolia.railways.order.RailwayOrderData;
import ru.syrolia.railways.timetable.RailwayCarsActivity;
import ru.syrolia.railways.timetable.RailwaySelectPlaceActivity;
import ru.syrolia.railways.view.RailwayViewActivity;

@RunWith(RobolectricTestRunner.class)
public class RailwayOrderJobTest {

    @BeforeClass
    public static void startStandIns() {
        // Runs once for the class; the search, the order and the payment URL below use the port it
        // opens.
        StandIns.start();
    }

    @Test
    public void buyOneWayThroughCarsSeatChoicePassengerAndPreviewToSuccess() {
        // Signs in so the order can offer the account's saved passengers.
        loginSidorov();
        // Asks for trains on the day after today, using the time type from the user's preferences.
        RailwaysSearchRequest search = new RailwaysSearchRequest();
        search.from = 2000001;
        search.to = 2060340;
        search.date = LocalDate.now().plusDays(1);
        search.timeType = injector().preferencesManager().getTimeType();
        // The first train found is the one bought.
        Railway railway = injector().api().railways(search).blockingGet().railways.get(0);

        // The intent RailwaySearchFragment sends through RailwayViewActivity.open.
        Intent details = new Intent(app(), RailwayViewActivity.class).putExtra("railway", railway);
        RailwayViewActivity view = Robolectric.buildActivity(RailwayViewActivity.class, details).setup().get();
        // The buy buttons appear only once the details have loaded.
        waitFor(() -> view.findViewById(R.id.buy_buttons_layout).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.buy_button_one_way).performClick();
        // The one-way button starts the car list; its intent is taken from the shadow rather than
        // run.
        Intent carsIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(RailwayCarsActivity.class.getName(), carsIntent.getComponent().getClassName());

        RailwayCarsActivity cars = Robolectric.buildActivity(RailwayCarsActivity.class, carsIntent).setup().get();
        RecyclerView carList = cars.findViewById(R.id.recycler_view);
        // Waits for a car of the named class, then clicks every row showing it.
        waitFor(() -> texts(carList).contains("Стандарт плюс"));
        for (int i = 0; i < carList.getChildCount(); i++) {
            if (texts(carList.getChildAt(i)).contains("Стандарт плюс")) {
                carList.getChildAt(i).performClick();
            }
        }
        Intent placeIntent = shadowOf(cars).getNextStartedActivity();
        RailwaySelectPlaceActivity places = Robolectric.buildActivity(RailwaySelectPlaceActivity.class, placeIntent).setup().get();
        // Buying before a seat is chosen only shows a toast asking for one.
        places.findViewById(R.id.buy_now).performClick();
        assertEquals(places.getString(R.string.select_place), ShadowToast.getTextOfLatestToast());
        Spinner spinner = places.findViewById(R.id.place_spinner);
        // Choosing spinner position 1 must hide the not-selected label before buying is accepted.
        spinner.setSelection(1);
        waitFor(() -> places.findViewById(R.id.not_selected_place_label).getVisibility() == View.GONE);
        places.findViewById(R.id.buy_now).performClick();

        Intent orderIntent = shadowOf(places).getNextStartedActivity();
        // The order data carries car 2 and the seat number parsed from the spinner text at the
        // chosen position.
        RailwayOrderData data = (RailwayOrderData) orderIntent.getSerializableExtra("params");
        assertEquals("2", data.car.number);
        assertEquals(Integer.parseInt((String) spinner.getItemAtPosition(1)), data.place);

        // The order starts with passenger input, which offers sidorov's saved passengers.
        RailwayOrderActivity order = Robolectric.buildActivity(RailwayOrderActivity.class, orderIntent).setup().get();
        // peek leaves the intent queued until it proves to be the passenger picker, and the get
        // below then takes it.
        waitFor(() -> {
            Intent next = shadowOf(order).peekNextStartedActivity();
            return next != null && SelectPersonActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent select = shadowOf(order).getNextStartedActivity();
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, select).setup().get();
        RecyclerView persons = picker.findViewById(R.id.recyclerView);
        waitFor(() -> persons.getChildCount() > 0);
        // Clicking the first saved passenger sets the picker's result, which is then passed to the
        // order.
        persons.getChildAt(0).performClick();
        shadowOf(order).receiveResult(select, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The preview the stand-in booked, then payment: the bank confirms, the order is accepted.
        waitFor(() -> order.state() == OrderState.ORDER_PREVIEW && shows(order, "Сидоров Олег"));
        ((CheckBox) order.findViewById(R.id.rules_checkbox)).setChecked(true);
        // Buying moves the order to PAY, and the test waits until the web view is in place.
        order.findViewById(R.id.buyButton).performClick();
        waitFor(() -> order.state() == OrderState.PAY && order.findViewById(R.id.web) != null);
        WebView page = order.findViewById(R.id.web);
        // The server records the sale as paid before the page reports success.
        assertTrue(ApiServer.markPaid(order.preview().saleOrderId()));
        // Passing the success URL to the WebView client's interception is what tells the order
        // that payment is complete.
        shadowOf(page).getWebViewClient().shouldInterceptRequest(page, "http://127.0.0.1:" + StandIns.api.port() + "/stub/pay/success");
        // Success shows the ticket container and the number of the train that was bought.
        waitFor(() -> order.state() == OrderState.SUCCESSFUL_PAYMENT && order.findViewById(R.id.ticket_container) != null
                && shows(order, railway.number));
    }

    /**
     * Looks for the text among the texts collected from the whole order window.
     */
    private static boolean shows(RailwayOrderActivity order, String text) {
        return texts(order.getWindow().getDecorView()).contains(text);
    }
}
