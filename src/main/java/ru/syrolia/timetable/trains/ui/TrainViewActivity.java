/*
 * Shows one train as three tabs (monitoring, seats and route) and supplies the cars search and
 * monitoring streams that other code reads through the provider interfaces. onCreate sets the
 * title and creates or reuses a cached cars request held in static fields, so it outlives a
 * recreated activity. It stores that request's data in carsResponce and builds the pager opened on
 * the seats tab. The monitoring request starts only after the monitoring page is first selected
 * and the cars search has succeeded, so the getters must be called after onCreate.
 */
package ru.syrolia.timetable.trains.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import io.reactivex.Single;

import java.util.ArrayList;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;
import dravolix.anotations.Extra;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiAsyncTransformer;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.common.fragmentadapter.FragmentAdapterBuilder;
import ru.syrolia.common.fragmentadapter.TabsProviderInterface;
import ru.syrolia.models.Car;
import ru.syrolia.models.forms.SearchRoteForm;
import ru.syrolia.timetable.api.cars.CarsSearchRequest;
import ru.syrolia.timetable.api.cars.CarsSearchResponse;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.cars.ui.list.CarsListFragment;
import ru.syrolia.timetable.cars.ui.list.CarsListProvider;
import ru.syrolia.timetable.cars.ui.list.OnCarSelectedListener;
import ru.syrolia.timetable.cars.ui.view.CarViewActivity;
import ru.syrolia.timetable.monitoring.models.Monitoring;
import ru.syrolia.timetable.monitoring.ui.MonitoringFragment;

public class TrainViewActivity extends BaseActivity implements OnCarSelectedListener, CarsListProvider, TabsProviderInterface, RouteTabProviderInterface {

    private static final int TAB_CARS = 1;
    private static final int TAB_ROUTE = 2;

    @Extra
    public SearchRoteForm form;
    @Inject
    ApiInterface api;
    @Inject
    PreferencesManager preferences;

    /**
     * Stays null until the cars search succeeds; a failed search leaves it unchanged.
     */
    public CarsSearchResponse carsResponce;

    private FragmentAdapterBuilder.Adapter tabAdapter;

    /**
     * Static so a recreated activity shares one request; cache() replays its single result to
     * later subscribers without sending the search again.
     */
    private static Single<ApiResponse<CarsSearchResponse>> carsObservable;
    /** Train the static cars stream was created for; cleared when that request fails. */
    private static Train carsTrain;
    /**
     * Null until getMonitoringObservable is first called, then reused by every later caller.
     */
    private Single<ApiResponse<Monitoring>> monitoringObservable;
    /**
     * Assigned in onCreate; getMonitoringObservable needs it, so that method only works after
     * onCreate.
     */
    private Single<Integer> showMonitoringTabObservable;

    public static void open(Context context, SearchRoteForm form) {
        Intent intent = new Intent(context, TrainViewActivity.class);
        intent.putExtra("form", form);
        context.startActivity(intent);
    }

    /**
     * onCreate goes through BaseActivity's two-argument overload instead of the platform one, so
     * lint's missing-super-call warning is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(R.layout.train_view_activity, savedInstanceState);
        getInjector().inject(this);

        TrainRenderUtils.setTrainTitle(preferences, form.train, getToolbar());

        // Only a fresh start, or a restore with no usable stream for this train, creates a new
        // request. A restore that still has this train's stream reuses it, so the cars search is
        // not sent again on rotation.
        if (savedInstanceState == null || carsObservable == null || carsTrain != form.train) {
            // Captured locally so the error handler checks against the train this request was
            // built for, not whatever form holds later.
            Train train = form.train;
            carsTrain = train;
            carsObservable = api
                .cars(CarsSearchRequest.newInstance(form.train))
                .compose(ApiAsyncTransformer.single())
                .doOnError(e -> {
                    // Clears the marker only if no newer request for another train has replaced
                    // it; a cleared marker makes the next restore send a fresh search instead of
                    // replaying the failure.
                    if (carsTrain == train) {
                        carsTrain = null;
                    }
                }).cache();
        }

        // The empty error handler keeps a failed search from reaching RxJava's global error
        // handler; the cached error still reaches other subscribers.
        disposables.add(carsObservable.subscribe((ApiResponse<CarsSearchResponse> response) -> {
            carsResponce = response.data;
        }, e -> {}));

        ViewPager pager = findViewById(R.id.pager);
        // Emits once the monitoring tab (page 0) gets selected
        showMonitoringTabObservable = Single.create(subscriber -> {
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // A Single emits at most once, so later returns to page 0 do not emit again.
                    if (position == 0) {
                        subscriber.onSuccess(1);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        });

        // Adding order fixes the indices: 0 monitoring, 1 seats, 2 route; opening on page 1 means
        // the monitoring request waits until the user moves to page 0.
        tabAdapter = FragmentAdapterBuilder
            .create(this)
            .add(R.string.monitoring, () -> new MonitoringFragment())
            .add(R.string.seats, () -> CarsListFragment.newInstance(form.train))
            .add(R.string.route, () -> TrainRouteFragment.newInstance(form.train))
            .openPage(1)
            .build(this)
            .setupToActivity(this);
    }

    public Single<ApiResponse<Monitoring>> getMonitoringObservable() {
        if (monitoringObservable == null) {
            // The cars result is discarded and only sequences the calls: monitoring is requested
            // after the cars search succeeds, and a failed search fails this stream too; cache()
            // shares one request.
            monitoringObservable = showMonitoringTabObservable.flatMap(i -> carsObservable).flatMap((response) -> {
                return api.monitoring(form.train.trainId).compose(ApiAsyncTransformer.single());
            }).cache();
        }
        return monitoringObservable;
    }

    @Override
    public void onCarSelectedListener(Train train, Car car, RoutePolicy policy, ArrayList<Integer> routes, boolean showWifi) {
        CarViewActivity.open(this, car, train, form.request, policy, routes, showWifi);
    }

    @Override
    public Single<ApiResponse<CarsSearchResponse>> getCarsObservable() {
        return carsObservable;
    }

    @Override
    public int getRouteTabIndex(){
        // 2 matches the route tab's position in the adapter built in onCreate.
        return TAB_ROUTE;
    }

    @Override
    public FragmentAdapterBuilder.Adapter getTabAdapter() {
        return tabAdapter;
    }
}
