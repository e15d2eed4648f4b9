/*
 * Keeps the user's orders in memory, backed by the JSON file "orders2.json", which is read once in
 * the constructor and rewritten by updateTicketsList and saveOrders. Gson is built with
 * BaseOrderAdapter registered for BaseOrder, so order entries are read and written through that
 * adapter. The orders field is null until a file was parsed or updateTicketsList ran, and getAll
 * tells that state apart from an empty list. getCurrentTrip picks a train order that is in
 * progress and keeps it in a Cache, which updateTicketsList and removeAll clear so a trip from an
 * older list is not returned.
 */
package ru.syrolia.tickets.repository;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import dravolix.components.Cache;
import dravolix.helpers.CFileHelper;

import ru.syrolia.R;
import ru.syrolia.api.adapters.BaseOrderAdapter;
import ru.syrolia.tickets.api.list.BaseOrder;
import ru.syrolia.tickets.api.list.TicketsResponse;
import ru.syrolia.tickets.api.list.TrainOrder;

public class TicketRepository {

    /**
     * Cache key for the current trip; it is removed whenever the order list is replaced or
     * deleted.
     */
    private static final String CACHE_CURRENT_TRIP = "orderCurrentTrip";

    private final Context context;
    private final Gson gson;
    private final Cache<TrainOrder> cache = new Cache<>();

    /**
     * Null means nothing has been loaded yet, which is a different state from an empty list.
     */
    private List<BaseOrder> orders;
    private String message;

    /**
     * Reads the file synchronously during construction; if the file is missing or fails to parse,
     * orders and message stay null.
     */
    public TicketRepository(Context context) {
        this.context = context;
        this.gson = factoryGson();

        TicketsResponse response = loadOrders();
        if (response != null) {
            orders = response.orders;
            message = response.message;
        }
    }

    public static Gson factoryGson(){
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(BaseOrder.class, new BaseOrderAdapter());
        return builder.create();
    }

    /**
     * Returns null when the file can't be read or parsing throws; a parse failure is reported to
     * Crashlytics instead of propagating.
     */
    @Nullable
    private TicketsResponse loadOrders() {
        String responseJson = CFileHelper.readString(context, "orders2.json");
        if (responseJson == null) {
            return null;
        }

        try {
            return gson.fromJson(responseJson, TicketsResponse.class);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    private void saveTicketResponce(TicketsResponse response) {
        String responseJson = gson.toJson(response);
        CFileHelper.write(context, "orders2.json", responseJson);
    }


    public List<BaseOrder> getAll() throws NoTicketsException, NotLoadedYetException {
        if (orders == null)
            throw new NotLoadedYetException(context.getString(R.string.tickets_not_load));
        if (orders.size() == 0) {
            throw new NoTicketsException(context.getString(R.string.tickets_empty));
        }

        // Copies into a separate list, so changes the caller makes don't reach the repository's
        // list.
        return orders.stream().collect(Collectors.toList());
    }


    /**
     * Linear scan that compares only TrainOrder entries, and matches on their id field; returns
     * null when nothing is loaded or nothing matches.
     */
    public TrainOrder getByOrderId(int saleOrderId){

        if (orders == null) {
            return null;
        }

        for (BaseOrder order : orders){
            if (order instanceof TrainOrder) {
                TrainOrder trainOrder = (TrainOrder) order;
                if (trainOrder.id == saleOrderId) {
                    return trainOrder;
                }
            }
        }

        return null;
    }

    /**
     * Finds a train whose window runs from one hour before departure to one hour after arrival, in
     * epoch seconds. Example: departure 10000 and arrival 20000 give the open window 6400..23600;
     * at now = 15000 it matches, and 20000 - 15000 = 5000 is passed as the cache lifetime. A
     * cached trip is returned without scanning, and null is returned when nothing matches.
     */
    public TrainOrder getCurrentTrip() {
        try {
            TrainOrder trip = cache.get(CACHE_CURRENT_TRIP);
            if (trip != null) {
                return trip;
            }

            List<BaseOrder> list = getAll();
            long now = System.currentTimeMillis() / 1000;
            // the last matching order wins
            for (BaseOrder order : list) {
                if (!(order instanceof TrainOrder)) {
                    continue;
                }

                TrainOrder trainOrder = (TrainOrder) order;
                // Fully returned orders and orders that are not actual are never the current trip.
                if (trainOrder.isFullReturned() || !trainOrder.getIsActual()) {
                    continue;
                }

                // Both times are needed to build the window, so incomplete trains are skipped
                // rather than dereferenced.
                if (trainOrder.train.arrivalTime == null || trainOrder.train.departureTime == null) {
                    continue;
                }

                if (now > trainOrder.train.departureTime.timestamp - TimeUnit.HOURS.toSeconds(1) &&
                        now < trainOrder.train.arrivalTime.timestamp + TimeUnit.HOURS.toSeconds(1)) {
                    cache.set(CACHE_CURRENT_TRIP, trainOrder, trainOrder.train.arrivalTime.timestamp - now);
                    trip = trainOrder;
                }
            }
            return trip;
        } catch (NoTicketsException | NotLoadedYetException ignore) {
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Resets to the not-loaded state, so getAll throws NotLoadedYetException until a new list
     * arrives.
     */
    public void removeAll() {
        CFileHelper.deleteFile(context, "orders2.json");
        orders = null;
        message = null;
        cache.remove(CACHE_CURRENT_TRIP);
    }

    /**
     * Persists the in-memory orders; only the orders field of the new response is set here.
     */
    public synchronized void saveOrders(){
        TicketsResponse response = new TicketsResponse();
        response.orders = orders;
        saveTicketResponce(response);
    }

    /**
     * Refills the existing list in place rather than replacing it; response.orders must not be
     * null, or addAll throws.
     */
    public void updateTicketsList(TicketsResponse response) {
        if (orders == null) {
            orders = new ArrayList<>();
        } else {
            orders.clear();
        }
        orders.addAll(response.orders);
        message = response.message;
        // Drops the cached trip so the next getCurrentTrip call scans the new list.
        cache.remove(CACHE_CURRENT_TRIP);
        // Writes the whole response so that the constructor can restore it on the next start.
        saveTicketResponce(response);
    }


    public String getMessage() {
        return message;
    }


}
