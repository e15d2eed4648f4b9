/*
 * Bottom sheet that summarizes a refund preview: the total amount, count-based headings and one
 * row per item with holder name, ticket number and amount. Cancel only closes it. The action
 * button closes it and runs the Runnable given to setListener, or shows an error dialog when none
 * is set. newInstance stores the preview under the key "preview", the name of the @Extra field.
 */
package ru.syrolia.tickets.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import dravolix.anotations.Extra;
import dravolix.fragment.BaseBottomSheetDialogFragment;
import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.tickets.api.RefundPreviewResponse;

public class RefundPreviewFragment extends BaseBottomSheetDialogFragment {

    @Extra
    public RefundPreviewResponse preview;
    /**
     * Not stored in the arguments, so a recreated fragment has null here and onRefundClick takes
     * the error branch.
     */
    private Runnable listener;

    private static final String EXTRA_PREVIEW = "preview";
    public static final String TAG = "RefundPreviewFragment";

    public static RefundPreviewFragment newInstance(RefundPreviewResponse preview) {
        RefundPreviewFragment fragment = new RefundPreviewFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PREVIEW, preview);
        fragment.setArguments(args);

        return fragment;
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_refund_preview, container, false);
        // Binds the two click handlers; unbinder keeps the binding so it can be released later.
        unbinder = ButterKnife.bind(this, view);

        ViewUtils.setCurrency(view, R.id.refund_amount_value, preview.amount);
        // Both plural texts use the item count, e.g. 2 items pick the plural form for 2 in each.
        ViewUtils.setPlural(view, R.id.ticket_for_refund_title, R.plurals.tickets_for_refund, preview.items.size());
        ViewUtils.setPlural(view, R.id.refund_unalterable_description, R.plurals.refund_unalterable_description, preview.items.size());

        ViewGroup ticketsList = view.findViewById(R.id.tickets_container);
        for (RefundPreviewResponse.Item item : preview.items) {
            View ticketView = inflater.inflate(R.layout.ticket_refund_preview_ticket, ticketsList, false);
            // The name row is hidden when fio is null or empty.
            ViewUtils.setVisability(ticketView, R.id.refund_user_title, !TextUtils.isEmpty(item.fio));
            ViewUtils.setText(ticketView, R.id.refund_user_title, item.fio);
            ViewUtils.setText(ticketView, R.id.ticket_number, getString(R.string.refund_ticket_number, item.number));
            ViewUtils.setCurrency(ticketView, R.id.refund_amount, item.amount);
            ticketsList.addView(ticketView);
        }

        return view;
    }

    @OnClick(R.id.action_button)
    public void onRefundClick() {
        // The sheet is dismissed and the dialog is built on the activity, so the dialog stays up
        // after the sheet is gone; requireActivity throws if the fragment is detached.
        if (listener == null) {
            dismiss();
            new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.refund_error_title)
                    .setMessage(R.string.refund_error_description)
                    .setNegativeButton(R.string.close, null)
                    .show();
            return;
        }

        // The sheet is closed before the refund action runs.
        dismiss();
        listener.run();
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public RefundPreviewFragment setListener(Runnable listener) {
        this.listener = listener;
        return this;
    }
}
