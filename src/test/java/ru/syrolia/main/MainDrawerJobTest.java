/*
 * Drives MainActivity's navigation drawer and back button the way a user would, and checks which
 * fragment fills content_frame after each step. Its own pick chooses a menu item and then runs the
 * drawer's slide to the end. This lets the drawer-closed checks see the finished close. The
 * tickets and passengers entries without a login both show a LoginFragment, told apart by its
 * requestId. Help starts an activity instead of swapping a fragment. The current-trip entries are
 * checked only after a refresh has produced a trip under way.
 */
package ru.syrolia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.main.JobTestSupport.content;
import static ru.syrolia.main.JobTestSupport.shows;
import static ru.syrolia.main.JobTestSupport.startMain;

import android.content.Intent;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.syrolia.BuildConfig;
import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.common.UrlActivity;
import ru.syrolia.login.LoginFragment;
import ru.syrolia.login.MainLoginFragment;
import ru.syrolia.login.methods.rzd.RzdLoginFragment;
import ru.syrolia.main.preferences.PreferencesFragment;
import ru.syrolia.main.routes.SavedRoutesListFragment;
import ru.syrolia.support.ui.AboutFragment;
import ru.syrolia.support.ui.chat.SupportChatFragment;
import ru.syrolia.timetable.monitoring.ui.MonitoringListFragment;
import ru.syrolia.timetable.search.SearchFragment;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerJobTest {

    @BeforeClass
    public static void standIns() {
        // Runs once for the class, before any test; the ticket test below uses it for its login
        // and refresh.
        StandIns.start();
    }

    /** Runs the drawer's slide to its end: Robolectric draws no frames, so its scroll steps run here. */
    private static void slide(MainActivity activity) {
        // Runs 100 frames of 16 ms each, about 1.6 s of looper time. Each frame advances the
        // DrawerLayout's scroller by one step, so an open or close reaches its end.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int frame = 0; frame < 100; frame++) {
            drawer.computeScroll();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    /**
     * Unlike JobTestSupport.pick, this helper slides instead of only idling, so the drawer has
     * finished closing when the caller asserts.
     */
    private static void pick(MainActivity activity, int itemId) {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        slide(activity);
    }

    @Test
    public void drawerOpensEachScreenAndGatesTicketsAndPassengersBehindLogin() {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertTrue(content(activity) instanceof SearchFragment);

        // Opens the drawer without animation, so the assert below shows that picking an entry
        // closed it.
        drawer.openDrawer(Gravity.START, false);
        pick(activity, R.id.menu_item_ticket);
        // The casts fail if a login screen is not shown. The two entries differ only in requestId:
        // "mainTickets" and "mainPersons".
        assertEquals("mainTickets", ((LoginFragment) content(activity)).requestId);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        pick(activity, R.id.menu_item_passangers);
        assertEquals("mainPersons", ((LoginFragment) content(activity)).requestId);

        // These entries open their screens without a login. Search at the end returns to the first
        // screen.
        pick(activity, R.id.menu_item_route);
        assertTrue(content(activity) instanceof SavedRoutesListFragment);
        pick(activity, R.id.menu_item_monitoring);
        assertTrue(content(activity) instanceof MonitoringListFragment);
        pick(activity, R.id.menu_item_settings);
        assertTrue(content(activity) instanceof PreferencesFragment.Wrap);
        pick(activity, R.id.menu_item_support);
        assertTrue(content(activity) instanceof SupportChatFragment);
        pick(activity, R.id.about_app);
        assertTrue(content(activity) instanceof AboutFragment);
        pick(activity, R.id.menu_item_search);
        assertTrue(content(activity) instanceof SearchFragment);

        // Help starts UrlActivity with the FAQ address in its "url" extra instead of swapping a
        // fragment.
        pick(activity, R.id.menu_item_help);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://trains-app.example/faq", help.getStringExtra("url"));
    }

    @Test
    public void currentTripEntriesOpenTheTrainUnderWayAndItsRoute() {
        // Logs in, starts the ticket refresh and runs it, then polls the repository until a
        // current trip exists.
        ru.syrolia.tickets.TicketJobs.loginSidorov();
        ru.syrolia.tickets.services.TicketRefreshService.start(org.robolectric.RuntimeEnvironment.getApplication(), null);
        ru.syrolia.tickets.TicketJobs.runTicketRefreshes();
        ru.syrolia.di.Injector injector = ((ru.syrolia.App) org.robolectric.RuntimeEnvironment.getApplication()).getInjector();
        JobTestSupport.waitUntil("sidorov's trip under way", () -> injector.ticketRepository().getCurrentTrip() != null);
        // This version ran before: the stored tickets would otherwise count as an upgrade.
        injector.preferencesManager().setLastOpenCodeVersion(ru.syrolia.App.getCodeVersion());

        // MainActivity starts after the trip is stored, so the drawer's current-trip group is
        // visible.
        MainActivity activity = startMain();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        assertTrue(navigation.getMenu().findItem(R.id.navigation_current_trip_group).isVisible());
        // The ticket entry opens the order view and the route entry opens that order's route.
        pick(activity, R.id.menu_current_trip_ticket);
        assertTrue(content(activity) instanceof ru.syrolia.tickets.ui.view.OrderViewFragment);
        pick(activity, R.id.menu_current_trip_route);
        assertTrue(content(activity) instanceof ru.syrolia.tickets.ui.view.OrderRouteFragment);
    }

    @Test
    public void backClosesDrawerThenChildThenExitsOnSecondPress() {
        // Goes into the login screen and on to its RZD child form, so back has a drawer, a child
        // and the activity to unwind in that order.
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        pick(activity, R.id.menu_item_ticket);
        LoginFragment login = (LoginFragment) content(activity);
        activity.findViewById(R.id.sign_with_rzd).performClick();
        JobTestSupport.idle();
        assertTrue(login.getChildFragmentManager().findFragmentById(R.id.container) instanceof RzdLoginFragment);

        drawer.openDrawer(Gravity.START, false);
        JobTestSupport.idle();
        // First back only closes the drawer. The RZD child stays.
        activity.onBackPressed();
        slide(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(login.getChildFragmentManager().findFragmentById(R.id.container) instanceof RzdLoginFragment);

        // Second back pops the RZD child back to MainLoginFragment and does not finish the
        // activity.
        activity.onBackPressed();
        JobTestSupport.idle();
        assertTrue(login.getChildFragmentManager().findFragmentById(R.id.container) instanceof MainLoginFragment);
        assertFalse(activity.isFinishing());

        // Third back only toasts press_again_for_exit. The fourth, right after, finishes.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_again_for_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openTicketListExtraStartsOnTheTicketScreen() {
        // EXTRA_OPEN_TICKET_LIST set to true starts on the ticket login screen instead of search.
        MainActivity activity = startMain(new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_OPEN_TICKET_LIST, true));
        assertEquals("mainTickets", ((LoginFragment) content(activity)).requestId);
    }

    @Test
    public void aboutShowsTheAppVersionContactsAndTheChangelog() {
        MainActivity activity = startMain();
        pick(activity, R.id.about_app);
        // The first tab shows the version name, the offer text and the support e-mail.
        assertTrue(shows(activity, activity.getString(R.string.app_version_title, BuildConfig.VERSION_NAME)));
        assertTrue(shows(activity, activity.getString(R.string.oferta)));
        assertTrue(shows(activity, activity.getString(R.string.support_contacts_email)));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        JobTestSupport.idle();
        // Tab index 2, the third tab, shows the changelog titled with the version code, with its
        // entry text.
        assertTrue(shows(activity, activity.getString(R.string.changelog_title, BuildConfig.VERSION_CODE)));
        assertTrue(shows(activity, "Исправлены ошибки"));
    }
}
