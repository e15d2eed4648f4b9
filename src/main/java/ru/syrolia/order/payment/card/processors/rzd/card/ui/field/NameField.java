/*
 * Cardholder name input whose keyboard is set to capital letters with no suggestions.
 * validateCurrentValue trims the text, checks it with NameValidator and stores it only if it is
 * valid; updateCard writes that stored value into the Card in upper case.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.ui.field;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import java.util.Locale;

import dravolix.validation.ErrorsBundle;

import ru.syrolia.R;
import ru.syrolia.order.payment.card.processors.rzd.card.models.Card;
import ru.syrolia.order.payment.card.processors.rzd.card.models.validators.NameValidator;
import ru.syrolia.order.payment.card.processors.rzd.card.ui.field.base.BaseCardField;

public class NameField extends BaseCardField {
  private String validValue;

  public NameField(Context context) {
    super(context);
    initialize();
  }

  private void initialize() {
    setHint(R.string.field_name_hint);
    // The caps flag only affects the keyboard; the actual upper-casing happens in updateCard.
    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
  }

  @Override
  public void updateCard(Card card) {
    card.setName(validValue.toUpperCase(Locale.ENGLISH));
  }

  @Override
  public ErrorsBundle validateCurrentValue() {
    // Because of trimming, text such as "  ABC " is validated and stored as "ABC".
    String value = getText().toString().trim();
    ErrorsBundle errors = new NameValidator().validate(value);
    validValue = errors.isValid() ? value : null;
    return errors;
  }

  public NameField(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public NameField(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }
}
