/*
 * Checks that a refresh run stores a newly paid order in the app's files and, when the matching
 * setting and calendar permissions are on, also adds it to the calendar. Each test logs in,
 * creates a paid order through the shared TicketJobs helpers, and reads the stored order back with
 * storedOrder. The calendar check borrows the fake Calendar provider from TrainOrderMenuJobTest.
 */
package ru.syrolia.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.tickets.TicketJobs.*;

import java.io.File;
import java.nio.file.Files;

import android.provider.CalendarContract;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.syrolia.StandIns;
import ru.syrolia.tickets.api.list.TrainOrder;

@RunWith(RobolectricTestRunner.class)
public class TicketRefreshJobTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void refreshServiceStoresPaidOrderInOrders2Json() throws Exception {
        loginIvanov();
        int saleOrderId = paidOrder("752А");

        TrainOrder order = storedOrder(saleOrderId);

        // The refreshed list is written to orders2.json under the app's files directory, so the
        // raw JSON must contain the order number.
        File file = new File(app().getFilesDir(), "orders2.json");
        String json = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(json, json.contains(order.number));
        // The expected number is 70000000000000 plus the sale order id, zero-padded to 14 digits;
        // for example, sale order 5 gives "70000000000005".
        assertEquals(String.format("%014d", 70000000000000L + saleOrderId), order.number);
        // A stored tickets version above 0 shows the refresh also saved the version it fetched.
        assertTrue(injector().preferencesManager().getTicketsVersion() > 0);
        assertEquals(1, order.tickets.size());
        assertEquals("ИВАНОВ ИВАН ИВАНОВИЧ", order.tickets.get(0).fio.toUpperCase());
    }

    @Test
    public void refreshOfNewOrderAddsItToCalendarWhenSettingIsOn() {
        loginIvanov();
        // The setting and both calendar permissions must be in place before the order is paid,
        // since the refresh that sees the new order is what adds the event.
        injector().preferencesManager().setAddToCalendarAfterBuy(true);
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        TrainOrderMenuJobTest.Calendar calendar =
                Robolectric.setupContentProvider(TrainOrderMenuJobTest.Calendar.class, CalendarContract.AUTHORITY);

        TrainOrder order = storedOrder(paidOrder("752А"));

        // Exactly one event is expected, so the single new order adds one entry and no duplicate.
        assertEquals(1, calendar.events.size());
        assertTrue(calendar.events.get(0).getAsString(CalendarContract.Events.TITLE).contains(order.train.number2));
    }
}
