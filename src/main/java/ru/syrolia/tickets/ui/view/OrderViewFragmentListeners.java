/*
 * Connects the ticket actions of an order screen (refund preview and refund, making or cancelling
 * electronic registration, refund claims, document downloads and order status refresh) to
 * TicketService calls and to the TicketView widgets that show each ticket. Most actions first run
 * checkInProgress, then build a request, wrap the call with fragment.loader and subscribe with a
 * success toast and an error dialog. Each Disposable is stored in fragment.disposables, and the
 * same Single, as a Completable, is handed to the matching widgets. After a successful change the
 * hosting activity's result is set to RESULT_NEED_UPDATE_ORDER with the order id. orderUpdate and
 * handleOrderUpdate call each other in a loop until every returned item has a non-zero status.
 */
package ru.syrolia.tickets.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import dravolix.activity.BaseActivity;
import dravolix.ui.SnackbarUtils;
import dravolix.validation.Utils;

import ru.syrolia.R;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.api.transformers.SkipErrorTransformer;
import ru.syrolia.tickets.api.ChangeStatusRequest;
import ru.syrolia.tickets.api.ChangeStatusResponse;
import ru.syrolia.tickets.api.RefundPreviewRequest;
import ru.syrolia.tickets.api.RefundPreviewResponse;
import ru.syrolia.tickets.api.claimrefund.ClaimRefundRequest;
import ru.syrolia.tickets.api.claimrefund.ClaimRefundResponse;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.api.update.OrderUpdateRequest;
import ru.syrolia.tickets.api.update.OrderUpdateResponse;
import ru.syrolia.tickets.exceptions.ClaimRefundException;
import ru.syrolia.tickets.services.TicketService;
import ru.syrolia.tickets.services.TicketsDownloadService;
import ru.syrolia.tickets.ui.view.claimrefund.ClaimRefundActivity;
import ru.syrolia.tickets.ui.view.claimrefund.ClaimRefundErrorFragment;

public class OrderViewFragmentListeners {

    private final OrderViewFragment fragment;

    private final TicketService ticketService;
    private final TrainOrder order;

    private final TicketsDownloadService ticketsDownloadService;

    /**
     * Result code that markActivityAsTicketStatusesChanged sets on the hosting activity, together
     * with an "orderId" extra.
     */
    public static final int RESULT_NEED_UPDATE_ORDER = 543;

    public OrderViewFragmentListeners(OrderViewFragment fragment,
                                      TicketService ticketService,
                                      TicketsDownloadService ticketsDownloadService) {
        this.fragment = fragment;
        this.ticketService = ticketService;
        // Takes the order reference the fragment holds at construction time; most actions build
        // their requests from this field rather than from their order argument.
        this.order = fragment.order;
        this.ticketsDownloadService = ticketsDownloadService;
    }

    /**
     * Returns true and shows a toast when the order is busy. The refresh check runs first, so if
     * the order is both refreshing and busy, only the refresh message appears.
     */
    private boolean checkInProgress(TrainOrder order) {
        if (ticketService.inRefreshing(order)) {
            toast(R.string.ticket_update_in_progress);
            return true;
        }

        if (ticketService.inProgress(order)) {
            toast(R.string.ticket_action_in_progrss);
            return true;
        }

        return false;
    }

    /**
     * Goes back through onClaimRefund with the exception's withoutForm flag: true opens
     * ClaimRefundActivity, false sends the claim request again.
     */
    private void claimRefundWithoutForm(TrainOrder.Ticket ticket, ClaimRefundException e) {
        this.onClaimRefund(ticket, e.withoutForm);
    }

    private Stream<TicketView> widgetsByItem(ChangeStatusResponse.Item item) {
        return widgets(Utils.asSet(new Integer[]{item.ticketId}));
    }

    /**
     * A zero status means the item's status has not settled yet; handleOrderUpdate keeps reloading
     * while any item reports zero.
     */
    private static boolean hasChangedStatus(ChangeStatusResponse.Item item) {
        return item.status != 0;
    }

    /**
     * Reloads with refreshStatuses false, so this polling path does not ask for a status refresh
     * again.
     */
    private void reloadOrder(TrainOrder order) {
        orderUpdate(order, false);
    }

    /**
     * Updates every widget named in the response, then decides whether to stop polling. Statuses
     * [2, 3] make allMatch true and stop the spinner; statuses [2, 0] schedule another reload. An
     * empty item list also stops the spinner, because allMatch is true on an empty stream.
     */
    private void handleOrderUpdate(TrainOrder order, OrderUpdateResponse response) throws Exception {
        try {
            markActivityAsTicketStatusesChanged();

            if (response.items != null) {
                response.items.stream()
                        .flatMap(this::widgetsByItem)
                        .forEach((w) -> w.updateTicketStatus());

                boolean allReloaded = response.items.stream()
                        .allMatch(OrderViewFragmentListeners::hasChangedStatus);

                if (allReloaded) {
                    fragment.refreshLayout.setRefreshing(false);
                } else {
                    // some statuses are not final yet, request the order again
                    new Handler(Looper.getMainLooper()).postDelayed(() -> reloadOrder(order), 1L);
                }
            } else {
                fragment.refreshLayout.setRefreshing(false);
            }
        }
        catch (Throwable e) { FirebaseCrashlytics.getInstance().recordException(e); }
    }

    private void onRefundPreviewLoaded(TrainOrder.Ticket ticket, RefundPreviewRequest request, ApiResponse response) throws Exception {
        // The raw ApiResponse payload is cast to the preview type the request was made for.
        showRefundPreviewFragment(ticket, request, (RefundPreviewResponse) response.data);
    }

    private static Integer ticketIdOf(RefundPreviewResponse.Item i) { return i.ticketId; }

    /**
     * Sends the refund with a waiting observable that shows server messages as snackbars. The
     * progress Completable goes to every ticket listed in the preview response, not only the
     * ticket that was tapped, so a preview that covers several tickets marks all of them.
     */
    private void refundAndShow(RefundPreviewRequest request, TrainOrder.Ticket ticket, RefundPreviewResponse response) {
        Single<ChangeStatusResponse> result = fragment
                .loader(ticketService.refund(request, SkipErrorTransformer.waitingObservable(fragment, this::showWaitingMessage)));

        Disposable d = result
                .subscribe(
                          r -> { markActivityAsTicketStatusesChanged(); toast(R.string.refund_successful); }
                        , e -> onError(ticket, R.string.refund_error_title, e)
                );

        fragment.disposables.add(d);

        Set<Integer> setToRefund = response.items.stream()
                .map(OrderViewFragmentListeners::ticketIdOf)
                .collect(Collectors.toSet());

        widgets(setToRefund).forEach(w -> w.refund(result.ignoreElement()));
    }

    private static boolean isInSet(Set<Integer> ids, TicketView ww) {
        return ids.contains(ww.ticket().id);
    }

    private void markActivityAsTicketStatusesChanged() {
        Activity a = fragment.getActivity();
        // A detached fragment has no activity, and then no result is set.
        if (a == null) return;

        Intent i = new Intent();
        i.putExtra("orderId", fragment.order.id.intValue());
        a.setResult(RESULT_NEED_UPDATE_ORDER, i);
    }

    private void showRefundPreviewFragment(TrainOrder.Ticket ticket, RefundPreviewRequest request, RefundPreviewResponse response) {
        // Checks again when the preview arrives, so the dialog is not shown if a refresh or
        // another action started while the preview request was running.
        if (checkInProgress(order)) return;

        RefundPreviewFragment
                .newInstance(response)
                .setListener(() -> refundAndShow(request, ticket, response))
                .show(fragment.getChildFragmentManager(), "RefundPreviewFragment");
    }

    /**
     * Failures while showing the snackbar are recorded to Crashlytics rather than thrown into the
     * waiting stream.
     */
    private void showWaitingMessage(String message) {
        try { SnackbarUtils.show(fragment, message, true, R.string.ok, null); } catch (Throwable e) { FirebaseCrashlytics.getInstance().recordException(e); }
    }

    private void toast(int resId) {
        fragment.toast(resId);
    }

    private Stream<TicketView> widgets(TrainOrder.Ticket ticket) {
        return widgets(Utils.asSet(new Integer[]{ticket.id}));
    }

    /**
     * Shows a confirmation dialog first; the request is built and sent only from the dialog's
     * listener, when the user confirms.
     */
    public void cancelElreg(TrainOrder order, TrainOrder.Ticket ticket) {
        if (checkInProgress(order)) return;

        CancelElregPreviewFragment
                .newInstance()
                .setListener(() -> {
                    ChangeStatusRequest request = ChangeStatusRequest.newInstance(this.order, ticket);
                    Single<ChangeStatusResponse> result = fragment
                            .loader(ticketService.cancelElreg(request, SkipErrorTransformer.waitingObservable(fragment, this::showWaitingMessage)));

                    Disposable d = result
                            .subscribe(
                                    r -> { markActivityAsTicketStatusesChanged(); toast(R.string.ticket_successful_cancel_er); }
                                    , e -> onError(ticket, R.string.cancel_elreg_error_title, e)
                            );

                    fragment.disposables.add(d);
                    widgets(ticket).forEach(w -> w.cancelElreg(result.ignoreElement()));
                })
                .show(fragment.getChildFragmentManager(), CancelElregPreviewFragment.class.getSimpleName());
    }

    /**
     * The download methods pass the hosting BaseActivity, the stored order and the ticket to the
     * download service; unlike the other actions, they do not call checkInProgress.
     */
    public void downloadBlank(TrainOrder.Ticket ticket) {
        BaseActivity a = fragment.getInstance(BaseActivity.class);
        ticketsDownloadService.downloadBlank(a, order, ticket);
    }

    public void downloadInsurance(TrainOrder.Ticket ticket) {
        BaseActivity a = fragment.getInstance(BaseActivity.class);
        ticketsDownloadService.downloadInsurance(a, order, ticket);
    }

    public void downloadKrs(TrainOrder.Ticket ticket) {
        BaseActivity a = fragment.getInstance(BaseActivity.class);
        ticketsDownloadService.downloadKrs(a, order, ticket);
    }

    /**
     * Follows the same confirm, request, subscribe and widget-update steps as cancelElreg, calling
     * makeElreg on the service and on the widgets.
     */
    public void makeElreg(TrainOrder order, TrainOrder.Ticket ticket) {
        if (checkInProgress(order)) return;

        MakeElregPreviewFragment
                .newInstance()
                .setListener(() -> {
                    ChangeStatusRequest request = ChangeStatusRequest.newInstance(this.order, ticket);
                    Single<ChangeStatusResponse> result = fragment
                            .loader(ticketService.makeElreg(request, SkipErrorTransformer.waitingObservable(fragment, this::showWaitingMessage)));

                    Disposable d = result
                            .subscribe(
                                    r -> { markActivityAsTicketStatusesChanged(); toast(R.string.ticket_successful_er); }
                                    , e -> onError(ticket, R.string.cancel_elreg_error_title, e)
                            );

                    fragment.disposables.add(d);
                    widgets(ticket).forEach(w -> w.makeElreg(result.ignoreElement()));
                })
                .show(fragment.getChildFragmentManager(), CancelElregPreviewFragment.class.getSimpleName());
    }

    /**
     * withoutForm true opens the claim screen. Otherwise the claim is sent directly with the sale
     * order id, order id and ticket id. A ClaimRefundException on that request reaches onError,
     * which offers the error dialog whose listener comes back here.
     */
    public void onClaimRefund(TrainOrder.Ticket ticket, boolean withoutForm) {
        if (checkInProgress(order)) return;

        if (withoutForm) {
            ClaimRefundActivity.open(fragment, order, ticket);
        } else {
            ClaimRefundRequest request = new ClaimRefundRequest();
            request.saleOrderId = order.saleOrderId;
            request.orderId = order.id;
            request.ticketId = ticket.id;

            Single<ClaimRefundResponse> result = fragment.loader(ticketService.claimRefund(request));

            Disposable d = result.subscribe(
                    (r) -> { markActivityAsTicketStatusesChanged(); toast(R.string.refund_application_successful_sended); },
                    (e) -> onError(ticket, R.string.claim_refund_error_title, e)
            );

            fragment.disposables.add(d);
            widgets(ticket)
                    .forEach(ww -> ww.refund(result.ignoreElement()));
        }
    }

    /**
     * A ClaimRefundException gets its own dialog, which can retry through claimRefundWithoutForm;
     * any other error shows a generic dialog with the given title and the exception message.
     */
    public void onError(TrainOrder.Ticket ticket, int errorTitleRes, Throwable throwable) {
        try {
            if (throwable instanceof ClaimRefundException) {
                ClaimRefundException e = (ClaimRefundException) throwable;
                ClaimRefundErrorFragment
                        .newInstance(e, order, ticket)
                        .setListener(() -> claimRefundWithoutForm(ticket, e))
                        .show(fragment.getChildFragmentManager(), CancelElregPreviewFragment.class.getSimpleName());

                return;
            }

            ErrorFragment
                    .newInstance(fragment.getResources().getString(errorTitleRes), throwable.getMessage())
                    .show(fragment.getChildFragmentManager(), "TICKET_OPERATION_ERROR_FRAGMENT");
        } catch (IllegalStateException e) {
        }
    }

    public void orderUpdate(TrainOrder order, boolean refreshStatuses) {
        // Turns the spinner on only if it is not already on, so a polling reload leaves an active
        // spinner as it is.
        if (fragment.refreshLayout != null && !fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(true);
        }

        OrderUpdateRequest request = new OrderUpdateRequest();
        request.saleOrderId = order.saleOrderId;
        request.orderId = order.id;
        request.refreshStatuses = refreshStatuses;
        Single<OrderUpdateResponse> result = fragment.loader(ticketService.orderUpdate(request));
        Disposable d = result
                .subscribe(
                        s -> handleOrderUpdate(order, s),
                        e -> {
                            toast(R.string.ticket_update_status_error);
                            fragment.refreshLayout.setRefreshing(false);
                        }
                );
        fragment.disposables.add(d);
    }

    public void refundPreview(TrainOrder order, TrainOrder.Ticket ticket) {
        if (checkInProgress(order)) return;

        RefundPreviewRequest request = RefundPreviewRequest.newInstance(this.order, ticket, fragment.preferencesManager.getOrderEmail());
        Single<ApiResponse<RefundPreviewResponse>> s = fragment.loader(fragment.api.refundPreview(request));
        // cache() lets the subscription below and any widget subscribing to
        // refundResult.ignoreElement() share one preview request and its result, instead of each
        // starting its own request.
        Single<ApiResponse<RefundPreviewResponse>> refundResult = s.cache();
        Disposable d = refundResult.subscribe(
                (r) -> onRefundPreviewLoaded(ticket, request, r),
                (e) -> onError(ticket, R.string.refund_preview_error_title, e)
        );
        fragment.disposables.add(d);
        widgets(ticket)
                .forEach(w -> w.refundPreview(refundResult.ignoreElement()));
    }

    /**
     * Walks fragment.widgets by index with keyAt and adds each value to a HashSet, so a view
     * stored under several keys appears only once. It then keeps the views whose ticket id is in
     * the given set; an empty set yields an empty stream.
     */
    private Stream<TicketView> widgets(Set<Integer> tickets) {
        Set<TicketView> widgetSet = new HashSet<>();
        for (int i = 0; i < fragment.widgets.size(); i++) {
            widgetSet.add(fragment.widgets.get(fragment.widgets.keyAt(i)));
        }
        return widgetSet
                .stream()
                .filter((w) -> OrderViewFragmentListeners.isInSet(tickets, w));
    }

}
