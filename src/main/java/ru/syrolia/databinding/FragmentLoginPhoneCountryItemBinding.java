/*
 * Wraps one country row layout, with a code text, a flag image and a name text, in a binding
 * object whose root is a LinearLayout. inflate creates the row and bind checks that all three
 * children exist before any instance is built.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;

public final class FragmentLoginPhoneCountryItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView code;

  public final ImageView flag;

  public final TextView name;

  /**
   * Reached only from bind after all three lookups succeeded, so code, flag and name are never
   * null.
   */
  private FragmentLoginPhoneCountryItemBinding(LinearLayout rootView, TextView code,
      ImageView flag, TextView name) {
    this.rootView = rootView;
    this.code = code;
    this.flag = flag;
    this.name = name;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentLoginPhoneCountryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLoginPhoneCountryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_phone_country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up code, flag and name in that order. If one is absent, the lookups after it are skipped
   * and the exception names the first missing id; for example, with flag absent, name is never
   * looked up.
   */
  public static FragmentLoginPhoneCountryItemBinding bind(View rootView) {
    // Leaves the block at the first missing view, with its resource id in id.
    int id;
    missingId: {
      id = R.id.code;
      TextView code = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new FragmentLoginPhoneCountryItemBinding((LinearLayout) rootView, code, flag, name);
    }
    // getResourceName turns the integer id into its readable resource name so that the exception
    // message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
