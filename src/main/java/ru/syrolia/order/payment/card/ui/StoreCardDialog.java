/*
 * Asks whether to save the entered card and hands one Boolean answer to a Consumer: true for yes,
 * false for no. A hint view can be shown when the showRootNotice argument is set. isResult records
 * that an answer was sent, so the cancel and dismiss paths send false only when no answer went out
 * before.
 */
package ru.syrolia.order.payment.card.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import dravolix.fragment.BaseDialogFragment;

import ru.syrolia.R;
import ru.syrolia.common.function.Consumer;

public class StoreCardDialog extends BaseDialogFragment {

    private static final String ARG_SHOW_NOTICE_IF_ROOT = "showRootNotice";

    private boolean showRootNotice = false;

    private Consumer<Boolean> listener;

    /**
     * Set by onResult and read by the cancel and dismiss paths so an answer is not repeated.
     */
    private AtomicBoolean isResult = new AtomicBoolean(false);

    public static StoreCardDialog newInstance(boolean showRootNotice) {
        StoreCardDialog dialog = new StoreCardDialog();

        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_NOTICE_IF_ROOT, showRootNotice);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Marks the answer as given before calling the listener; with no listener the answer is
     * dropped.
     */
    private void onResult(boolean storeCard) {
        isResult.set(true);
        if (listener != null) {
            listener.accept(storeCard);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the notice stays off.
        if (getArguments() != null) {
            showRootNotice = getArguments().getBoolean(ARG_SHOW_NOTICE_IF_ROOT);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_card, null);
        // The hint is only made visible here; otherwise it keeps the layout's own visibility.
        if (showRootNotice) {
            view.findViewById(R.id.root_hint).setVisibility(View.VISIBLE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);

        // AlertDialog closes after a button press, so the dismiss check that follows sees isResult
        // set and adds nothing.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> onResult(true));
        builder.setNegativeButton(R.string.no, (dialog, which) -> onResult(false));

        AlertDialog dialog = builder.create();

        // Closing the dialog without choosing counts as "don't store"
        dialog.setOnDismissListener(dialog1 -> {
            if (!isResult.get()) {
                onResult(false);
            }
        });

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel sends false only when no button was pressed; the dismiss that follows it then
        // finds isResult set.
        if (!isResult.get()) {
            onResult(false);
        }
    }

    public void setListener(Consumer<Boolean> listener) {
        this.listener = listener;
    }
}
