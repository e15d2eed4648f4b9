/*
 * Binds the card-entry layout. It holds three text fields for card number, expiry and CVV, each
 * with a matching TextInputLayout, plus an icon image, a store-card checkbox, a pay button, a
 * content column and an included title section. inflate builds the tree and calls bind, which
 * resolves each child in field order and wraps the title include in its own
 * BottomNavigationSheetTitleBinding. bind either returns a fully populated instance or throws
 * naming the first missing id. Callers read the entered card data and the checkbox state through
 * the public fields, and show the form through getRoot.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.syrolia.R;

public final class QuasaviaCardInputFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonPay;

  @NonNull
  public final LinearLayout content;

  /**
   * The edit fields and the TextInputLayout fields are looked up by separate ids, so each of
   * number, expiry and CVV gives two distinct references; renaming one id in the layout breaks
   * only its own lookup.
   */
  @NonNull
  public final TextInputEditText editCardCvv;

  @NonNull
  public final TextInputEditText editCardExp;

  @NonNull
  public final TextInputEditText editCardNumber;

  @NonNull
  public final ImageView icPs;

  @NonNull
  public final MaterialCheckBox storeCard;

  @NonNull
  public final TextInputLayout tilCardCvv;

  @NonNull
  public final TextInputLayout tilCardExp;

  @NonNull
  public final TextInputLayout tilCardNumber;

  /**
   * Held as a nested binding rather than a raw View, so the title's inner views are reached
   * through title's own fields, not through this class.
   */
  @NonNull
  public final BottomNavigationSheetTitleBinding title;

  private QuasaviaCardInputFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonPay, @NonNull LinearLayout content,
      @NonNull TextInputEditText editCardCvv, @NonNull TextInputEditText editCardExp,
      @NonNull TextInputEditText editCardNumber, @NonNull ImageView icPs,
      @NonNull MaterialCheckBox storeCard, @NonNull TextInputLayout tilCardCvv,
      @NonNull TextInputLayout tilCardExp, @NonNull TextInputLayout tilCardNumber,
      @NonNull BottomNavigationSheetTitleBinding title) {
    this.rootView = rootView;
    this.buttonPay = buttonPay;
    this.content = content;
    this.editCardCvv = editCardCvv;
    this.editCardExp = editCardExp;
    this.editCardNumber = editCardNumber;
    this.icPs = icPs;
    this.storeCard = storeCard;
    this.tilCardCvv = tilCardCvv;
    this.tilCardExp = tilCardExp;
    this.tilCardNumber = tilCardNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuasaviaCardInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuasaviaCardInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards, so the parent's layout params still
    // apply; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.quasavia_card_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuasaviaCardInputFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in a fixed order from button_pay to title, and id always holds the one
    // being tried. If both ic_ps and store_card are missing, the message names ic_ps.
    missingId: {
      id = R.id.button_pay;
      MaterialButton buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.edit_card_cvv;
      TextInputEditText editCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (editCardCvv == null) {
        break missingId;
      }

      id = R.id.edit_card_exp;
      TextInputEditText editCardExp = ViewBindings.findChildViewById(rootView, id);
      if (editCardExp == null) {
        break missingId;
      }

      id = R.id.edit_card_number;
      TextInputEditText editCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (editCardNumber == null) {
        break missingId;
      }

      id = R.id.ic_ps;
      ImageView icPs = ViewBindings.findChildViewById(rootView, id);
      if (icPs == null) {
        break missingId;
      }

      id = R.id.store_card;
      MaterialCheckBox storeCard = ViewBindings.findChildViewById(rootView, id);
      if (storeCard == null) {
        break missingId;
      }

      id = R.id.til_card_cvv;
      TextInputLayout tilCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (tilCardCvv == null) {
        break missingId;
      }

      id = R.id.til_card_exp;
      TextInputLayout tilCardExp = ViewBindings.findChildViewById(rootView, id);
      if (tilCardExp == null) {
        break missingId;
      }

      id = R.id.til_card_number;
      TextInputLayout tilCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilCardNumber == null) {
        break missingId;
      }

      id = R.id.title;
      // Fetched as a plain View because only BottomNavigationSheetTitleBinding.bind deals with its
      // concrete type. An exception thrown inside that call passes straight out of this method,
      // bypassing the missing-id message below.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      BottomNavigationSheetTitleBinding binding_title = BottomNavigationSheetTitleBinding.bind(title);

      // The cast requires the layout root to be a LinearLayout, as getRoot declares.
      return new QuasaviaCardInputFragmentBinding((LinearLayout) rootView, buttonPay, content,
          editCardCvv, editCardExp, editCardNumber, icPs, storeCard, tilCardCvv, tilCardExp,
          tilCardNumber, binding_title);
    }
    // Reached only through a break, so id is the single missing view, never an earlier one that
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
