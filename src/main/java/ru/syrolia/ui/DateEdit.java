/*
 * Read-only text field for choosing a date. A tap opens a DatePicker dialog seeded with the
 * current value; Save stores the picked date, shows it as text, and notifies the listener.
 * getValue converts the stored CDateValue to a LocalDate, or returns null when no date is set.
 */
package ru.syrolia.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.appcompat.app.AlertDialog;

import java.time.LocalDate;

import dravolix.CDateValue;

import ru.syrolia.R;

public class DateEdit extends AppCompatEditText implements View.OnClickListener {

    private OnChangeListener listener;
    /**
     * The picker's fields are stored as they are, so month is zero-based here.
     */
    private CDateValue value;

    /**
     * Static entry that forwards the dialog's Save click to onDatePicked for the given edit.
     */
    public static void $r8$lambda$0lNYnoPZHvtfQEuYftOnj1wlcCs(DateEdit edit, DatePicker picker, DialogInterface dialog,
            int which) {
        edit.onDatePicked(picker, dialog, which);
    }

    public DateEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void fireChangedListener() {
        if (listener != null) {
            listener.onDateChanged(getValue());
        }
    }

    // Handles the dialog's save button: takes the date from the picker
    private void onDatePicked(DatePicker picker, DialogInterface dialog, int which) {
        // Only this path fires the listener; setValue and clear change the date without notifying
        // it.
        setValue(new CDateValue(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        fireChangedListener();
    }

    public void init() {
        setFocusable(false);
        setOnClickListener(this);
    }

    public void clear() {
        value = null;
        setText(null);
    }

    public LocalDate getValue() {
        if (value == null) {
            return null;
        } else {
            // Adds one to convert the zero-based month: a stored month of 0 with day 15 becomes
            // January 15.
            return LocalDate.of(value.year, value.month + 1, value.day);
        }
    }

    @Override
    public void onClick(View v) {
        setError(null);


        // When no date is set, the picker starts from a default CDateValue instead of
        // dereferencing null.
        CDateValue value = this.value == null ? new CDateValue() : this.value;
        final DatePicker picker = (DatePicker) View.inflate(getContext(), R.layout.component_datepicker_spinner, null);
        picker.updateDate(value.year, value.month, value.day);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getHint());
        builder.setView(picker);
        // Save goes to onDatePicked.
        builder.setPositiveButton(R.string.save, (dialog, which) -> onDatePicked(picker, dialog, which));
        builder.show();
    }


    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setValue(CDateValue value) {
        this.value = value;
        setText(value.toString());
    }

    /**
     * A null or empty string clears the field. Any other string is parsed by CDateValue's string
     * constructor.
     */
    public void setValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            setValue(new CDateValue(value));
        } else {
            clear();
        }
    }

    public DateEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface OnChangeListener {
        void onDateChanged(LocalDate date);
    }
}
