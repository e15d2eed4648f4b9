/*
 * A compact field that summarises a person count as a header such as a total plus a hint with the
 * breakdown by category. Tapping it opens an AlertDialog built around a PersonCountDialogView that
 * edits a copy of the current value. On Done, the strategy's optional post-validator can keep the
 * dialog open; otherwise the dialog's value is copied back, the listener is notified and the
 * dialog closes. init must be called before a tap does anything, and readOnly replaces the dialog
 * with a toast.
 */
package ru.syrolia.order.persons.count.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import dravolix.ui.ViewUtils;
import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.R;
import ru.syrolia.models.responces.AgeStrategyInterface;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;

public class PersonCountView extends LinearLayoutCompat {
    @BindView(R.id.header) TextView header;
    @BindView(R.id.hint) TextView hint;

    private Strategy strategy;
    private Listener listener;
    private PersonCount value;
    private AgeStrategyInterface routeChildrenAge;
    private boolean readOnly;

    public interface Listener {
        void onPasagerCountChange(PersonCount personCount);
    }

    public PersonCountView(final Context context) {
        super(context, null);
    }

    public PersonCountView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonCountView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(final Listener listener, final AgeStrategyInterface routeChildrenAge, final Strategy strategy,
                     final PersonCount initialPersonCount, final boolean readOnly) {
        this.strategy = strategy;
        this.listener = listener;
        this.routeChildrenAge = routeChildrenAge;
        this.readOnly = readOnly;
        // A null starting count falls back to the strategy's default; the listener is already
        // stored, so it is notified at once with that value.
        setValue(initialPersonCount == null ? strategy.defaultValue() : initialPersonCount);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The view fills itself from its own layout here, and only then can header and hint be
        // bound, because they live in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.component_personcount, this, true);
        // The whole component takes taps, which the binding routes to showDialog.
        setClickable(true);

        ButterKnife.bind(this, this);
    }

    public PersonCount getValue() {
        return value;
    }

    public void setValue(final PersonCount value) {
        this.value = value;

        header.setText(resolveHeader());
        hint.setText(text(value, getContext()));

        // The listener hears about every setValue, including the first one from init.
        if (listener != null) {
            listener.onPasagerCountChange(value);
        }
    }

    @OnClick
    public void showDialog() {
        // Before init there is no value, so a tap does nothing.
        if (value == null) return;

        if (readOnly) {
            Toast.makeText(getContext(), getResources().getString(R.string.set_person_count_on_prev_steps), Toast.LENGTH_LONG).show();
            return;
        }

        // A new dialog view is built on each tap from the current value, so changes made in the
        // dialog stay there until Done copies them back.
        final PersonCountDialogView view = (PersonCountDialogView) inflate(getContext(), R.layout.component_personcount_dialog, null);
        view.init(value, strategy, routeChildrenAge);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        // The null listener is a placeholder; the real handler is attached once the dialog is
        // shown, because a standard positive button would close the dialog before validation could
        // stop it.
        builder.setPositiveButton(R.string.done, null);

        final AlertDialog dialog = builder.create();
        // Override the positive button so the dialog stays open while post-validation fails
        dialog.setOnShowListener(di -> {
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positive.setOnClickListener(v -> {
                Validator<PersonCount> passengerValidator = strategy.getPostValidator();
                if (passengerValidator != null) {
                    // The post-validator checks the dialog's final value, unlike the per-tap
                    // validator used inside the dialog.
                    ErrorsBundle errorsBundle = passengerValidator.validate(view.getValue());
                    if (errorsBundle.hasErrors()) {
                        ViewUtils.toastShort(getContext(), TextUtils.join("\n\n", errorsBundle.getErrors(getContext())));
                        return;
                    }
                }

                // Done is the only way back to this view, so closing the dialog any other way
                // leaves the value and listener untouched.
                PersonCountView.this.setValue(view.getValue());
                dialog.dismiss();
            });
        });

        dialog.show();
    }

    /**
     * With a value of 3 persons this returns the plural header for 3; a missing value or 0 persons
     * returns null and clears the header text.
     */
    private String resolveHeader() {
        String result = null;

        if (value != null && value.personsCount() != 0) {
            final Resources res = getResources();
            result = res.getQuantityString(R.plurals.passcount_header, value.personsCount(), value.personsCount());
        }

        return result;
    }

    /**
     * Builds the hint from the nonzero counts in the order adults, children, babies, joined with
     * ", ". For example, 2 adults, 1 child and 0 babies give the adult plural for 2 and the child
     * plural for 1. It returns null for a null count or one with personsCount() of 0. Because it
     * is static, other code can produce the same text without a view.
     */
    public static String text(final PersonCount personCount, final Context ctx) {
        String result = null;

        if (personCount != null && personCount.personsCount() != 0) {
            final List<String> parts = new ArrayList<>();

            if (personCount.full() > 0) {
                final Resources res = ctx.getResources();
                parts.add(res.getQuantityString(R.plurals.passcount_hint_adult, personCount.full(), personCount.full()));
            }

            if (personCount.children() > 0) {
                final Resources res = ctx.getResources();
                parts.add(res.getQuantityString(R.plurals.passcount_hint_child, personCount.children(), personCount.children()));
            }

            if (personCount.baby() > 0) {
                final Resources res = ctx.getResources();
                // Babies use a plain format string, not a plural like the other two categories.
                parts.add(res.getString(R.string.passcount_hint_baby, personCount.baby()));
            }

            result = TextUtils.join(", ", parts);
        }

        return result;
    }
}
