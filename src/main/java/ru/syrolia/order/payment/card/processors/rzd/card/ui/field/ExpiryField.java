/*
 * Parses expiry text typed as MM/YY or MMYY and, when ExpiryValidator accepts it, keeps the month
 * and full year until updateCard copies them into the Card. validateCurrentValue is the only place
 * that sets validValue, and it clears it on every failure. So updateCard depends on the last
 * validation having passed.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.ui.field;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dravolix.validation.ErrorsBundle;

import ru.syrolia.R;
import ru.syrolia.order.payment.card.processors.rzd.card.models.Card;
import ru.syrolia.order.payment.card.processors.rzd.card.models.validators.ExpiryValidator;
import ru.syrolia.order.payment.card.processors.rzd.card.ui.field.base.BaseCardField;

/**
 * Expiry date field in the form MM/YY as printed on the card; the year is stored in full
 * (YY + 2000), as ExpiryValidator expects.
 */
public class ExpiryField extends BaseCardField {
  public static final int MAX_LENGTH = 5;
  /**
   * The slash is optional, so "0930" and "09/30" both match; \A and \z anchor the whole trimmed
   * text, and MAX_LENGTH leaves room for MM/YY.
   */
  private static final Pattern VALID_PATTERN = Pattern.compile("\\A(\\d{2})/?(\\d{2})\\z");
  /**
   * Null until a validation passes, and reset at the start of each one, so a date from an earlier
   * valid entry does not outlive a later invalid edit.
   */
  private ExpiryValidator.ExprDate validValue;

  public ExpiryField(Context context) {
    super(context);
    initialize();
  }

  public ExpiryField(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public ExpiryField(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  private void initialize() {
    setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
    setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
  }

  @Override
  public void updateCard(Card card) {
    // Reads validValue without a null check, so this relies on the last validateCurrentValue
    // having passed.
    card.setExpMonth(validValue.month);
    card.setExpYear(validValue.year);
  }

  @Override
  public ErrorsBundle validateCurrentValue() {
    validValue = null;
    Matcher matcher = VALID_PATTERN.matcher(getText().toString().trim());
    // A wrong shape, such as "9/30" with a one-digit month, gets the format error here; month
    // values such as 13 are not rejected by this check.
    if (!matcher.matches()) {
      return ErrorsBundle.createWithError(R.string.card_input_error_expirity_wrong_check_again);
    }
    // For example, "09/30" gives month 9 and year 2030; any two-digit year maps into 2000 to 2099.
    ExpiryValidator.ExprDate date = new ExpiryValidator.ExprDate(
        Integer.parseInt(matcher.group(1)), 2000 + Integer.parseInt(matcher.group(2)));
    ErrorsBundle errors = new ExpiryValidator().validate(date);
    validValue = errors.isValid() ? date : null;
    return errors;
  }
}
