/*
 * Card-entry form view that inflates its own layout, shows an icon for every known card type, and
 * shows the detected type of the typed number as an icon inside the number field. NumberField
 * reports type changes through onCardTypeChange. getValidCard validates the CVC, expiry, name and
 * number child fields together. Only when all of them pass does each field write its value into a
 * new Card, after which the keyboard is hidden. A help button opens a CVV explanation dialog.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.syrolia.R;
import ru.syrolia.order.payment.card.processors.rzd.card.models.Card;
import ru.syrolia.order.payment.card.processors.rzd.card.models.CardType;
import ru.syrolia.order.payment.card.processors.rzd.card.ui.field.NumberField;
import ru.syrolia.order.payment.card.processors.rzd.card.ui.field.base.BaseCardField;
import ru.syrolia.utils.KeyboardUtils;

public class CardInputView extends RelativeLayout implements NumberField.OnCardTypeChangeListener {
  @BindView(R.id.cardTypeIconList)
  LinearLayout cardTypeIconList;

  @BindView(R.id.cardNumberField)
  NumberField cardNumberField;

  public CardInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The layout must be inflated into this view before binding, or the bound fields would not be
    // found; both steps must come before the calls below that use those fields.
    inflate(context, R.layout.card_input_view, this);
    ButterKnife.bind(this, this);
    showAvailableCardTypes();
    cardNumberField.setOnCardTypeChangeListener(this);
    // An empty number has no card type, so null is passed to clear the icon in the number field.
    if (TextUtils.isEmpty(cardNumberField.getText())) {
      onCardTypeChange(null);
    }
  }

  private Card createValidCardFromForm() {
    int[] children = {
        R.id.cardCvcField,
        R.id.cardExpiryField,
        R.id.cardNameField,
        R.id.cardNumberField
    };
    boolean valid = true;
    for (int c : children) {
      BaseCardField field = findViewById(c);
      // validate() is evaluated before && so every field is checked even after an earlier failure;
      // e.g. an invalid CVC sets valid to false, yet expiry, name and number are still validated.
      valid = field.validate() && valid;
    }

    if (!valid) return null;

    // This second pass runs only when all four fields passed, so each updateCard sees the value
    // its own validation accepted.
    Card card = new Card();
    for (int c : children) {
      BaseCardField field = findViewById(c);
      field.updateCard(card);
    }
    return card;
  }

  private void hideSoftKeyboard() {
    Context context = getContext();
    if (!(context instanceof Activity)) return;
    KeyboardUtils.hideKeyboard(((Activity) context).getCurrentFocus());
  }

  private void showAvailableCardTypes() {
    // Clearing first keeps repeated calls from duplicating icons.
    cardTypeIconList.removeAllViews();
    for (CardType type : CardType.allKnown()) {
      ImageView icon = new ImageView(getContext());
      icon.setImageResource(type.getIcon());
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setMargins(0, 0, 5, 0);
      icon.setLayoutParams(params);
      cardTypeIconList.addView(icon);
    }
  }

  /**
   * Собирает из формы объект Card, предварительно проведя валидацию
   *
   * @return Если результат валидации = false то вернёт {@code null}
   */
  public Card getValidCard() {
    Card card = createValidCardFromForm();
    if (card == null) return null;
    hideSoftKeyboard();
    return card;
  }

  @Override
  public void onCardTypeChange(CardType type) {
    // Only the right-hand drawable is set; resource id 0 means no drawable, which is how a null
    // type removes the icon.
    cardNumberField.setCompoundDrawablesWithIntrinsicBounds(0, 0, type == null ? 0 : type.getIcon(), 0);
  }

  @OnClick(R.id.cvv_help_button)
  public void showCvvHelpDialog() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
    dialog.setTitle(R.string.ccv_help_title);
    dialog.setMessage(R.string.ccv_help_description);
    dialog.setPositiveButton(R.string.close, null);
    dialog.show();
  }
}
