/*
 * Binds one dialog list item, a FrameLayout root with a single required text view. inflate creates
 * the item and bind checks that the text child is present before building the object.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;

public final class PersonRoutePolicySelectDialogItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView text;

  /**
   * Only bind calls this, after confirming text is non-null.
   */
  private PersonRoutePolicySelectDialogItemBinding(FrameLayout rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PersonRoutePolicySelectDialogItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PersonRoutePolicySelectDialogItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_route_policy_select_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the only error paths are an absent text view, which takes the
   * labelled-block exit, or a root that is not a FrameLayout, which throws ClassCastException.
   */
  public static PersonRoutePolicySelectDialogItemBinding bind(View rootView) {
    // Leaves the block when the view is missing, with its resource id in id.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new PersonRoutePolicySelectDialogItemBinding((FrameLayout) rootView, text);
    }
    // id can only hold R.id.text here, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
