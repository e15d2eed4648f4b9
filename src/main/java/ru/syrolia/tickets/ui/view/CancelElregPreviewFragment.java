/*
 * Bottom sheet that asks for confirmation with two buttons. Cancel only dismisses the sheet, while
 * the action button dismisses it and then runs the Runnable given to setListener. The binding
 * class attaches the click handlers when onCreateView binds the inflated layout.
 */
package ru.syrolia.tickets.ui.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import dravolix.fragment.BaseBottomSheetDialogFragment;

import ru.syrolia.R;

public class CancelElregPreviewFragment extends BaseBottomSheetDialogFragment {
    public static final String TAG = "CancelElregPreviewFragment";

    /**
     * Held only in this instance and not in the arguments, so the caller must set it again on any
     * new instance.
     */
    private Runnable listener;

    @SuppressWarnings("UnusedDeclaration")
    public static CancelElregPreviewFragment newInstance() {
        return new CancelElregPreviewFragment();
    }

    public CancelElregPreviewFragment() {
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.action_button)
    public void onRefundClick() {
        // With no listener set, the action button does nothing and the sheet stays open.
        if (listener != null) {
            dismiss();
            listener.run();
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        @SuppressLint("InflateParams") final View view =
                inflater.inflate(R.layout.ticket_cancel_elreg_preview, container, false);
        // The binding is kept in the unbinder field inherited from the base class.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Returns this, so newInstance().setListener(...) can be chained before the sheet is shown.
     */
    public CancelElregPreviewFragment setListener(Runnable listener) {
        this.listener = listener;
        return this;
    }
}
