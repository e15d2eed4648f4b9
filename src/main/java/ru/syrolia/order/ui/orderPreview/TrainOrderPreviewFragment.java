/*
 * Renders a train order preview into one vertical container, appending views in display order.
 * renderPreview adds an optional trip-wide transfer header, then calls renderOrder for each order.
 * renderOrder adds the order card, then calls renderTicket for each ticket (which adds extra
 * passengers through renderAdditionalPassangers), then renderTransferDescriptions for the matching
 * transfer. Every method reads the inherited preview and preferences and appends to
 * binding().ordersContainer, so the call order fixes the on-screen order. onResume separately
 * warns, at most once per fragment state, when any ticket's seat is out of range.
 */
package ru.syrolia.order.ui.orderPreview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.stream.Stream;

import dravolix.anotations.InstanceState;
import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.models.Time;
import ru.syrolia.order.api.payment.preview.BaseOrderPreviewResponse;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewResponse;
import ru.syrolia.persons.ui.ParamsResolver;
import ru.syrolia.tickets.ui.view.TicketView;
import ru.syrolia.timetable.trains.ui.TrainRenderUtils;
import ru.syrolia.timetable.transfers.ui.TransferDescriptionSplitter;
import ru.syrolia.ui.StationShow;

public class TrainOrderPreviewFragment extends BaseOrderPreviewFragment<TrainOrderPreviewResponse> {

    /**
     * Set to true once onResume has run the out-of-range check without an exception, so later
     * resumes skip both the scan and the dialog.
     */
    @InstanceState
    public Boolean isOutOfRangeShowed = false;

    /**
     * Method-reference helper that flattens an order into its tickets for the stream in onResume.
     */
    private static Stream<TrainOrderPreviewResponse.Ticket> ordersTickets(TrainOrderPreviewResponse.Order order) {
        return order.tickets.stream();
    }

    /**
     * Predicate used with anyMatch in onResume to find any ticket whose seat was flagged out of
     * range.
     */
    private static boolean isTicketOutOfRange(TrainOrderPreviewResponse.Ticket ticket) {
        return ticket.isOutOfRange;
    }

    /**
     * Hands a fresh fragment and the response to the inherited newInstance, which receives both.
     */
    public static TrainOrderPreviewFragment newInstance(TrainOrderPreviewResponse preview) {
        return newInstance(new TrainOrderPreviewFragment(), preview);
    }

    /**
     * Picks the per-order title only when the trip has transfers; otherwise it returns null and
     * renderOrder hides the header view. With two transfers, index 0 gets the "before transfer"
     * text and indexes 1 and 2 get the numbered text with 2 and 3. With exactly one transfer,
     * index 1 gets the unnumbered "after transfer" text.
     */
    private String orderHeader(int index) {

        if (preview.transfers != null && !preview.transfers.isEmpty()) {
            if (index == 0) {
                return getString(R.string.transfer_train_before_transfer);
            } else {
                if (preview.transfers.size() == 1) {
                    return getString(R.string.transfer_train_after_transfer);
                } else {
                    return getString(R.string.transfer_train_after_n_transfer, index + 1);
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Renders every passenger except the first, whom renderTicket already shows in the ticket
     * block. A ticket with zero or one passenger adds nothing. Each extra passenger view is
     * appended into the ticket_container inside the given ticket layout, not into the orders
     * container.
     */
    private void renderAdditionalPassangers(LayoutInflater inflater, TrainOrderPreviewResponse.Ticket ticket, LinearLayout parent) {
        if (ticket.passengers.size() < 2) {
            return;
        }


        // Removing from a copy leaves ticket.passengers untouched for any other reader of the
        // response.
        ArrayList<TrainOrderPreviewResponse.Passenger> passengers = new ArrayList<>(ticket.passengers);
        passengers.remove(0);

        for (TrainOrderPreviewResponse.Passenger passenger : passengers) {
            ViewGroup passengerLayout = (ViewGroup) inflater.inflate(R.layout.ticket_show_passager_additional, parent, false);

            ViewUtils.setText(passengerLayout, R.id.header, TicketView.resolvePassHeader(passenger.tariff));

            ViewUtils.setText(passengerLayout, R.id.fio, passenger.lastName + " " + passenger.firstName + (TextUtils.isEmpty(passenger.midName) ? "" : " " + passenger.midName));
            ViewUtils.setText(passengerLayout, R.id.doc, ParamsResolver.ALL_DOCUMENTS.get(passenger.docType));
            ViewUtils.setText(passengerLayout, R.id.doc_number, passenger.docNumber);
            ViewUtils.setText(passengerLayout, R.id.tariff, passenger.tariffName);
            ViewUtils.setText(passengerLayout, R.id.birthdate, passenger.birthdate);

            // The cost row is shown only for a nonzero passenger cost, though the amount text is
            // still set either way.
            ViewUtils.setVisability(passengerLayout, R.id.cost_container, passenger.cost != 0);
            ViewUtils.setCurrency(passengerLayout, R.id.cost, passenger.cost);
            ViewUtils.setVisability(passengerLayout, R.id.place_container, !TextUtils.isEmpty(passenger.place));
            ViewUtils.setText(passengerLayout, R.id.place, passenger.place);

            // Insurance is never shown for extra passengers in this preview.
            ViewUtils.setVisability(passengerLayout, R.id.insurance_container, false);

            LinearLayout ticketContainer = parent.findViewById(R.id.ticket_container);
            ticketContainer.addView(passengerLayout);
        }
    }

    @SuppressLint("SetTextI18n")
    private void renderCost(View orderLayout, BaseOrderPreviewResponse.Cost cost, boolean isTransferHeader) {
        TextView totalCost = orderLayout.findViewById(R.id.totalCost);
        totalCost.setText(ViewUtils.foramtCurrency((float) cost.totalPriceInKop / 100));

        if (!isTransferHeader && preview.transfers != null && preview.transfers.size() > 0) {
            totalCost.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.order_total_cost_text_size));
        }

        // The ticket and commission breakdown appears only for non-RZD providers, with the notify
        // flag on and a nonzero commission. A layout without cost_layout leaves the breakdown out.
        if (preview.provider != TrainOrderPreviewResponse.Provider.RZD && preview.showComissionNotify && cost.comissionCost != null && cost.comissionCost != 0) {
            View costLayout = orderLayout.findViewById(R.id.cost_layout);
            if (costLayout == null) {
                return;
            }
            TextView costTicketsPrice = orderLayout.findViewById(R.id.cost_tickets_price);
            TextView costComissionPrice = orderLayout.findViewById(R.id.cost_comission_price);
            costLayout.setVisibility(View.VISIBLE);
            costTicketsPrice.setText(ViewUtils.foramtCurrency(cost.ticketsCost));
            costComissionPrice.setText(ViewUtils.foramtCurrency(cost.comissionCost));
        }
    }

    /**
     * Builds one leg's card: train, car, stations in the user's time type, cost, and the optional
     * header. It then adds the leg's tickets and, if one exists, the transfer that follows this
     * leg. car.type must be a valid index into the car_types array, or the lookup throws.
     */
    private void renderOrder(LayoutInflater inflater, TrainOrderPreviewResponse.Order order, int index) {
        LinearLayout ordersContainer = binding().ordersContainer;
        ViewGroup orderLayout = (ViewGroup) inflater.inflate(R.layout.train_order_activity_preview_order, ordersContainer, false);

        StationShow departureStation = orderLayout.findViewById(R.id.departure);
        StationShow arrivalStation = orderLayout.findViewById(R.id.arrival);

        ViewUtils.setText(orderLayout, R.id.number, order.train.number);
        ViewUtils.setText(orderLayout, R.id.car, order.car.number);
        ViewUtils.setText(orderLayout, R.id.carType, getResources().getStringArray(R.array.car_types)[order.car.type]);

        // Each optional field (service class, note, brand, carrier) hides its view when empty
        // instead of showing a blank row.
        if (TextUtils.isEmpty(order.car.serviceClass)) {
            orderLayout.findViewById(R.id.carServiceClass).setVisibility(View.GONE);
        } else {
            ViewUtils.setText(orderLayout, R.id.carServiceClass, order.car.serviceClass);
        }


        if (TextUtils.isEmpty(order.note)) {
            ViewUtils.setVisability(orderLayout, R.id.noteLayout, false);
        } else {
            ViewUtils.setText(orderLayout, R.id.note, order.note);
        }

        TextView brand = orderLayout.findViewById(R.id.brand);
        if (TextUtils.isEmpty(order.train.brand)) {
            brand.setVisibility(View.GONE);
        } else {
            brand.setText(order.train.brand);
        }

        if (TextUtils.isEmpty(order.car.carrier)) {
            ViewUtils.setVisability(orderLayout, R.id.carrier_container, false);
        } else {
            ViewUtils.setText(orderLayout, R.id.carrier, order.car.carrier);
        }


        Time.Type timeType = preferences.getTimeType();

        TrainOrderPreviewResponse.Train train = order.train;
        departureStation.init(train.stationFrom, train.departureTime, timeType);
        arrivalStation.init(train.stationTo, train.arrivalTime, timeType);
        renderCost(orderLayout, order.costInfo, false);

        String header = orderHeader(index);
        if (TextUtils.isEmpty(header)) {
            ViewUtils.setVisability(orderLayout, R.id.header, false);
        } else {
            ViewUtils.setText(orderLayout, R.id.header, header);
        }

        // The cost dialog opens with the whole preview, not just this order.
        orderLayout.findViewById(R.id.cost_dialog_button).
                setOnClickListener(v -> OrderCostDialog.openTrainCostDialog(getContext(), preview, preferences));
        // The card is added before its tickets so the ticket blocks appear beneath it.
        binding().ordersContainer.addView(orderLayout);

        for (int i = 0; i < order.tickets.size(); i++) {
            TrainOrderPreviewResponse.Ticket ticket = order.tickets.get(i);
            renderTicket(inflater, i, ticket);
        }

        // Transfer i follows order i. For example, with two orders and one transfer, the transfer
        // description sits after order 0's tickets and order 1 gets none.
        if (preview.transfers != null && index < preview.transfers.size()) {
            renderTransferDescriptions(inflater, preview.transfers.get(index));
        }
    }

    /**
     * index is the ticket's position within its order, shown one-based in the seat header. The
     * ticket must have at least one passenger, since the first is read unconditionally.
     */
    private void renderTicket(LayoutInflater inflater, int index, TrainOrderPreviewResponse.Ticket ticket) {
        TrainOrderPreviewResponse.Passenger mainPassanger = ticket.passengers.get(0);
        LinearLayout ticketLayout = (LinearLayout) inflater.inflate(R.layout.train_order_activity_preview_ticket, binding().ordersContainer, false);
        ViewUtils.setText(ticketLayout, R.id.header, getString(R.string.ticket_show_seat_header, index + 1));


        if (TextUtils.isEmpty(ticket.seats)) {
            ticketLayout.findViewById(R.id.seatLayout).setVisibility(View.GONE);
        } else {
            ViewUtils.setText(ticketLayout, R.id.seat, ticket.seats);
            // The out-of-range marker is only reachable when seats are present, because an empty
            // seat string hides the whole seat block.
            if (ticket.isOutOfRange) {
                ViewUtils.setVisability(ticketLayout, R.id.seatOutOfRange, true);
            }
        }

        // A null or zero cost hides the price row entirely.
        if (ticket.cost == null || ticket.cost == 0) {
            ticketLayout.findViewById(R.id.priceLayout).setVisibility(View.GONE);
        } else {
            ViewUtils.setText(ticketLayout, R.id.price, ViewUtils.foramtCurrency(ticket.cost));
        }

        ViewUtils.setText(ticketLayout, R.id.fio, mainPassanger.lastName + " " + mainPassanger.firstName + (TextUtils.isEmpty(mainPassanger.midName) ? "" : " " + mainPassanger.midName));
        ViewUtils.setText(ticketLayout, R.id.docType, ParamsResolver.ALL_DOCUMENTS.get(mainPassanger.docType));
        ViewUtils.setText(ticketLayout, R.id.tariff, mainPassanger.tariffName);
        ViewUtils.setText(ticketLayout, R.id.docNumber, mainPassanger.docNumber);
        ViewUtils.setText(ticketLayout, R.id.birthdate, mainPassanger.birthdate);
        ViewUtils.setVisability(ticketLayout, R.id.notice, !TextUtils.isEmpty(mainPassanger.notice));
        setText(ticketLayout, R.id.notice, mainPassanger.notice);

        // Extra passengers are added into this ticket layout before it is attached to the orders
        // container.
        renderAdditionalPassangers(inflater, ticket, ticketLayout);
        binding().ordersContainer.addView(ticketLayout);

    }

    /**
     * Adds the between-legs block: the transfer station name, the waiting time via timeInWayText,
     * and the transition time. The transition row is hidden when that time is 0, but its text is
     * still filled.
     */
    private void renderTransferDescriptions(LayoutInflater inflater, TrainOrderPreviewResponse.Transfer transfer) {
        View transfetSplitter = inflater.inflate(R.layout.train_order_activity_preview_order_transfer_description, binding().ordersContainer, false);

        ViewUtils.setText(transfetSplitter, R.id.transfer_station_or_city, transfer.transfer.station.name);
        ViewUtils.setText(transfetSplitter, R.id.transfer_waiting_time, getString(R.string.transfer_through_with_time, transfer.transfer.station.name, TrainRenderUtils.timeInWayText(requireContext(), transfer.transfer.waitingTime)));
        ViewUtils.setVisability(transfetSplitter, R.id.transfer_transition_time_layout, transfer.transfer.transitionTime != 0);
        ViewUtils.setText(transfetSplitter, R.id.transfer_transition_time, getString(R.string.transfer_time, TrainRenderUtils.timeInWayText(requireContext(), transfer.transfer.transitionTime)));
        binding().ordersContainer.addView(transfetSplitter);
    }

    /**
     * Trip-wide header spanning the first transfer's endpoints, with the total cost from
     * preview.cost(). It passes true so renderCost keeps the header's own text size.
     */
    private void renderTransferHeader(LayoutInflater inflater, TrainOrderPreviewResponse.Transfer transfer) {
        View transfetHeaderLayout = inflater.inflate(R.layout.train_order_activity_preview_order_transfer_header, binding().ordersContainer, false);
        Time.Type timeType = preferences.getTimeType();

        StationShow departureStation = transfetHeaderLayout.findViewById(R.id.departure);
        StationShow arrivalStation = transfetHeaderLayout.findViewById(R.id.arrival);
        departureStation.init(transfer.stationFrom, transfer.departureTime, timeType);
        arrivalStation.init(transfer.stationTo, transfer.arrivalTime, timeType);

        transfetHeaderLayout.findViewById(R.id.cost_dialog_button).
                setOnClickListener(v -> OrderCostDialog.openTrainCostDialog(getContext(), preview, preferences));

        renderCost(transfetHeaderLayout, preview.cost(), true);
        TransferDescriptionSplitter transferDescriptionSplitter = transfetHeaderLayout.findViewById(R.id.transfer_description_splitter);
        transferDescriptionSplitter.setData(transfer.transfer);
        binding().ordersContainer.addView(transfetHeaderLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, before the fragment's views are rendered.
        getInjector().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any failure in the check is reported to Crashlytics instead of crashing the resume. If
        // it throws before the flag is set, the check is retried on the next resume.
        try {
            if (!isOutOfRangeShowed) {
                boolean isAnyOutOfRange = preview.orders.stream().flatMap(TrainOrderPreviewFragment::ordersTickets).anyMatch(TrainOrderPreviewFragment::isTicketOutOfRange);
                if (isAnyOutOfRange) {
                    MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext());
                    dialog.setTitle(R.string.places_was_changed);
                    dialog.setMessage(R.string.places_was_changed_description);
                    dialog.setNegativeButton(R.string.close, null);
                    dialog.show();
                }
                // The flag is set even when no ticket is out of range, so the stream is scanned
                // only once.
                isOutOfRangeShowed = true;
            }
        } catch (Throwable thr) {
            FirebaseCrashlytics.getInstance().recordException(thr);
        }
    }

    @Override
    public void renderPreview(LayoutInflater inflater) {
        // Only the first transfer feeds the header, and it is placed before all orders. Later
        // transfers appear only as descriptions between legs.
        if (preview.transfers != null && preview.transfers.size() > 0) {
            renderTransferHeader(inflater, preview.transfers.get(0));
        }
        // The position i drives both the order header text and which transfer description follows
        // the order.
        for (int i = 0; i < preview.orders.size(); i++) {
            TrainOrderPreviewResponse.Order order = preview.orders.get(i);
            renderOrder(inflater, order, i);

        }
    }
}
