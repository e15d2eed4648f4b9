/*
 * Renders one train as a list row. The constructor loads the car type names from resources, and
 * onFinishInflate binds the child views once the layout is inflated. setData then fills every
 * field from a Train for the chosen time type. It sets the simple texts and visibility flags
 * first, then calls helpers for the depth notice, seat table, minimum price and stations. The
 * order matters because later steps can hide the no-seats notice that an earlier step showed.
 */
package ru.syrolia.timetable.trains.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.time.LocalDateTime;

import ru.syrolia.R;
import ru.syrolia.models.Time;
import ru.syrolia.models.TrainSeat;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.utils.TimeUtils;

public class TrainListItemView extends LinearLayout {

    /**
     * Number of rows the seat table is assumed to have. showPriceTable shows at most this many
     * seats and hides the rows past the seat count.
     */
    private static final int SEATS_ITEM_COUNT = 6;

    @BindView(R.id.trainTimeFrom)
    public TextView trainTimeFrom;

    @BindView(R.id.trainTimeTo)
    public TextView trainTimeTo;

    @BindView(R.id.trainDateFrom)
    TextView trainDateFrom;

    @BindView(R.id.trainDateTo)
    TextView trainDateTo;

    @BindView(R.id.trainTimeInWay)
    TextView trainTimeInWay;

    @BindView(R.id.trainBrand)
    TextView trainBrand;

    @BindView(R.id.trainRoute)
    TextView trainRoute;

    @BindView(R.id.trainNumber)
    TextView trainNumber;

    @BindView(R.id.timeZones)
    TextView timeZones;

    /**
     * Indexed by TrainSeat.type to label each seat table row, so seat type values are used
     * directly as array positions.
     */
    public String[] carTypeNames;

    @BindView(R.id.minPrice)
    TextView minPrice;

    @BindView(R.id.elreg)
    View elReg;

    @BindView(R.id.railwaySeats)
    View railwaySeats;

    @BindView(R.id.trainSeatsTable)
    TableLayout trainSeatsTable;

    @BindView(R.id.noSeats)
    View noSeats;

    @BindView(R.id.orderOnlyOnStation)
    View orderOnlyOnStation;

    @BindView(R.id.carrier)
    TextView carrier;

    @BindView(R.id.stationsLayout)
    View stationsLayout;

    @BindView(R.id.fromStation)
    TextView fromStation;

    @BindView(R.id.toStation)
    TextView toStation;

    @BindView(R.id.needClarifyPlaces)
    View needClarifyPlaces;

    @BindView(R.id.notInDepth)
    TextView notInDepth;


    public TrainListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        carTypeNames = getResources().getStringArray(R.array.car_types);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Views are bound only here, after inflation, so setData must not run before the layout
        // has finished inflating.
        ButterKnife.bind(this, this);
    }

    private void showMinPrice(Train train) {
        if (train.minPrice != null) {
            minPrice.setVisibility(View.VISIBLE);
            minPrice.setText(TrainRenderUtils.formatPrice(getContext(), train.minPrice));
        } else {
            minPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception while building the notice is reported to Crashlytics and the notice is hidden,
     * instead of the exception escaping setData.
     */
    private void showNotInDepth(Train train) {
        try {
            final Train.DepthInfo depthInfo = train.depthInfo;
            // The notice is shown only when depth info exists and inDepth is false. In that case
            // it also hides the no-seats notice that setData may have shown.
            if (depthInfo != null && !depthInfo.inDepth) {
                String startDate = TimeUtils.DATE_WITH_FULL_MONTH_FORMATTER.format(depthInfo.startDate);
                String notInDepthText = getContext().getResources().getString(R.string.train_list_not_in_depth_notice, train.depthInfo.depth, startDate);
                notInDepth.setText(notInDepthText);
                notInDepth.setVisibility(View.VISIBLE);
                noSeats.setVisibility(View.GONE);
            } else {
                notInDepth.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            notInDepth.setVisibility(View.GONE);
        }
    }

    private void showPriceTable(Train train) {
        // A railway train or an empty seat list hides the whole table, which is the same rule
        // setData applied just before.
        if (train.isRailway || train.seats.isEmpty()) {
            trainSeatsTable.setVisibility(View.GONE);
        } else {
            trainSeatsTable.setVisibility(View.VISIBLE);

            int seatsSize = train.seats.size();

            // Example: with 2 seats, rows 0 and 1 are filled and shown and rows 2 to 5 are hidden,
            // so rows filled for an earlier train do not stay visible. Seats past the sixth are
            // never shown.
            for (int i = 0; i < SEATS_ITEM_COUNT; i++) {
                TableRow row = (TableRow) trainSeatsTable.getChildAt(i);

                if (i < seatsSize) {
                    TrainSeat seat = train.seats.get(i);

                    // A seat priced at 0 or less still shows its type and count but leaves the
                    // price cell blank.
                    if (seat.price > 0) {
                        ((TextView) row.getChildAt(0)).setText(carTypeNames[seat.type]);
                        ((TextView) row.getChildAt(1)).setText(getResources().getQuantityString(R.plurals.seat_count_plural, seat.count, seat.count));
                        ((TextView) row.getChildAt(2)).setText(TrainRenderUtils.formatPrice(getContext(), seat.price));
                    } else {
                        ((TextView) row.getChildAt(0)).setText(carTypeNames[seat.type]);
                        ((TextView) row.getChildAt(1)).setText(getResources().getQuantityString(R.plurals.seat_count_plural, seat.count, seat.count));
                        ((TextView) row.getChildAt(2)).setText("");
                    }
                    row.setVisibility(View.VISIBLE);
                } else {
                    row.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showStations(Train train) {
        stationsLayout.setVisibility(View.VISIBLE);

        // Each end prefers the station's additional text and falls back to its name when that text
        // is null.
        fromStation.setText(train.stationFrom.additional != null ? train.stationFrom.additional : train.stationFrom.name);
        toStation.setText(train.stationTo.additional != null ? train.stationTo.additional : train.stationTo.name);
    }

    public void setData(Train train, Time.Type timeType) {
        // getPreffered picks the departure and arrival times for the given time type. The same
        // type goes to the date and time zone formatters so all the shown values agree.
        LocalDateTime departureTime = train.departureTime.getPreffered(timeType);
        LocalDateTime arrivalTime = train.arrivalTime.getPreffered(timeType);

        trainDateFrom.setText(TrainRenderUtils.formatDate(getContext(), train.departureTime, timeType));
        trainTimeFrom.setText(TimeUtils.formatTime(departureTime));
        trainDateTo.setText(TrainRenderUtils.formatDate(getContext(), train.arrivalTime, timeType));
        trainTimeTo.setText(TimeUtils.formatTime(arrivalTime));

        trainTimeInWay.setText(TrainRenderUtils.timeInWayText(getContext(), train));
        trainNumber.setText(train.number2);
        trainBrand.setVisibility(train.brand != null ? View.VISIBLE : View.GONE);
        trainBrand.setText(train.brand);

        if (train.routeFrom != null && train.routeTo != null) {
            // The route shows as "from — to" only when both ends are present; otherwise the line
            // is hidden.
            trainRoute.setText(train.routeFrom + " — " + train.routeTo);
            trainRoute.setVisibility(View.VISIBLE);
        } else {
            trainRoute.setVisibility(View.GONE);
        }

        elReg.setVisibility(train.haveElreg ? View.VISIBLE : View.GONE);
        railwaySeats.setVisibility(train.isRailway ? View.VISIBLE : View.GONE);
        // The no-seats and order-only-at-station notices apply only to non-railway trains; railway
        // trains show railwaySeats instead.
        noSeats.setVisibility(!train.isRailway && train.isNoSeats() ? View.VISIBLE : View.GONE);
        orderOnlyOnStation.setVisibility(!train.isRailway && !train.isBuyable ? View.VISIBLE : View.GONE);
        trainSeatsTable.setVisibility(!train.isRailway && train.seats.size() > 0 ? View.VISIBLE : View.GONE);
        carrier.setVisibility(train.carrier != null ? View.VISIBLE : View.GONE);
        carrier.setText(train.carrier);

        String timeZoneText = TimeUtils.getTimeZonesDescription(getContext(), train, timeType);
        timeZones.setText(timeZoneText);
        timeZones.setVisibility(timeZoneText == null ? View.GONE : View.VISIBLE);

        // This runs after the no-seats line above, so needClarifyPlaces takes precedence and hides
        // the no-seats notice even when isNoSeats() was true.
        if (train.needClarifyPlaces) {
            this.needClarifyPlaces.setVisibility(View.VISIBLE);
            noSeats.setVisibility(View.GONE);
        } else {
            this.needClarifyPlaces.setVisibility(View.GONE);
        }

        showNotInDepth(train);

        showPriceTable(train);

        showMinPrice(train);

        showStations(train);
    }


}
