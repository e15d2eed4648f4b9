/*
 * Wraps ticket-order API calls (making or cancelling electronic registration, refund, refund
 * claim, order update) in cached Single chains that mark the order as busy while the request runs.
 * The chains then apply the returned ticket statuses to the order stored in the repository. After
 * applying a response, the orders are saved, TicketsContentProvider.remove is called for the
 * order, the tickets version goes to preferences, and a TicketChangeStatusEvent is posted on the
 * bus. Two synchronized sets hold the ids of in-flight orders, while the refresh state for the
 * whole list comes from whether TicketRefreshService runs.
 */
package ru.syrolia.tickets.services;

import android.content.Context;
import android.os.Handler;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Bus;

import io.reactivex.Observer;
import io.reactivex.Single;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dravolix.ServiceManager;

import ru.syrolia.PreferencesManager;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.api.transformers.SkipErrorTransformer;
import ru.syrolia.tickets.api.ChangeStatusRequest;
import ru.syrolia.tickets.api.ChangeStatusResponse;
import ru.syrolia.tickets.api.claimrefund.ClaimRefundRequest;
import ru.syrolia.tickets.api.claimrefund.ClaimRefundResponse;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.api.update.OrderUpdateRequest;
import ru.syrolia.tickets.api.update.OrderUpdateResponse;
import ru.syrolia.tickets.events.TicketChangeStatusEvent;
import ru.syrolia.tickets.exceptions.ElregException;
import ru.syrolia.tickets.exceptions.RefundException;
import ru.syrolia.tickets.pdf.TicketsContentProvider;
import ru.syrolia.tickets.repository.TicketRepository;

public class TicketService {

    private final Context              context;
    private final ServiceManager       serviceManager;
    private final TicketRepository     repository;
    private final ApiInterface         api;
    private final PreferencesManager   preferences;
    private final Bus                  bus;
    /**
     * Holds the ids of orders with an orderUpdate request between subscription and termination;
     * inRefreshing(TrainOrder) reads it.
     */
    private final Set<Integer>         inRefreshingOrders;
    /**
     * Holds the ids of orders with a cancelElreg, makeElreg, refund or claimRefund request in
     * flight; inProgress reads it. Both sets are synchronized because subscribe and finally
     * callbacks may run on different threads.
     */
    private final Set<Integer>         inProgressOrders;

    public TicketService(
            Context context,
            ServiceManager serviceManager,
            TicketRepository repository,
            ApiInterface api,
            PreferencesManager preferences,
            Bus bus
    ) {
        this.inRefreshingOrders = Collections.synchronizedSet(new HashSet<>());
        this.inProgressOrders = Collections.synchronizedSet(new HashSet<>());
        this.context = context;
        this.serviceManager = serviceManager;
        this.repository = repository;
        this.api = api;
        this.preferences = preferences;
        this.bus = bus;
    }

    /**
     * Unwraps the API envelope. Only the elreg and refund chains need it, since orderUpdate and
     * claimRefund already emit their response types.
     */
    private ChangeStatusResponse toChangeStatusResponse(ApiResponse<ChangeStatusResponse> response) {
        return response.data;
    }

    private Single<ChangeStatusResponse> updateStatuses(ChangeStatusResponse response) {
        updateStatusesInternal(response.orderId, response.items, response.ticketsVersion);
        return Single.just(response);
    }

    private Single<OrderUpdateResponse> updateStatuses(OrderUpdateResponse response) {
        updateStatusesInternal(response.orderId, response.items, response.ticketsVersion);
        return Single.just(response);
    }

    /**
     * ERROR responses pass through without touching the stored order. Any other response has its
     * one ticket status wrapped as a one-item list for the shared updater. code2d is not set here,
     * so the Item's default value is copied onto the ticket.
     */
    private Single<ClaimRefundResponse> updateStatuses(ClaimRefundResponse response) {
        if (response.status == ClaimRefundResponse.Status.ERROR) {
            return Single.just(response);
        }
        ChangeStatusResponse.Item item = new ChangeStatusResponse.Item();
        item.ticketId = response.ticketId;
        item.status = response.ticketStatus;
        updateStatusesInternal(response.orderId, Collections.singletonList(item), response.ticketsVersion);
        return Single.just(response);
    }

    private void updateStatusesInternal(
            int orderId,
            List<ChangeStatusResponse.Item> items,
            int ticketsVersion
    ) {
        // An order missing from the repository ends the update here: nothing is saved, the tickets
        // version is unchanged and no event is posted.
        TrainOrder order = repository.getByOrderId(orderId);
        if (order == null) {
            return;
        }
        // Each returned item is matched by ticket id. Tickets absent from the response keep their
        // values, and items with unknown ids are ignored.
        for (ChangeStatusResponse.Item item : items) {
            for (TrainOrder.Ticket ticket : order.tickets) {
                if (item.ticketId == ticket.id) {
                    ticket.status = item.status;
                    ticket.code2d = item.code2d;
                    break;
                }
            }
        }

        // Each side effect has its own try, so one failure is reported to Crashlytics without
        // skipping the later steps or failing the Single.
        try {
            repository.saveOrders();
        } catch (Throwable error) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }

        try {
            TicketsContentProvider.remove(context, order);
        } catch (Throwable error) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }

        try {
            preferences.setTicketsVersion(ticketsVersion);
        } catch (Throwable error) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }

        try {
            // Posting through a main-looper Handler delivers the event on the main thread,
            // whichever thread the response arrived on.
            new Handler(context.getMainLooper()).post(() -> bus.post(new TicketChangeStatusEvent(orderId)));
        } catch (Throwable error) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
    }

    public Single<ChangeStatusResponse> cancelElreg(
            ChangeStatusRequest request,
            Observer observer
    ) {
        // The request starts on first subscription, not when this method is called. cache()
        // replays that single result to later subscribers. doFinally clears the busy mark on
        // success, error or disposal.
        return api
                .cancelElreg(request)
                .doOnSubscribe(disposable -> inProgressOrders.add(request.orderId))
                .compose(SkipErrorTransformer.skipError(ElregException.class, observer))
                .doFinally(() -> inProgressOrders.remove(request.orderId))
                .map(this::toChangeStatusResponse)
                .flatMap(this::updateStatuses)
                .cache();
    }

    /**
     * There is no skipError transformer here, so API errors reach the subscriber directly.
     */
    public Single<ClaimRefundResponse> claimRefund(ClaimRefundRequest request) {
        return api
                .claimRefund(request)
                .doOnSubscribe(disposable -> inProgressOrders.add(request.orderId))
                .doFinally(() -> inProgressOrders.remove(request.orderId))
                .flatMap(this::updateStatuses)
                .cache();
    }

    public boolean inProgress(TrainOrder order) {
        return inProgressOrders.contains(order.id);
    }

    /**
     * Uses the service's running state, not the per-order set.
     */
    public boolean inRefreshing() {
        return serviceManager.isServiceRun(TicketRefreshService.class);
    }

    public Single<ChangeStatusResponse> makeElreg(
            ChangeStatusRequest request,
            Observer observer
    ) {
        return api
                .makeElreg(request)
                .doOnSubscribe(disposable -> inProgressOrders.add(request.orderId))
                .compose(SkipErrorTransformer.skipError(ElregException.class, observer))
                .doFinally(() -> inProgressOrders.remove(request.orderId))
                .map(this::toChangeStatusResponse)
                .flatMap(this::updateStatuses)
                .cache();
    }

    /**
     * Marks the order in inRefreshingOrders rather than inProgressOrders, so an update does not
     * show as an in-progress action.
     */
    public Single<OrderUpdateResponse> orderUpdate(OrderUpdateRequest request) {
        return api
                .orderUpdate(request)
                .doOnSubscribe(disposable -> inRefreshingOrders.add(request.orderId))
                .doFinally(() -> inRefreshingOrders.remove(request.orderId))
                .flatMap(this::updateStatuses)
                .cache();
    }

    public void refresh() {
        // Starts the service with a null order id, unlike refresh(Integer).
        TicketRefreshService.start(context, null);
    }

    public Single<ChangeStatusResponse> refund(
            ChangeStatusRequest request,
            Observer observer
    ) {
        return api
                .refund(request)
                .doOnSubscribe(disposable -> inProgressOrders.add(request.orderId))
                .compose(SkipErrorTransformer.skipError(RefundException.class, observer))
                .doFinally(() -> inProgressOrders.remove(request.orderId))
                .map(this::toChangeStatusResponse)
                .flatMap(this::updateStatuses)
                .cache();
    }

    /**
     * Reflects only orderUpdate calls; refresh(Integer) starts the service without adding to this
     * set.
     */
    public boolean inRefreshing(TrainOrder order) {
        return inRefreshingOrders.contains(order.id);
    }

    public void refresh(Integer orderId) {
        TicketRefreshService.start(context, orderId);
    }
}
