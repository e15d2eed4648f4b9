/*
 * Screen for one train trip, showing carrier, number, stations, times, seats and prices per
 * category, buy buttons and the stop list. onCreate injects dependencies and then does one of
 * three things: renders a Railway passed in the intent, reuses one already held in the railway
 * field, or fetches it from the API using a Train passed by openFromTrainList. Rendering always
 * goes through onRailwayLoaded. That method stores the railway and fills the header, price and
 * categories, then shows the route from a held routeResponse or requests it. The buy buttons
 * record an analytics event and open either car selection or the order form.
 */
package ru.syrolia.railways.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;
import dravolix.anotations.InstanceState;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.common.recycler.DataCollection;
import ru.syrolia.common.ui.LoadLayout;
import ru.syrolia.models.Time;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.railways.api.RailwayRouteResponce;
import ru.syrolia.railways.api.RailwaySearchRequest;
import ru.syrolia.railways.order.RailwayAnalitycService;
import ru.syrolia.railways.order.RailwayOrderActivity;
import ru.syrolia.railways.order.RailwayOrderData;
import ru.syrolia.railways.search.RenderUtils;
import ru.syrolia.railways.timetable.RailwayCarsActivity;
import ru.syrolia.timetable.api.routes.RouteRequest;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.trains.ui.TrainRenderUtils;

/**
 * Expects either a "railway" or a "train" extra; each launcher below sets exactly one of them.
 */
public class RailwayViewActivity extends BaseActivity {


    @BindView(R.id.content_container)
    protected View contentContainer;
    @BindView(R.id.carrier_logo)
    protected ImageView carrierLogo;
    @BindView(R.id.carrier_name)
    protected TextView carrierName;
    @BindView(R.id.route)
    protected TextView route;
    @BindView(R.id.number)
    protected TextView number;
    @BindView(R.id.time)
    protected TextView time;
    @BindView(R.id.time_zone)
    protected TextView timeZone;
    @BindView(R.id.from_station)
    protected TextView fromStation;
    @BindView(R.id.to_station)
    protected TextView toStation;
    @BindView(R.id.waytime)
    protected TextView waytime;
    @BindView(R.id.load_layout)
    protected LoadLayout loadLayout;
    @BindView(R.id.route_load_layout)
    protected LoadLayout routeLoadLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.buy_button_one_way)
    protected Button buyButtonOneWay;
    @BindView(R.id.buy_button_two_way)
    protected Button buyButtonTwoWay;
    @BindView(R.id.buy_buttons_layout)
    protected View buyButtonsLayout;
    @BindView(R.id.not_buyable_railway)
    protected View notBuyableRailway;
    @BindView(R.id.railway_categories_container)
    protected ViewGroup railwayCategoriesContainer;

    /**
     * Marked as instance state. A non-null value is treated as already loaded: onCreate skips the
     * railway request and onRailwayLoaded skips the route request.
     */
    @InstanceState
    public Railway railway;
    @InstanceState
    public RailwayRouteResponce routeResponse;
    @Inject
    protected RailwayAnalitycService analitycs;

    @Inject
    protected ApiInterface api;
    @Inject
    protected PreferencesManager preferences;


    @OnClick(R.id.buy_button_one_way)
    public void oneWayBuyButtonClick() {
        buy(false);
    }

    @OnClick(R.id.buy_button_two_way)
    public void twoWayBuyButtonClick() {
        buy(true);
    }

    /**
     * Analytics is recorded before navigating. Any non-null category list, even an empty one,
     * leads to car selection, and only a null list goes straight to the order form; isTwo marks a
     * round trip.
     */
    private void buy(boolean isTwo) {
        analitycs.railwayBuyClick(railway, isTwo);
        RailwayOrderData data = new RailwayOrderData(railway, isTwo);
        if (railway.categories != null) {
            RailwayCarsActivity.open(this, railway, data);
        } else {
            RailwayOrderActivity.open(this, data);
        }
    }

    /**
     * Hides the content behind the loading layout and requests the railway matching the train's
     * number, station codes and departure date. Success posts onRailwayLoaded to the content
     * container, and errors go to the loading layout.
     */
    private void loadRailway(Train train, Bundle savedInstanceState) {
        contentContainer.setVisibility(View.GONE);
        loadLayout.hintText(R.string.railway_loading);
        loadLayout.setBackgroundResource(R.color.background_0);
        loadLayout.show();

        RailwaySearchRequest request = new RailwaySearchRequest();
        request.number = train.number2;
        request.from = train.stationFrom.code;
        request.to = train.stationTo.code;
        request.timeType = preferences.getTimeType();
        // The date comes from the departure time in the chosen time type, so a train leaving at
        // 23:30 in one type but 01:30 in the other is searched on different calendar dates
        // depending on the setting.
        request.date = train.departureTime.getPreffered(preferences.getTimeType()).toLocalDate();
        disposables.add(
                loader(api.railway(request))
                        .subscribe(
                                railway -> {
                                    loadLayout.hide();
                                    contentContainer.setVisibility(View.VISIBLE);
                                    // Posting queues rendering for a later pass of the UI thread,
                                    // after the content has been made visible.
                                    contentContainer.post(() -> onRailwayLoaded(railway, savedInstanceState));
                                },
                                loadLayout::error
                        )
        );
    }

    /**
     * Called directly from onCreate or after a fetch. savedInstanceState is only forwarded to
     * renderRoute, where it decides whether to scroll.
     */
    private void onRailwayLoaded(final Railway railway, Bundle savedInstanceState) {
        loadLayout.hide();
        contentContainer.setVisibility(View.VISIBLE);

        this.railway = railway;
        renderInfo();
        renderPrice();
        renderCategories(railway);
        // A held route is rendered at once; otherwise it is requested, and the route loader
        // appears when the subscription starts.
        if (routeResponse != null) {
            renderRoute(savedInstanceState);
        } else {
            routeLoadLayout.hintText(R.string.route_loading);
            disposables.add(
                    loader(api.railwayRoute(new RouteRequest(this.railway)))
                            .doOnSubscribe(routeLoadLayout::show)
                            .subscribe(
                                    response -> {
                                        // Stored before rendering because renderRoute reads the
                                        // field rather than the response.
                                        routeResponse = response.data;
                                        renderRoute(savedInstanceState);
                                    },
                                    routeLoadLayout::error
                            )
            );
        }
    }

    // Shows a loaded railway; run as a posted action on the content container.
    public static void showLoadedRailway(Bundle savedInstanceState, Railway railway, RailwayViewActivity activity) {
        activity.onRailwayLoaded(railway, savedInstanceState);
    }

    private void renderCategories(Railway railway) {
        // A null or empty category list hides the whole block.
        if (railway.categories == null || railway.categories.isEmpty()) {
            railwayCategoriesContainer.setVisibility(View.GONE);
            return;
        }

        for (Railway.Category category : railway.categories) {
            // Each row layout must have the name, seat count and price TextViews as its first
            // three children, in that order.
            ViewGroup holder = (ViewGroup) getLayoutInflater().inflate(R.layout.railway_category_item, railwayCategoriesContainer, false);
            // Only the first row has its background cleared. indexOf scans from the start and
            // matches by equality, so this check is a linear search for every row.
            if (railway.categories.indexOf(category) == 0) {
                holder.setBackgroundResource(0);
            }
            ((TextView) holder.getChildAt(0)).setText(category.name);
            ((TextView) holder.getChildAt(1)).setText(getResources().getQuantityString(R.plurals.seat_count_plural, category.places, category.places));
            ((TextView) holder.getChildAt(2)).setText(TrainRenderUtils.formatPriceWithoutStart(category.price.price));
            railwayCategoriesContainer.addView(holder);
        }
    }

    private void renderInfo() {
        // The logo is only requested when a URL exists; otherwise the image view keeps its layout
        // default.
        if (railway.carrier.logoUrl != null) {
            Picasso.get().load(railway.carrier.logoUrl).into(carrierLogo, null);
        }

        if (railway.route != null) {
            route.setText(getString(R.string.route_label_with_value, railway.route));
        } else {
            route.setVisibility(View.GONE);
        }

        carrierName.setText(railway.carrier.name);
        number.setText(getString(R.string.railway_number, railway.number));

        fromStation.setText(railway.from.name);
        toStation.setText(railway.to.name);

        LocalDateTime departure = RenderUtils.getPrefferedTime(railway.departureTime, preferences.getTimeType());
        LocalDateTime arrival = RenderUtils.getPrefferedTime(railway.arrivalTime, preferences.getTimeType());

        // The pattern produces text such as 05 Mar 14:30 → 06 Mar 02:10, with month names in the
        // device locale.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd MMM HH:mm", Locale.getDefault());
        time.setText(format.format(departure) + " → " + format.format(arrival));

        // The zone line is filled only in local-time mode. A missing delta falls back to the short
        // Moscow label; two equal zones are shown once, while two different zones A and B read A →
        // B.
        if (preferences.getTimeType() == Time.Type.LOCAL) {
            String timeZoneDeparture = railway.departureTime.delta != null ? railway.departureTime.delta : getString(R.string.time_short_msk);
            String timeZoneArrival = railway.arrivalTime.delta != null ? railway.arrivalTime.delta : getString(R.string.time_short_msk);
            timeZone.setText(
                    !timeZoneDeparture.equals(timeZoneArrival) ?
                            timeZoneDeparture + " → " + timeZoneArrival :
                            timeZoneDeparture
            );
        }

        // The way time is handed to the shared formatter in seconds.
        waytime.setText(getString(R.string.railway_show_time_in_way, TrainRenderUtils.timeInWayText(this, railway.waytime.getSeconds())));
    }

    private void renderPrice() {
        // Without a price the buy buttons are hidden and the not-buyable note is shown.
        buyButtonsLayout.setVisibility(this.railway.price != null ? View.VISIBLE : View.GONE);

        if (this.railway.price == null) {
            notBuyableRailway.setVisibility(View.VISIBLE);
            return;
        }

        String price;
        // A null or single-entry category list uses the "for price" wording; several categories
        // use the "from price" wording.
        if (this.railway.categories == null || this.railway.categories.size() == 1) {
            price = getString(R.string.buy_for_price, RenderUtils.formatPrice(this.railway.price.price));
        } else {
            price = getString(R.string.buy_from_price, RenderUtils.formatPrice(this.railway.price.price));
        }
        buyButtonOneWay.setText(price);

        // The round-trip button appears only when a round price exists.
        if (this.railway.price.roundPrice != null) {
            buyButtonTwoWay.setText(getString(R.string.railway_round_trip_price, RenderUtils.formatPrice(this.railway.price.roundPrice)));
        } else {
            buyButtonTwoWay.setVisibility(View.GONE);
        }
    }

    private void renderRoute(Bundle savedInstanceState) {
        routeLoadLayout.hide();
        // Builds the stop adapter from routeResponse, which must already be set when this runs.
        BaseRecyclerAdapter adapter = new RailwayRouteAdapter(this, routeResponse, preferences.getTimeType());
        recyclerView.setAdapter(adapter);

        // The list is scrolled only when there is no saved state.
        if (savedInstanceState == null) {
            DataCollection data = adapter.data();
            // Starts the list two rows above the boarding station's adapter index. For example,
            // index 7 scrolls to 5, and indices 0 to 2 clamp to 0.
            int scrollPosition = Math.max(data.index(routeResponse.stations.get(routeResponse.getIndexOfStartRoute())) - 2, 0);
            recyclerView.scrollToPosition(scrollPosition);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class receives the layout id. Injection must come before any rendering, because
        // every path below uses api, preferences or analytics.
        super.onCreate(R.layout.railway_view_activity, savedInstanceState);
        getInjector().inject(this);

        // A train extra means the railway must be fetched unless one is already held. Without it,
        // the railway extra is rendered directly and any held railway is not consulted on that
        // path.
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("train") != null) {
            if (railway != null) {
                onRailwayLoaded(railway, savedInstanceState);
            } else {
                loadRailway((Train) getIntent().getExtras().getSerializable("train"), savedInstanceState);
            }
        } else {
            onRailwayLoaded((Railway) getIntent().getExtras().getSerializable("railway"), savedInstanceState);
        }
    }


    /**
     * The railway extra makes onCreate render immediately, without a request.
     */
    public static void open(Fragment fragment, Railway railway) {
        Intent intent = new Intent(fragment.getContext(), RailwayViewActivity.class);
        intent.putExtra("railway", railway);
        fragment.startActivity(intent);
    }

    /**
     * The train extra makes onCreate fetch the railway before rendering.
     */
    public static void openFromTrainList(Activity activity, Train train) {
        Intent intent = new Intent(activity, RailwayViewActivity.class);
        intent.putExtra("train", train);
        activity.startActivity(intent);
    }
}
