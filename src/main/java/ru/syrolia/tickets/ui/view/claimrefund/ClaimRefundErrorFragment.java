/*
 * Shows a refund error in a bottom sheet: its message, its info text and an action button. The
 * button reads "make refund" when exception.withoutForm is set and "write claim" otherwise.
 * newInstance stores the exception, order and ticket in the arguments under keys matching the
 * fields. The action runs the listener from setListener; that listener is kept only in this
 * instance, not in the arguments, so any new instance needs it set again.
 */
package ru.syrolia.tickets.ui.view.claimrefund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import dravolix.anotations.Extra;
import dravolix.fragment.BaseBottomSheetDialogFragment;
import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.exceptions.ClaimRefundException;

public class ClaimRefundErrorFragment extends BaseBottomSheetDialogFragment {

    public static final String TAG = "ClaimRefundErrorFragment";

    @Extra
    public ClaimRefundException exception;

    @Extra
    public TrainOrder.Ticket ticket;

    @Extra
    public TrainOrder order;

    private Runnable listener;

    /**
     * Each value must be Serializable to go into the Bundle.
     */
    public static ClaimRefundErrorFragment newInstance(ClaimRefundException exception, TrainOrder order, TrainOrder.Ticket ticket) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("exception", exception);
        bundle.putSerializable("order", order);
        bundle.putSerializable("ticket", ticket);
        final ClaimRefundErrorFragment fragment = new ClaimRefundErrorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        final View root = layoutInflater.inflate(R.layout.ticket_claim_refund_error, viewGroup, false);
        unbinder = ButterKnife.bind(this, root);
        // Reads exception, so the exception argument must have been supplied through newInstance.
        ViewUtils.setText(root, R.id.error, exception.getMessage());
        ViewUtils.setText(root, R.id.info, exception.info);
        ViewUtils.setText(root, R.id.action_button,
                exception.withoutForm ? R.string.claim_refund_make_refund : R.string.claim_refund_write_claim);
        return root;
    }

    @OnClick(R.id.action_button)
    public void onRefundClick() {
        // With no listener the click does nothing. With one, the sheet is dismissed first and then
        // the listener runs.
        if (listener != null) {
            dismiss();
            listener.run();
        }
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public ClaimRefundErrorFragment setListener(Runnable listener) {
        this.listener = listener;
        return this;
    }
}
