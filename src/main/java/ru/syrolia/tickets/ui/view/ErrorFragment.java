/*
 * Bottom sheet that shows an error title and text. newInstance stores both strings in the
 * arguments bundle, and onCreateView reads them back, inflates the layout, binds the views and
 * fills them in. Its single button only dismisses the sheet.
 */
package ru.syrolia.tickets.ui.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dravolix.fragment.BaseBottomSheetDialogFragment;

import ru.syrolia.R;

public class ErrorFragment extends BaseBottomSheetDialogFragment {
    public static final String TAG = "TICKET_OPERATION_ERROR_FRAGMENT";

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.text)
    TextView textView;

    @SuppressWarnings("UnusedDeclaration")
    public static ErrorFragment newInstance(String title, String text) {
        // Values are kept in the arguments rather than in fields, so they survive when the system
        // recreates the fragment.
        final ErrorFragment fragment = new ErrorFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("text", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An empty public constructor lets the system recreate the fragment, after which its arguments
     * are restored.
     */
    public ErrorFragment() {
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // getArguments is set only when the fragment was created through newInstance.
        final String title = getArguments().getString("title");
        final String text = getArguments().getString("text");

        @SuppressLint("InflateParams") final View view =
                inflater.inflate(R.layout.ticket_operation_error_frament, container, false);
        // The binding is stored in the inherited unbinder field. It must come before setText,
        // because titleView and textView stay null until bind runs.
        unbinder = ButterKnife.bind(this, view);

        titleView.setText(title);
        textView.setText(text);

        return view;
    }
}
