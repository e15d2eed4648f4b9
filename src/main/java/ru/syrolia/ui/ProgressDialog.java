/*
 * A dialog fragment that shows the dialog_progress layout with an optional hint; whether it can be
 * cancelled comes from its arguments.
 */
package ru.syrolia.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dravolix.fragment.BaseDialogFragment;

import ru.syrolia.R;

public class ProgressDialog extends BaseDialogFragment {
    private static final String ARG_CANCABLE = "cancable";
    private static final String ARG_HINT = "hint";
    public static final String TAG = "ProgressDialog";

    public ProgressDialog() {

    }

    /**
     * onCreateDialog reads these keys back and assumes the arguments exist, so instances should be
     * built here.
     */
    public static ProgressDialog newInstance(String hint, boolean cancabale) {
        ProgressDialog fragment = new ProgressDialog();
        Bundle args = new Bundle();
        args.putString(ARG_HINT, hint);
        args.putBoolean(ARG_CANCABLE, cancabale);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the dialog that will hold it does not exist yet.
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);
        String hint = getArguments().getString(ARG_HINT);
        // A null hint leaves the layout's own text in place.
        if (hint != null) {
            ((TextView) v.findViewById(R.id.hint)).setText(hint);
        }
        boolean isCancelable = getArguments().getBoolean(ARG_CANCABLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);
        builder.setCancelable(isCancelable);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(isCancelable);
        // The fragment's flag is set as well, since DialogFragment keeps its own cancelable value
        // for the dialog it shows.
        setCancelable(isCancelable);
        return dialog;
    }
}
