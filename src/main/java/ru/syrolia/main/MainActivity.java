/*
 * The main screen: a navigation drawer whose menu swaps fragments into content_frame, with a login
 * screen shown in place of tickets and passengers for users who are not logged in. onCreate
 * injects dependencies and finishes at once when WelcomeActivity.isNeedShow says so. Otherwise it
 * starts an async security-provider install, wires the drawer toggle and menu, and on a fresh
 * start opens the ticket list or train search depending on an intent extra. Back presses close the
 * drawer first, then go to child handlers, and may require a second press within two seconds
 * before leaving. setOrderTitle is a static helper that puts a train number and departure time in
 * a fragment's action bar.
 */
package ru.syrolia.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dravolix.activity.BaseActivity;
import dravolix.fragment.BaseFragment;

import java.util.Objects;

import javax.inject.Inject;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.account.AccountService;
import ru.syrolia.common.UrlActivity;
import ru.syrolia.common.activities.OnBackPressed;
import ru.syrolia.login.LoginFragment;
import ru.syrolia.main.preferences.PreferencesFragment;
import ru.syrolia.main.routes.SavedRoutesListFragment;
import ru.syrolia.persons.ui.PersonListFragment;
import ru.syrolia.support.ui.AboutFragment;
import ru.syrolia.support.ui.chat.SupportChatFragment;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.repository.TicketRepository;
import ru.syrolia.tickets.ui.list.TicketsFragment;
import ru.syrolia.tickets.ui.view.OrderRouteFragment;
import ru.syrolia.tickets.ui.view.OrderViewFragment;
import ru.syrolia.timetable.monitoring.ui.MonitoringListFragment;
import ru.syrolia.timetable.search.SearchCategory;
import ru.syrolia.timetable.search.SearchFragment;
import ru.syrolia.utils.TimeUtils;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, ProviderInstaller.ProviderInstallListener, OnBackPressed.Handler {

    /**
     * Boolean intent extra read only on a fresh onCreate; true opens the ticket list instead of
     * search.
     */
    public static final String EXTRA_OPEN_TICKET_LIST = "openTicketList";

    /**
     * Injected fields are null until getInjector().inject runs in onCreate.
     */
    @Inject PreferencesManager preferencesManager;

    @Inject AccountService accountService;

    @Inject
    TicketRepository ticketRepository;

    private DrawerLayout drawerLayout;

    private NavigationView navigationView;

    private ActionBarDrawerToggle drawerToggle;

    /**
     * Time in milliseconds of the last press that showed the exit toast; -1 makes the first
     * difference far above 2000, so the first press never exits.
     */
    private long lastBackPressed = -1;

    public static void setOrderTitle(
            BaseFragment fragment,
            TrainOrder order,
            PreferencesManager preferencesManager
    ) {
        // Returns quietly when the fragment has no activity; the cast requires the host to be an
        // AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(activity.getString(R.string.train_number, order.train.number2));
            // The subtitle fills the departure_at_date_time template with the departure time in
            // the user's chosen time type.
            supportActionBar.setSubtitle(TimeUtils.formatTemplate(
                    fragment.requireContext(),
                    fragment.getString(R.string.departure_at_date_time),
                    order.train.departureTime,
                    preferencesManager.getTimeType()
            ));
        }
    }

    /**
     * Requires drawerToggle, which onCreate creates only when the layout contains drawer_layout.
     */
    void syncDrawerToggle() {
        drawerToggle.syncState();
    }

    public void closeDrawer() {
        if ((drawerLayout != null) && drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Order: an open drawer is closed, then child fragments may consume the press, and only
        // then can the activity leave.
        if ((drawerLayout != null) && drawerLayout.isDrawerOpen(navigationView)) {
            closeDrawer();
        } else if (!handleChildBackPress(this)) {
            final boolean isTrainSearch = getSupportFragmentManager().getFragments()
                    .stream()
                    .filter(Objects::nonNull)
                    .anyMatch(fragment -> (fragment instanceof SearchFragment && ((SearchFragment) fragment).currentCategory == SearchCategory.TRAIN));

            // The double-press guard is skipped on train search and when askAppFinish is off.
            // Example: last press at 9000 and this one at 10000 gives 1000 < 2000, so the app
            // exits; a press at 12500 after 10000 gives 2500, so it toasts and resets the timer.
            if (preferencesManager.askAppFinish() && !isTrainSearch) {
                if (System.currentTimeMillis() - lastBackPressed < 2000) {
                    super.onBackPressed();
                } else {
                    Toast.makeText(MainActivity.this, R.string.press_again_for_exit, Toast.LENGTH_SHORT).show();
                    lastBackPressed = System.currentTimeMillis();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle exists only when drawerLayout does, so this null check also guards the
        // toggle.
        if (drawerLayout != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(R.layout.menu_activity, savedInstanceState);
        // Must run before isNeedShow, which reads the injected preferencesManager and
        // accountService.
        getInjector().inject(this);

        // Finishing returns before any view setup, so drawer fields stay null in that case.
        if (WelcomeActivity.isNeedShow(this, preferencesManager, accountService)) {
            finish();
            return;
        }

        // Runs asynchronously with this activity as listener; both callbacks below are empty, so
        // success or failure changes nothing here.
        ProviderInstaller.installIfNeededAsync(MainActivity.this, MainActivity.this);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);

        if (drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, getToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);

            // Posted so syncState runs after creation completes and any saved drawer state is
            // restored, letting the toggle icon match the drawer.
            drawerLayout.post(() -> drawerToggle.syncState());
        }

        if (navigationView != null) {
            try {
                // Assumes the first child is the menu list; the catch swallows any failure, so
                // hiding the scroll bar is best-effort.
                View navMenuView = (NavigationMenuView) navigationView.getChildAt(0);
                if (navMenuView != null) {
                    navMenuView.setVerticalScrollBarEnabled(false);
                }
            } catch (Throwable ex) {
            }

            navigationView.setNavigationItemSelectedListener(this);

            try {
                // If reading the current trip throws, the error goes to Crashlytics and the
                // current-trip group keeps its default visibility.
                TrainOrder currentTrip = ticketRepository.getCurrentTrip();
                navigationView.getMenu()
                        .findItem(R.id.navigation_current_trip_group)
                        .setVisible(currentTrip != null);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

            // Only a fresh start checks the first item; after recreation the restored selection is
            // kept.
            if (savedInstanceState == null) {
                navigationView.getMenu().getItem(0).setChecked(true);
            }
        }

        // After recreation the previous fragments are restored, so no new fragment is opened.
        if (savedInstanceState == null) {
            boolean openTicketList = getIntent().getBooleanExtra(EXTRA_OPEN_TICKET_LIST, false);
            if (openTicketList) {
                openTicketListFragment();
            } else {
                openTrainSearchFragment();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        TrainOrder currentTrip;
        // Every handled item returns true so it shows as selected, and all but help also close the
        // drawer; unknown ids return false.
        switch (menuItem.getItemId()) {
            case R.id.about_app:
                setTitle(R.string.about_app);
                setFragment(R.id.content_frame, new AboutFragment());
                closeDrawer();
                return true;
            case R.id.menu_current_trip_route:
                // Re-read at click time, because the trip shown at onCreate may no longer be
                // current.
                currentTrip = ticketRepository.getCurrentTrip();
                if (currentTrip != null) {
                    setFragment(R.id.content_frame, OrderRouteFragment.newInstance(currentTrip.id.intValue()));
                } else {
                    toast(R.string.current_trip_not_actual);
                }
                closeDrawer();
                return true;
            case R.id.menu_current_trip_ticket:
                currentTrip = ticketRepository.getCurrentTrip();
                if (currentTrip != null) {
                    setFragment(R.id.content_frame, OrderViewFragment.newInstanceForActive(currentTrip));
                } else {
                    toast(R.string.current_trip_not_actual);
                }
                closeDrawer();
                return true;
            case R.id.menu_item_help:
                UrlActivity.open(this, R.string.help, "https://trains-app.example/faq");
                return true;
            case R.id.menu_item_search:
                openTrainSearchFragment();
                closeDrawer();
                return true;
            case R.id.menu_item_ticket:
                openTicketListFragment();
                closeDrawer();
                return true;
            case R.id.menu_item_passangers:
                // A user who is not logged in gets LoginFragment with the passengers reason and
                // title instead of the list.
                if (accountService.isLoginned()) {
                    showPersonsFragment();
                } else {
                    setFragment(R.id.content_frame, LoginFragment.newInstance("mainPersons", R.string.login_reason_passangers, R.string.passangers));
                }
                closeDrawer();
                return true;
            case R.id.menu_item_route:
                setFragment(R.id.content_frame, new SavedRoutesListFragment());
                closeDrawer();
                return true;
            case R.id.menu_item_monitoring:
                setFragment(R.id.content_frame, MonitoringListFragment.newInstance());
                closeDrawer();
                return true;
            case R.id.menu_item_settings:
                setFragment(R.id.content_frame, new PreferencesFragment.Wrap());
                closeDrawer();
                return true;
            case R.id.menu_item_support:
                openSupportFragment();
                closeDrawer();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onProviderInstalled() {

    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {

    }

    public void openSupportFragment() {
        setFragment(R.id.content_frame, new SupportChatFragment());
    }

    public void openTicketListFragment() {
        // Same login check as the passengers item, with the tickets reason and title.
        if (accountService.isLoginned()) {
            showTicketsFragment();
        } else {
            setFragment(R.id.content_frame, LoginFragment.newInstance("mainTickets", R.string.login_reason_tickets, R.string.my_tickets));
        }
    }

    public void openTrainSearchFragment() {
        setFragment(R.id.content_frame, SearchFragment.newInstance());
    }

    public void showPersonsFragment() {
        setFragment(R.id.content_frame, PersonListFragment.newInstance());
    }

    public void showTicketsFragment() {
        setFragment(R.id.content_frame, new TicketsFragment());
    }
}
