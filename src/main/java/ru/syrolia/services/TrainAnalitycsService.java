/*
 * Reports the steps of a train booking to Firebase Analytics: login, search, result lists, car
 * views, passenger input, checkout preview, payment start and purchase. Each logging method builds
 * a Bundle from a search form, a train or an order and logs one named event. All of that work runs
 * inside a catch of Throwable, which forwards any failure to Crashlytics. A null field or an empty
 * list therefore never reaches the caller; that event is simply not logged. Only the two
 * order-response events use the stored preferences, to pick which departure time to format.
 */
package ru.syrolia.services;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.users.AccountType;
import ru.syrolia.models.forms.SearchTrainForm;
import ru.syrolia.order.OrderAnalitycService;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewResponse;
import ru.syrolia.order.preview.TrainOrderData;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.utils.TimeUtils;

public class TrainAnalitycsService implements OrderAnalitycService<TrainOrderData, TrainOrderPreviewResponse> {
    /**
     * Obtained once in the constructor from the Context and reused by every event method.
     */
    private final FirebaseAnalytics analytics;
    /**
     * Read only by successfulPayment and viewOrderPreview, to choose which departure time (by the
     * user's time type) goes into start_date.
     */
    private final PreferencesManager preferences;

    public TrainAnalitycsService(Context context, PreferencesManager preferences) {
        analytics = FirebaseAnalytics.getInstance(context);
        this.preferences = preferences;
    }

    /**
     * Static so callers without an instance can still send a caught error to Crashlytics.
     */
    public static void recordException(Throwable tr) {
        FirebaseCrashlytics.getInstance().recordException(tr);
    }

    public void login(AccountType method) {
        try {
            Bundle bundle = new Bundle();
            // The account type is logged by its enum constant name; a null method throws inside
            // the try and only reaches Crashlytics.
            bundle.putString("method", method.name());

            analytics.logEvent("login", bundle);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    public void search(SearchTrainForm form) {
        try {
            Bundle bundle = new Bundle();
            // The search date is logged through its toString form, while the train-based events
            // use formatDate, so start_date strings may differ in format between events.
            bundle.putString("start_date", form.date.toString());
            bundle.putInt("origin", form.fromStation.code);
            bundle.putInt("destination", form.toStation.code);

            analytics.logEvent("search", bundle);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    /**
     * Logs the event with an empty Bundle; no order details are attached at this step.
     */
    public void startPayment() {
        try {
            Bundle bundle = new Bundle();
            analytics.logEvent("add_payment_info", bundle);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    public void viewCar(Train train) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("start_date", train.departureTime.formatDate());
            bundle.putInt("origin", train.stationFrom.code);
            bundle.putInt("destination", train.stationTo.code);
            // The train's number2 value is logged under the flight_number key.
            bundle.putString("flight_number", train.number2);

            analytics.logEvent("view_item", bundle);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    /**
     * Sends the same date, origin and destination as viewCar, but without flight_number and under
     * a different event name.
     */
    public void viewCarsList(Train train) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("start_date", train.departureTime.formatDate());
            bundle.putInt("origin", train.stationFrom.code);
            bundle.putInt("destination", train.stationTo.code);

            analytics.logEvent("view_item_list", bundle);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    /**
     * Uses the same parameters as search and differs only in the event name.
     */
    public void viewTrainList(SearchTrainForm form) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("start_date", form.date.toString());
            bundle.putInt("origin", form.fromStation.code);
            bundle.putInt("destination", form.toStation.code);

            analytics.logEvent("view_search_results", bundle);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    @Override
    public void inputPassangers(TrainOrderData buyData) {
        try {
            // Origin comes from the first bundle's train and destination from the last bundle's
            // train. For legs A→B then B→C, the event logs origin A and destination C. An empty
            // bundles list throws here and no event is sent.
            int stationFrom = buyData.bundles.get(0).train.stationFrom.code;
            int stationTo = buyData.bundles.get(buyData.bundles.size() - 1).train.stationTo.code;
            String date = buyData.bundles.get(0).train.departureTime.formatDate();

            Bundle bundle = new Bundle();
            bundle.putString("start_date", date);
            bundle.putInt("origin", stationFrom);
            bundle.putInt("destination", stationTo);

            analytics.logEvent("add_to_cart", bundle);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    @Override
    public void successfulPayment(TrainOrderPreviewResponse order) {
        try {
            // Only the first order supplies the date, stations, passenger count and train. The
            // total value comes from order.cost() instead.
            TrainOrderPreviewResponse.Order body = order.orders.get(0);
            // Picks the departure time matching the user's preferred time type before formatting
            // it, so the logged date follows that setting.
            String departureDate = TimeUtils.formatTime(body.train.departureTime.getPreffered(preferences.getTimeType()));
            // The value is tickets plus commission; for example, 1500 + 120 logs 1620.
            float value = order.cost().ticketsCost + order.cost().comissionCost;

            Bundle bundle = new Bundle();
            // The currency is always sent as the fixed code RUB, whatever the order.
            bundle.putString("currency", "RUB");
            bundle.putFloat("value", value);
            bundle.putString("start_date", departureDate);
            bundle.putInt("number_of_passengers", body.tickets.size());
            bundle.putInt("origin", body.train.stationFrom.code);
            bundle.putInt("destination", body.train.stationTo.code);
            // The sale order id is logged as an int under transaction_id, so purchase and
            // begin_checkout for one order carry the same id.
            bundle.putInt("transaction_id", order.saleOrderId());

            analytics.logEvent("purchase", bundle);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    @Override
    public void viewOrderPreview(TrainOrderPreviewResponse order) {
        try {
            TrainOrderPreviewResponse.Order body = order.orders.get(0);
            String departureDate = TimeUtils.formatTime(body.train.departureTime.getPreffered(preferences.getTimeType()));
            float value = order.cost().ticketsCost + order.cost().comissionCost;

            Bundle bundle = new Bundle();
            bundle.putString("start_date", departureDate);
            bundle.putInt("origin", body.train.stationFrom.code);
            bundle.putInt("destination", body.train.stationTo.code);
            bundle.putString("currency", "RUB");
            bundle.putFloat("value", value);
            // The same total is sent as both value and price.
            bundle.putFloat("price", value);
            bundle.putString("flight_number", body.train.number2);
            bundle.putInt("number_of_passengers", body.tickets.size());
            bundle.putInt("transaction_id", order.saleOrderId());

            analytics.logEvent("begin_checkout", bundle);
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }
}
