/*
 * Shows one train ticket of an order. setTicket fills the fields, extra passenger rows, insurance,
 * barcode and action buttons from the ticket, and updateTicketStatus later refreshes status,
 * barcode and buttons from the same ticket object. Refund and electronic-registration work arrives
 * as Completables through refund, refundPreview, makeElreg and cancelElreg. action runs that work,
 * drives button progress and enabling, and keeps the subscription in the fragment's disposables.
 * onFinishInflate must run first so the button fields exist, and setTicket before any click, menu
 * or update, since they all read the stored ticket, order, listener and fragment.
 */
package ru.syrolia.tickets.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.common.ui.ProgressButton2;
import ru.syrolia.tickets.api.list.Insurance;
import ru.syrolia.tickets.api.list.TrainOrder;

public class TicketView extends LinearLayout implements PopupMenu.OnMenuItemClickListener {

    private OrderViewFragment fragment;
    private View code2dLayout;

    private TrainOrder order;
    private TrainOrder.Ticket ticket;
    private View controlLayout;
    private ProgressButton2 makeRefund;
    private ProgressButton2 makeElreg;
    private ProgressButton2 cancelElreg;
    private OrderViewFragmentListeners listener;
    /**
     * Status shown when last rendered; updateTicketStatus compares the ticket against it to
     * highlight a change.
     */
    private Integer currentStatuses;

    public TicketView(Context context) {
        super(context);
    }

    public TicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TicketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks up child views once after inflation. The click handlers read listener, order and
     * ticket only when clicked, so setTicket must have run before any click.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        controlLayout = findViewById(R.id.control);
        makeRefund = findViewById(R.id.makeRefund);
        makeElreg = findViewById(R.id.makeElreg);
        cancelElreg = findViewById(R.id.cancelElreg);
        code2dLayout = findViewById(R.id.code2d_layout);

        makeRefund.setOnClickListener(v -> listener.refundPreview(order, ticket));
        makeElreg.setOnClickListener(v -> listener.makeElreg(order, ticket));
        cancelElreg.setOnClickListener(v -> listener.cancelElreg(order, ticket));
        findViewById(R.id.menu).setOnClickListener(this::openContextMenu);
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        if (item.getItemId() == R.id.action_download_blank) {
            listener.downloadBlank(ticket);
            return true;
        } else if (item.getItemId() == R.id.action_download_krs) {
            listener.downloadKrs(ticket);
            return true;
        } else if (item.getItemId() == R.id.action_download_insurance) {
            listener.downloadInsurance(ticket);
            return true;
        }
        return false;
    }

    public void openContextMenu(final View view) {
        final PopupMenu popup = new PopupMenu(getContext(), view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.train_ticket_view_item_menu);
        // The KRS download shows only at status 10, and the insurance download only when the
        // ticket has insurance and the status is not 10. For example, an insured ticket with
        // status 10 offers the blank and KRS downloads but not insurance.
        if (ticket.status != 10) {
            popup.getMenu().findItem(R.id.action_download_krs).setVisible(false);
        }
        if (ticket.insurance == null || ticket.status == 10) {
            popup.getMenu().findItem(R.id.action_download_insurance).setVisible(false);
        }
        popup.show();
    }

    /**
     * Tariff id 3 gets the baby-without-place header; every other id gets the additional-passenger
     * header.
     */
    public static int resolvePassHeader(int id) {
        return id == 3 ? R.string.ticket_view_header_baby_without_place :
                R.string.ticket_view_header_additional_passanger;
    }

    public TrainOrder.Ticket ticket() {
        return ticket;
    }

    /**
     * Stores the references every later method relies on, then fills all views from the ticket;
     * seatIndex is used only in the header text.
     */
    public void setTicket(TrainOrder order, final TrainOrder.Ticket ticket, int seatIndex, OrderViewFragment fragment, OrderViewFragmentListeners listener) {
        this.listener = listener;
        this.ticket = ticket;
        this.order = order;
        this.fragment = fragment;

        ViewUtils.setText(this, R.id.personTicketPlace, ticket.place);

        // Without a place, the place cell is hidden and the name cell's background is reset.
        if (TextUtils.isEmpty(ticket.place)) {
            ViewUtils.setVisability(this, R.id.person_ticket_place_container, false);
            ViewUtils.resetBackground(this, R.id.fio_container);
        }

        ViewUtils.setText(this, R.id.header, getContext().getString(R.string.ticket_show_seat_header, seatIndex));

        ViewUtils.setText(this, R.id.personTicketName, ticket.fio);
        ViewUtils.setText(this, R.id.personTicketNumber, ticket.number);
        ViewUtils.setText(this, R.id.personTicketStatus, ticket.getStatusText(getContext()));
        // The price is shown as an int, so any fractional part of the cost is dropped.
        ViewUtils.setCurrency(this, R.id.personTicketPrice, ticket.cost.intValue());
        ViewUtils.setText(this, R.id.personTicketTarif, ticket.getTariffText(getContext()));
        ViewUtils.setText(this, R.id.personTicketDocType, ticket.docType);
        ViewUtils.setText(this, R.id.personTicketDoc, ticket.doc);

        ViewUtils.setVisability(this, R.id.notice, !TextUtils.isEmpty(ticket.notice));
        ViewUtils.setText(this, R.id.notice, ticket.notice);

        renderInsurance(this, ticket.insurance);

        // Baseline for the change detection in updateTicketStatus.
        this.currentStatuses = ticket.status;

        if (ticket.passengers != null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup additionalPassangersContainer = findViewById(R.id.additional_passangers_container);
            additionalPassangersContainer.setVisibility(View.VISIBLE);

            for (TrainOrder.Ticket.Passenger passenger : ticket.passengers) {
                // Inflated without attaching so layout params come from the container, then added
                // explicitly below.
                ViewGroup view = (ViewGroup) inflater.inflate(R.layout.ticket_show_passager_additional, additionalPassangersContainer, false);

                ViewUtils.setText(view, R.id.header, resolvePassHeader(passenger.tariff.id));
                ViewUtils.setText(view, R.id.fio, passenger.fio);
                ViewUtils.setText(view, R.id.doc, passenger.docType);
                ViewUtils.setText(view, R.id.doc_number, passenger.doc);
                ViewUtils.setText(view, R.id.tariff, passenger.tariff.name);
                ViewUtils.setText(view, R.id.birthdate, passenger.birthdate);
                ViewUtils.setVisability(view, R.id.cost_container, passenger.cost != 0);
                ViewUtils.setCurrency(view, R.id.cost, passenger.cost);
                ViewUtils.setVisability(view, R.id.place_container, !TextUtils.isEmpty(passenger.place));
                ViewUtils.setText(view, R.id.place, passenger.place);
                renderInsurance(view, passenger.insurance);

                additionalPassangersContainer.addView(view);

                // Deferred until after layout, when the ticket-number label has a measured width
                // (0 before), so each passenger's name label column lines up with the main
                // ticket's first column.
                post(() -> {
                    int firstColumnMinimumWidth = findViewById(R.id.ticket_number_label).getWidth();

                    view.findViewById(R.id.fio_label).setMinimumWidth(firstColumnMinimumWidth);
                });
            }

        }

        updateBarcode(ticket);

        updateVisibleControl();
    }

    /**
     * Null insurance hides the block; otherwise the description combines the name with cost and
     * compensation formatted as currency.
     */
    private void renderInsurance(View containerView, Insurance insurance) {
        if (insurance == null) {
            ViewUtils.setVisability(containerView, R.id.insurance_container, false);
        } else {
            String insuranceText = getContext().getString(R.string.insurance_ticket_description,
                    insurance.name,
                    ViewUtils.foramtCurrency(insurance.cost),
                    ViewUtils.foramtCurrency(insurance.compensation));
            ViewUtils.setText(containerView, R.id.insurance_description, insuranceText);
        }
    }

    private void updateBarcode(TrainOrder.Ticket ticket) {
        // The barcode area is visible only when the ticket has 2D code data, and the image's work
        // is registered with the fragment's disposables.
        ViewUtils.setVisability(code2dLayout, ticket.code2d != null);

        if (ticket.code2d != null) {
            ((BarcodeImageView) findViewById(R.id.code2d)).setCode(fragment.disposables, ticket.code2d);
        }
    }

    /**
     * Re-reads the held ticket, so any change must have been made on that same object. The status
     * turns error-coloured once it differs from the recorded one, and the new status becomes the
     * baseline.
     */
    public void updateTicketStatus() {
        TextView status = findViewById(R.id.personTicketStatus);
        status.setText(ticket.getStatusText(getContext()));
        if (currentStatuses != null && !currentStatuses.equals(ticket.status)) {
            status.setTextColor(getResources().getColor(R.color.text_error, getContext().getTheme()));
            currentStatuses = ticket.status;
        }

        updateBarcode(ticket);
        updateVisibleControl();
        fragment.updateNeedPrintWarning(null);
    }

    public void updateVisibleControl() {
        boolean canRefund = ticket.getCanRefund();
        boolean canElreg = ticket.getCanElreg();

        // The control row needs an active order and at least one allowed action. Elreg shows at
        // status 7, cancel at status 12. For example, canElreg true, status 12 and an active order
        // show the row with cancel visible, plus refund if allowed.
        ViewUtils.setVisability(controlLayout, order.active && (canRefund || canElreg));
        ViewUtils.setVisability(makeRefund, canRefund);
        ViewUtils.setVisability(makeElreg, canElreg && ticket.status == 7);
        ViewUtils.setVisability(cancelElreg, canElreg && ticket.status == 12);
    }

    /**
     * refund and refundPreview share the refund button; only refund refreshes the status
     * afterwards.
     */
    public void refund(Completable completable) {
        action(completable, makeRefund, true);
    }

    public void refundPreview(Completable completable) {
        action(completable, makeRefund, false);
    }

    private void disableButtons() {
        makeRefund.disable();
        makeElreg.disable();
        cancelElreg.disable();
    }

    private void enableButtons() {
        makeRefund.enable();
        makeElreg.enable();
        cancelElreg.enable();
    }

    private void hideProgressOnAllButtons() {
        makeRefund.hideProgress();
        makeElreg.hideProgress();
        cancelElreg.hideProgress();
    }

    public void makeElreg(Completable completable) {
        action(completable, makeElreg, true);
    }

    public void cancelElreg(Completable completable) {
        action(completable, cancelElreg, true);
    }

    /**
     * On subscribe, the pressed button shows progress and all three buttons are disabled, so no
     * second operation starts meanwhile. doFinally restores every button after success, error or
     * disposal. On success the status is refreshed only when updateStatus is set. The subscription
     * is kept in the fragment's disposables.
     */
    private void action(Completable action, ProgressButton2 button, boolean updateStatus) {
        Disposable disposable = action
                .doOnSubscribe(s -> button.showProgress())
                .doOnSubscribe(s -> disableButtons())
                .doFinally(() -> {
                    hideProgressOnAllButtons();
                    enableButtons();
                })
                .subscribe(() -> {
                    if (updateStatus) {
                        updateTicketStatus();
                    }
                }, e -> {
                    // errors are ignored here
                });

        fragment.disposables.add(disposable);
    }
}
