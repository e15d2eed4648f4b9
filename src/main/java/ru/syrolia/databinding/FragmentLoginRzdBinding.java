/*
 * Binds the login form layout, a NestedScrollView with login and password text fields and a sign
 * button. inflate creates the tree from R.layout.fragment_login_rzd and bind checks the three
 * children, which then become non-null public fields.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ru.syrolia.R;

public final class FragmentLoginRzdBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final TextInputEditText login;

  public final TextInputEditText password;

  public final MaterialButton sign;

  /**
   * Only bind calls this, after confirming all three views, so the fields can be used without null
   * checks.
   */
  private FragmentLoginRzdBinding(NestedScrollView rootView, TextInputEditText login,
      TextInputEditText password, MaterialButton sign) {
    this.rootView = rootView;
    this.login = login;
    this.password = password;
    this.sign = sign;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentLoginRzdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLoginRzdBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards only when asked; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_login_rzd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks login, then password, then sign; the first one absent stops the search. The cast of
   * rootView to NestedScrollView comes last, so a root of another class throws ClassCastException
   * only when all three children are present.
   */
  public static FragmentLoginRzdBinding bind(View rootView) {
    // Leaves the block at the first missing view, with its resource id in id.
    int id;
    missingId: {
      id = R.id.login;
      TextInputEditText login = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.sign;
      MaterialButton sign = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      return new FragmentLoginRzdBinding((NestedScrollView) rootView, login, password, sign);
    }
    // For example, with login and password present but sign absent, id still equals R.id.sign and
    // its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
