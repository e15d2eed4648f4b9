/*
 * Wraps the dialog's root LinearLayout in a binding that holds no child views, so it only carries
 * the root through getRoot.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.syrolia.R;

public final class PersonRoutePolicySelectDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  private PersonRoutePolicySelectDialogBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PersonRoutePolicySelectDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PersonRoutePolicySelectDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_route_policy_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child ids to check, the only thing bind can verify is that the root is non-null.
   */
  public static PersonRoutePolicySelectDialogBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new PersonRoutePolicySelectDialogBinding((LinearLayout) rootView);
  }
}
