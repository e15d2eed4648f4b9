/*
 * An EditText for phone numbers that watches its own text. When the whole text becomes exactly
 * "8", it swaps it for "+7" and moves the cursor to the end. Only onTextChanged acts; the other
 * two watcher callbacks do nothing.
 */
package ru.syrolia.persons.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PhoneInputView extends AppCompatEditText implements TextWatcher {

    public PhoneInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PhoneInputView(Context context) {
        super(context, null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The watcher is added only here, which Android calls after inflating the view from layout
        // XML, so a view built in code through a constructor does not get it.
        addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (s != null && s.toString().equals("8")) {
                // setText fires onTextChanged again with "+7", which does not match, so the
                // replacement runs once.
                setText("+7");
                CharSequence text = getText();
                if (text != null) {
                    setSelection(text.length());
                }
            }
        } catch (Throwable t) {
            // Any failure is recorded in Crashlytics instead of being thrown out of the text
            // callback.
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
