/*
 * Card security code input that accepts digits only, masks them like a password and caps the
 * length at MAX_LENGTH characters. validateCurrentValue checks the raw text with CvcValidator and
 * keeps it only when it is valid; updateCard then copies that kept value into the Card.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.ui.field;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import dravolix.validation.ErrorsBundle;

import ru.syrolia.R;
import ru.syrolia.order.payment.card.processors.rzd.card.models.Card;
import ru.syrolia.order.payment.card.processors.rzd.card.models.validators.CvcValidator;
import ru.syrolia.order.payment.card.processors.rzd.card.ui.field.base.BaseCardField;

public class CvcField extends BaseCardField {
  public static final int MAX_LENGTH = 4;
  private String validValue;

  public CvcField(Context context) {
    super(context);
    initialize();
  }

  private void initialize() {
    setInputType(InputType.TYPE_CLASS_NUMBER);
    setTransformationMethod(PasswordTransformationMethod.getInstance());
    setHint(R.string.field_cvc_hint);
    // LengthFilter rejects input past 4 characters; e.g. typing a fifth digit leaves the text
    // unchanged.
    setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
  }

  @Override
  public void updateCard(Card card) {
    // This writes null when the last validation failed or never ran.
    card.setCvc(validValue);
  }

  @Override
  public ErrorsBundle validateCurrentValue() {
    String value = getText().toString();
    ErrorsBundle errors = new CvcValidator().validate(value);
    // Unlike NameField, the text is not trimmed before validation.
    validValue = errors.isValid() ? value : null;
    return errors;
  }

  public CvcField(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public CvcField(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }
}
