/*
 * Base for card-entry text fields that check themselves. Each constructor registers the field as
 * its own focus and text listener, so typing clears any shown error and losing focus runs
 * validate(). Subclasses supply validateCurrentValue(), whose ErrorsBundle drives setError, and
 * updateCard to copy the field's value into a Card. Error state shows both as the platform error
 * and as a switch between the normal and the error text color.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.ui.field.base;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import dravolix.validation.ErrorsBundle;

import ru.syrolia.R;
import ru.syrolia.order.payment.card.processors.rzd.card.models.Card;

public abstract class BaseCardField extends AppCompatEditText
    implements View.OnFocusChangeListener, TextWatcher {

  public BaseCardField(Context context) {
    super(context, null);
    initialize();
  }

  public BaseCardField(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public BaseCardField(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  /**
   * Called from every constructor after super, so the listeners are attached however the view is
   * inflated.
   */
  private void initialize() {
    setOnFocusChangeListener(this);
    addTextChangedListener(this);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable s) {
    // Any edit hides a previous error, which comes back only on the next validate().
    setError(null);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (!hasFocus) {
      validate();
    }
  }

  @Override
  public void setError(CharSequence error) {
    // Null restores the normal text color, so clearing an error also undoes the red text.
    if (error == null) {
      setTextColor(getResources().getColor(R.color.text_color_01, getContext().getTheme()));
      super.setError(null);
    } else {
      setTextColor(getResources().getColor(R.color.text_error, getContext().getTheme()));
      super.setError(error);
    }
  }

  public abstract ErrorsBundle validateCurrentValue();

  public abstract void updateCard(Card card);

  /**
   * validateCurrentValue runs once, and its bundle both sets or clears the error and gives the
   * result, so a focus loss and an explicit call show the same message.
   */
  public boolean validate() {
    ErrorsBundle errorsBundle = validateCurrentValue();
    if (errorsBundle.isValid()) {
      setError(null);
    } else {
      setError(errorsBundle.getErrorsOneLine(getContext()));
    }
    return errorsBundle.isValid();
  }
}
