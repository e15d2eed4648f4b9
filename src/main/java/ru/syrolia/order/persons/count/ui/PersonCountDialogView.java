/*
 * The body of the person-count dialog, with three counter rows for adults, children and babies.
 * init sets each row's header, hint and visibility from the Strategy and the age values, shows the
 * starting value and attaches a listener to each row. Each tap copies the current value, changes
 * one count by one and passes the copy to validateAndSet. There the strategy's validator either
 * accepts it as the new value or shows the errors and keeps the old one. init must run after
 * inflation and before any tap, because the listeners and validator depend on it.
 */
package ru.syrolia.order.persons.count.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import dravolix.ui.ViewUtils;
import dravolix.validation.ErrorsBundle;

import ru.syrolia.R;
import ru.syrolia.models.responces.AgeStrategyInterface;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;

public class PersonCountDialogView extends LinearLayoutCompat {
    @BindView(R.id.adultItem) PersonCountDialogItem adultItem;
    @BindView(R.id.childrenItem) PersonCountDialogItem childrenItem;
    @BindView(R.id.babyItem) PersonCountDialogItem babyItem;
    @BindView(R.id.childDescription) View childDescription;

    /**
     * strategy and value stay null until init runs.
     */
    private Strategy strategy;
    private PersonCount value;

    public PersonCountDialogView(final Context context) {
        super(context, null);
    }

    public PersonCountDialogView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonCountDialogView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A copy is changed so that a rejected step leaves the current value untouched; only the three
     * counts passed here are carried over.
     */
    private PersonCount cloneValue(PersonCount value) {
        return new PersonCount(value.full(), value.children(), value.baby());
    }

    public void init(final PersonCount value, final Strategy strategy, final AgeStrategyInterface ageStrategy) {
        this.strategy = strategy;

        String transAdult = getResources().getString(R.string.passcount_tariff_adult_header);
        adultItem.setHeader(transAdult);
        // The adult row never has a hint.
        adultItem.setHint(null);

        ViewUtils.visible(adultItem, strategy.hasAdult());

        String transChild = getResources().getString(R.string.passcount_tariff_child_header, ageStrategy.child());
        childrenItem.setHeader(transChild);
        // Hints for children and babies are set only when the strategy has a children tariff;
        // otherwise setHint is not called for them.
        if (strategy.hasChildrenTariff()) {
            childrenItem.setHint(getResources().getString(R.string.passcount_tariff_child_hint));
        }

        ViewUtils.visible(childrenItem, strategy.hasChildren());

        String transBaby = getResources().getString(R.string.passcount_tariff_baby_header, ageStrategy.baby());
        babyItem.setHeader(transBaby);
        if (strategy.hasChildrenTariff()) {
            babyItem.setHint(getResources().getString(R.string.passcount_tariff_baby_hint));
        }

        ViewUtils.visible(babyItem, strategy.hasBaby());

        // The shared child description shows when either the children row or the baby row is
        // shown.
        ViewUtils.visible(childDescription, strategy.hasChildren() || strategy.hasBaby());

        // The starting value is shown before the listeners are attached, and it must not be null
        // because setValue reads its counts directly.
        setValue(value);

        adultItem.setListener(new PersonCountDialogItem.Listener() {
            @Override
            public void onMinusClick() {
                // For example, with 2 adults, 1 child and 0 babies, minus on the adult row builds
                // 1/1/0 and validates that; the current value changes only if the validator
                // accepts it.
                PersonCount clone = cloneValue(PersonCountDialogView.this.value);
                clone.full--;
                validateAndSet(clone);
            }

            @Override
            public void onPlusClick() {
                PersonCount clone = cloneValue(PersonCountDialogView.this.value);
                clone.full++;
                validateAndSet(clone);
            }
        });

        childrenItem.setListener(new PersonCountDialogItem.Listener() {
            @Override
            public void onMinusClick() {
                PersonCount clone = cloneValue(PersonCountDialogView.this.value);
                clone.children--;
                validateAndSet(clone);
            }

            @Override
            public void onPlusClick() {
                PersonCount clone = cloneValue(PersonCountDialogView.this.value);
                clone.children++;
                validateAndSet(clone);
            }
        });

        babyItem.setListener(new PersonCountDialogItem.Listener() {
            @Override
            public void onMinusClick() {
                PersonCount clone = cloneValue(PersonCountDialogView.this.value);
                clone.baby--;
                validateAndSet(clone);
            }

            @Override
            public void onPlusClick() {
                PersonCount clone = cloneValue(PersonCountDialogView.this.value);
                clone.baby++;
                validateAndSet(clone);
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this, this);
    }

    public PersonCount getValue() {
        return value;
    }

    /**
     * setValue does no validation; each row gets its count, which also disables that row's minus
     * button at zero.
     */
    public void setValue(final PersonCount value) {
        this.value = value;

        adultItem.setCount(value.full());
        childrenItem.setCount(value.children());
        babyItem.setCount(value.baby());
    }

    /**
     * This is the only path by which taps change the value; rejected copies are dropped, and each
     * error is shown in one short toast separated by blank lines.
     */
    public void validateAndSet(final PersonCount value) {
        final ErrorsBundle errorsBundle = strategy.getValidator().validate(value);
        if (errorsBundle.isValid()) {
            setValue(value);
        } else {
            ViewUtils.toastShort(getContext(), TextUtils.join("\n\n", errorsBundle.getErrors(getContext())));
        }
    }
}
