/*
 * Opens the order screen the way the active tickets list does and checks both of its tabs. The
 * tickets tab must show the order number, the passenger and, for an e-registered ticket, the 2D
 * code. The route tab must list the stops. The order is paid and registered through the TicketJobs
 * helpers, and the screen is polled with waitFor until each fragment is present.
 */
package ru.syrolia.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.syrolia.tickets.TicketJobs.*;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.ui.view.OrderRouteFragment;
import ru.syrolia.tickets.ui.view.OrderViewFragment;
import ru.syrolia.tickets.ui.view.TrainOrderViewActivity;

@RunWith(RobolectricTestRunner.class)
public class TrainOrderViewJobTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void orderTabShowsTicketWithBarcodeAndRouteTabShowsStops() {
        loginIvanov();
        int saleOrderId = paidOrder("752А");
        // Every ticket is registered, which is what makes the 2D code section appear.
        registerAll(saleOrderId);
        TrainOrder order = storedOrder(saleOrderId);

        // The intent TicketsListFragment sends through openForActive.
        Intent intent = new Intent(app(), TrainOrderViewActivity.class)
                .putExtra("orderId", order.id).putExtra("forArchive", false);
        TrainOrderViewActivity activity = Robolectric.buildActivity(TrainOrderViewActivity.class, intent).setup().get();
        waitFor(() -> fragment(activity, OrderViewFragment.class) != null);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Exactly two tabs are expected, tickets first and route second.
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tickets), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.route), tabs.getTabAt(1).getText().toString());

        View orderView = fragment(activity, OrderViewFragment.class).getView();
        String shown = texts(orderView);
        assertTrue(shown, shown.contains(order.number) && shown.contains("Иванов Иван Иванович"));
        // The e-registered ticket shows its 2D code as a PDF417 image.
        assertEquals(View.VISIBLE, orderView.findViewById(R.id.code2d_layout).getVisibility());
        waitFor(() -> orderView.findViewById(R.id.code2d).getVisibility() == View.VISIBLE);

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 holds the route fragment, which must list ТВЕРЬ among the stops.
        waitFor(() -> fragment(activity, OrderRouteFragment.class) != null
                && texts(fragment(activity, OrderRouteFragment.class).getView()).contains("ТВЕРЬ"));
    }
}
