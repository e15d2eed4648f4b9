/*
 * Binds one card row: an image and two texts, name and number, inside a LinearLayout. It is used
 * on its own through inflate, and is also built by QuasaviaCardSelectedBinding.bind from that
 * layout's card include. The three ids must therefore exist under whichever view is passed to
 * bind.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;

public final class QuasaviaSelectCardListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  private QuasaviaSelectCardListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardImage, @NonNull TextView name, @NonNull TextView number) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.name = name;
    this.number = number;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuasaviaSelectCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuasaviaSelectCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the row goes to the end of the parent through addView, so repeated
    // calls append rows in call order.
    View root = inflater.inflate(R.layout.quasavia_select_card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuasaviaSelectCardListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is spelled cardImage rather than in snake case, so renaming it in the layout means
      // changing this line to match.
      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. When nested, that is the root of the card include,
      // not of the enclosing layout.
      return new QuasaviaSelectCardListItemBinding((LinearLayout) rootView, cardImage, name,
          number);
    }
    // When this class is bound through QuasaviaCardSelectedBinding, this is the message that
    // caller sees for a missing row view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
