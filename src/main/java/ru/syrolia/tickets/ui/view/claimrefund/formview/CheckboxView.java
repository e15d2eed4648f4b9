/*
 * Wraps a checkbox and an error label found after inflation, and implements the form-widget
 * contract so a claim-refund form can read the checked state, lock or unlock input, and show or
 * clear a message. Any change to the checked state hides a visible error.
 */
package ru.syrolia.tickets.ui.view.claimrefund.formview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.syrolia.R;
import ru.syrolia.tickets.api.claimrefund.ClaimFormResponse;

public class CheckboxView extends LinearLayout implements UiInterface {

    private CheckBox checkBox;
    private TextView error;

    public CheckboxView(Context context) {
        super(context);
    }

    public CheckboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckboxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Both children are looked up by id in the inflated layout, so the layout must contain
        // them, and every other method needs onFinishInflate to have run first.
        checkBox = findViewById(R.id.checkbox);
        error = findViewById(R.id.error);

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> resetError());
    }

    @Override
    public Boolean getValue() {
        return checkBox.isChecked();
    }

    @Override
    public void block() {
        checkBox.setEnabled(false);
    }

    @Override
    public void unblock() {
        checkBox.setEnabled(true);
    }

    @Override
    public void showError(String errorText) {
        // A null or empty message hides the label instead of showing blank text.
        if (TextUtils.isEmpty(errorText)) {
            resetError();
        } else {
            error.setText(errorText);
            error.setVisibility(VISIBLE);
        }
    }

    @Override
    public void resetError() {
        error.setText(null);
        error.setVisibility(GONE);
    }


    /**
     * Only the label text comes from the field, and the checked state is left as it is.
     */
    public void setField(ClaimFormResponse.Checkbox field) {
        checkBox.setText(field.label);
    }

}
