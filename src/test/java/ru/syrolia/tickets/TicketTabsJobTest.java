/*
 * Drives the ticket screens of MainActivity end to end: opening the tickets menu item, loading the
 * active list, pull to refresh, and switching to the archive tab. The test creates one active
 * order and one fully refunded order. It then counts how many ticket refreshes run at each step,
 * and reads the texts each list shows. The child helper finds a tab's fragment once its view
 * exists, which lets waitFor poll until each screen is ready.
 */
package ru.syrolia.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.syrolia.tickets.TicketJobs.*;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.main.MainActivity;
import ru.syrolia.tickets.ui.list.ArchiveTicketsListFragment;
import ru.syrolia.tickets.ui.list.TicketsListFragment;

@RunWith(RobolectricTestRunner.class)
public class TicketTabsJobTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    @Test
    public void activeListRefreshesOnNeedUpdateAndArchiveShowsRefundedOrder() {
        loginIvanov();
        // Train 752А stays active, while 002А is refunded in full so that it belongs only in the
        // archive.
        int active = paidOrder("752А");
        refundAll(paidOrder("002А"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // Selecting the ticket menu item places the tickets fragment in content_frame; its tabs
        // then appear as child fragments, and child waits for these.
        navigation.getMenu().performIdentifierAction(R.id.menu_item_ticket, 0);
        waitFor(() -> child(activity, TicketsListFragment.class) != null);

        // The empty store asks TicketRefreshService for the list, and so does the stored version (0), behind the
        // server's, once the server has answered the version check (the service is not seen running here).
        int[] refreshes = {0};
        View list = child(activity, TicketsListFragment.class).getView();
        // The counter lives in an array so the lambda can add to it; each poll adds the refreshes
        // that have just run, until at least two have run and the list shows 752А.
        waitFor(() -> (refreshes[0] += runTicketRefreshes()) >= 2
                && ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter() != null
                && texts(list).contains("752А"));
        // Exactly two are expected, so an extra request triggered by loading the list would fail
        // here.
        assertEquals(2, refreshes[0]);
        assertEquals(activity.getString(R.string.ticket_list_updated), ShadowToast.getTextOfLatestToast());
        // The refunded order must not appear in the active list.
        assertTrue(texts(list), !texts(list).contains("002А"));

        // Pull to refresh asks again.
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list.findViewById(R.id.swipe_container)).setRefreshing(true);
        // The refreshing flag is set first to match the state a swipe gesture leaves before
        // onRefresh is called.
        child(activity, TicketsListFragment.class).onRefresh();
        // One manual refresh must start exactly one refresh run.
        assertEquals(1, runTicketRefreshes());

        ViewPager pager = activity.findViewById(R.id.pager);
        // Page 1 of the pager is the archive tab, where the refunded 002А order must show up.
        pager.setCurrentItem(1);
        waitFor(() -> child(activity, ArchiveTicketsListFragment.class) != null
                && texts(child(activity, ArchiveTicketsListFragment.class).getView()).contains("002А"));
    }

    /**
     * Returns the first child of the fragment in content_frame that is of the given type and
     * already has a view, or null otherwise. The null lets waitFor callers keep polling until the
     * tab is created and laid out.
     */
    static <T extends Fragment> T child(MainActivity activity, Class<T> type) {
        Fragment tickets = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Before the tickets screen is attached, content_frame is empty.
        if (tickets == null) {
            return null;
        }
        for (Fragment fragment : tickets.getChildFragmentManager().getFragments()) {
            // A fragment without a view is skipped, so callers never read texts from a tab that is
            // not yet laid out.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
