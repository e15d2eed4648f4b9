/*
 * Binds quasavia_select_card_fragment: a list area held in container, a pay-with-new-card row and
 * an included title section. bind resolves the first two as LinearLayouts and wraps the title
 * include in BottomNavigationSheetTitleBinding. getRoot returns the LinearLayout that holds them
 * all.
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

import ru.syrolia.R;

public final class QuasaviaSelectCardFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain LinearLayout, so any rows shown here are child views added directly.
   * QuasaviaSelectCardListItemBinding.inflate(inflater, container, true) is one call that appends
   * such a row.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout payWithNewCard;

  @NonNull
  public final BottomNavigationSheetTitleBinding title;

  private QuasaviaSelectCardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout payWithNewCard,
      @NonNull BottomNavigationSheetTitleBinding title) {
    this.rootView = rootView;
    this.container = container;
    this.payWithNewCard = payWithNewCard;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuasaviaSelectCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuasaviaSelectCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when not attaching; attaching with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.quasavia_select_card_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuasaviaSelectCardFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, pay_with_new_card, title; the first that returns null ends the block
    // with id set to it.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.pay_with_new_card;
      LinearLayout payWithNewCard = ViewBindings.findChildViewById(rootView, id);
      if (payWithNewCard == null) {
        break missingId;
      }

      id = R.id.title;
      // The raw include view is only checked for presence here. What it must contain is left to
      // BottomNavigationSheetTitleBinding.bind, whose exceptions pass straight through.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      BottomNavigationSheetTitleBinding binding_title = BottomNavigationSheetTitleBinding.bind(title);

      // The cast requires a LinearLayout root.
      return new QuasaviaSelectCardFragmentBinding((LinearLayout) rootView, container,
          payWithNewCard, binding_title);
    }
    // Names only views missing from this layout itself.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
