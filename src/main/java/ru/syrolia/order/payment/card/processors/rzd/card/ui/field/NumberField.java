/*
 * Card number input limited to digits and 19 characters. afterTextChanged recomputes the card type
 * from the text on every edit and tells the listener only when the type differs from the last one
 * reported. validateCurrentValue keeps the number only when NumberValidator accepts it, and
 * updateCard writes that kept value, so updateCard should follow a passing validation.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.ui.field;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import dravolix.validation.ErrorsBundle;

import ru.syrolia.order.payment.card.processors.rzd.card.models.Card;
import ru.syrolia.order.payment.card.processors.rzd.card.models.CardType;
import ru.syrolia.order.payment.card.processors.rzd.card.models.validators.NumberValidator;
import ru.syrolia.order.payment.card.processors.rzd.card.ui.field.base.BaseCardField;

/**
 * Card number field. It tells its listener whenever the card type implied by the first digit
 * changes; an empty field reports null.
 */
public class NumberField extends BaseCardField {
  public static final int MAX_LENGTH = 19;
  /**
   * Null unless the last validation passed; updateCard writes it unchanged, so after a failed
   * check the card gets a null number.
   */
  private String validValue;
  /**
   * The last type reported. It starts null, which matches an empty field, so nothing is reported
   * before the first digit.
   */
  private CardType cardType;
  private OnCardTypeChangeListener onCardTypeChangeListener;

  public interface OnCardTypeChangeListener {
    void onCardTypeChange(CardType type);
  }

  public NumberField(Context context) {
    super(context);
    initialize();
  }

  public NumberField(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public NumberField(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  private void initialize() {
    setInputType(InputType.TYPE_CLASS_NUMBER);
    // NumberValidator accepts up to 19 digits.
    setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
  }

  /**
   * One listener at a time; null is allowed and stops the reports, since it is checked before each
   * call.
   */
  public void setOnCardTypeChangeListener(OnCardTypeChangeListener onCardTypeChangeListener) {
    this.onCardTypeChangeListener = onCardTypeChangeListener;
  }

  @Override
  public void afterTextChanged(Editable s) {
    super.afterTextChanged(s);
    // Empty or null text yields null without calling getCardTypeByNumber; otherwise the whole
    // current text decides the type.
    CardType type = s == null || s.length() == 0 ? null : CardType.getCardTypeByNumber(s.toString());
    // More digits that keep the same type report nothing; clearing the field after a type was
    // shown reports null once.
    if (type != cardType) {
      cardType = type;
      if (onCardTypeChangeListener != null) {
        onCardTypeChangeListener.onCardTypeChange(type);
      }
    }
  }

  @Override
  public void updateCard(Card card) {
    card.setNumber(validValue);
  }

  @Override
  public ErrorsBundle validateCurrentValue() {
    // The text goes to NumberValidator untrimmed, unlike the expiry field.
    String value = getText().toString();
    ErrorsBundle errors = new NumberValidator().validate(value);
    validValue = errors.isValid() ? value : null;
    return errors;
  }
}
