/*
 * Wraps a text input with a floating hint, an optional description and an error label. setField
 * configures it from a server form field, and the form-widget contract reads it back. Typing
 * clears any error. block and unblock toggle editing, but unblock leaves a read-only field
 * disabled, so setField must be called before unblock for that flag to count.
 */
package ru.syrolia.tickets.ui.view.claimrefund.formview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;

import ru.syrolia.R;
import ru.syrolia.tickets.api.claimrefund.ClaimFormResponse;

public class FieldView extends LinearLayout implements UiInterface {

    private TextInputLayout layout;
    private AppCompatEditText text;
    private TextView description;
    private TextView error;
    /**
     * Stored by setField so that unblock does not re-enable a field the server marked read-only.
     */
    private boolean readOnly;

    public FieldView(Context context) {
        super(context);
    }

    public FieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        layout = findViewById(R.id.layout);
        text = findViewById(R.id.text);
        description = findViewById(R.id.description);
        error = findViewById(R.id.error);

        // Only onTextChanged acts, so any text change, including the setText in setField, hides
        // the current error.
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resetError();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void setField(ClaimFormResponse.Field field) {
        readOnly = field.readOnly;
        String label = field.label;
        if (field.required) {
            // A required field gets " *" appended, for example label "Email" gives the hint "Email
            // *".
            label += " *";
        }
        layout.setHint(label);
        this.text.setText(field.defaultValue);
        this.text.setEnabled(!field.readOnly);

        // The description is made visible only when it is non-empty, and this method never hides
        // it.
        if (!TextUtils.isEmpty(field.description)) {
            this.description.setVisibility(VISIBLE);
            this.description.setText(field.description);
        }
    }

    @Override
    public Object getValue() {
        // Empty input yields null rather than "", so callers see an unfilled field as null.
        String value = null;
        if (!TextUtils.isEmpty(text.getText())) {
            value = text.getText().toString();
        }
        return value;
    }

    @Override
    public void block() {
        this.text.setEnabled(false);
    }

    @Override
    public void unblock() {
        if (!readOnly) {
            this.text.setEnabled(true);
        }
    }

    @Override
    public void showError(String errorText) {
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

}
