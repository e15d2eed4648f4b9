/*
 * Builds the insurance offer dialog from an InsuranceInfo passed as a serialized argument.
 * Accepting checks insurance in the preview fragment through takeInsurance, and declining cancels
 * the dialog.
 */
package ru.syrolia.order.ui.orderPreview;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import dravolix.fragment.BaseDialogFragment;
import dravolix.fragment.FragmentBuilder;
import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.order.api.payment.preview.InsuranceInfo;

public class InsuranceEnterDialogFragment extends BaseDialogFragment {

    private static final String ARG_INSURANCE = "insurance";

    private InsuranceInfo insurance;


    public static InsuranceEnterDialogFragment newInstance(InsuranceInfo insurance) {
        return (InsuranceEnterDialogFragment) FragmentBuilder
                .create(InsuranceEnterDialogFragment.class)
                .argSerializable(ARG_INSURANCE, insurance)
                .build();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate, so the field is set before onCreateDialog uses it.
        insurance = (InsuranceInfo) getArguments().getSerializable(ARG_INSURANCE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder plurals = new AlertDialog.Builder(requireActivity());

        // passCount picks the plural form of the title, and the formatted cost fills it in.
        plurals.setTitle(getResources().getQuantityString(R.plurals.insurance_dialog_title,
                insurance.passCount,
                ViewUtils.foramtCurrency(insurance.cost)));

        plurals.setMessage(getString(R.string.insurance_dialog_message, ViewUtils.foramtCurrency(insurance.compensations)));

        plurals.setPositiveButton(R.string.take_out, (dialog, which) -> {
            // The fragment found by getInstance has its insurance checkbox checked, which also
            // updates its buy price.
            BaseOrderPreviewFragment f = getInstance(BaseOrderPreviewFragment.class);
            f.takeInsurance();
        });
        plurals.setNegativeButton(R.string.later, (dialog, which) -> {
            requireDialog().cancel();
        });

        return plurals.create();
    }
}
