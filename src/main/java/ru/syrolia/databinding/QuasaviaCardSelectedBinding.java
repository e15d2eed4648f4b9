/*
 * Binds the quasavia_card_selected layout, which shows one already chosen card above a pay button,
 * with a title section. bind resolves the pay button, the content column and two included
 * sections. The card include is wrapped in QuasaviaSelectCardListItemBinding, so its cardImage,
 * name and number views are reached through the card field, the same way as in a standalone list
 * row.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.syrolia.R;

public final class QuasaviaCardSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonPay;

  @NonNull
  public final QuasaviaSelectCardListItemBinding card;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final BottomNavigationSheetTitleBinding title;

  private QuasaviaCardSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonPay, @NonNull QuasaviaSelectCardListItemBinding card,
      @NonNull LinearLayout content, @NonNull BottomNavigationSheetTitleBinding title) {
    this.rootView = rootView;
    this.buttonPay = buttonPay;
    this.card = card;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuasaviaCardSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuasaviaCardSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quasavia_card_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuasaviaCardSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_pay;
      MaterialButton buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.card;
      // Once the card view is found, QuasaviaSelectCardListItemBinding.bind checks for cardImage,
      // name and number under it and throws its own exception if one is absent. For example, a
      // card include without a number view fails with a message naming number, not card, and the
      // content and title checks below never run.
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      QuasaviaSelectCardListItemBinding binding_card = QuasaviaSelectCardListItemBinding.bind(card);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      // The title include is checked last, after the nested card binding has already been built.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      BottomNavigationSheetTitleBinding binding_title = BottomNavigationSheetTitleBinding.bind(title);

      // The cast requires a LinearLayout root. The card and title arguments are binding objects,
      // not views.
      return new QuasaviaCardSelectedBinding((LinearLayout) rootView, buttonPay, binding_card,
          content, binding_title);
    }
    // Covers only misses found directly in this method; misses inside the card include are
    // reported by the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
