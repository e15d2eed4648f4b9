/*
 * Gives typed access to the fragment_login_main layout: a scrolling root with a hint text, a
 * fragment container for the phone method, and three sign-in rows for Google, Rzd and Vk. inflate
 * builds the tree and hands it to bind, which resolves all five children or throws. A returned
 * object therefore never holds a null field, and getRoot returns the NestedScrollView to install
 * as the fragment's view.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;

public final class FragmentLoginMainBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView loginHint;

  /**
   * A FragmentContainerView, so code holding this binding can place a child fragment inside the
   * login screen at this spot.
   */
  @NonNull
  public final FragmentContainerView phoneMethodContainer;

  /**
   * The three sign-in entries are typed as LinearLayout rows, not buttons, so any listener is
   * attached to the whole row.
   */
  @NonNull
  public final LinearLayout signWithGoogle;

  @NonNull
  public final LinearLayout signWithRzd;

  @NonNull
  public final LinearLayout signWithVk;

  private FragmentLoginMainBinding(@NonNull NestedScrollView rootView, @NonNull TextView loginHint,
      @NonNull FragmentContainerView phoneMethodContainer, @NonNull LinearLayout signWithGoogle,
      @NonNull LinearLayout signWithRzd, @NonNull LinearLayout signWithVk) {
    this.rootView = rootView;
    this.loginHint = loginHint;
    this.phoneMethodContainer = phoneMethodContainer;
    this.signWithGoogle = signWithGoogle;
    this.signWithRzd = signWithRzd;
    this.signWithVk = signWithVk;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginMainBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order login_hint, phone_method_container, sign_with_google,
    // sign_with_rzd, sign_with_vk. The break leaves id on the first miss: if both the rzd and vk
    // rows are absent, only sign_with_rzd is reported.
    missingId: {
      id = R.id.login_hint;
      TextView loginHint = ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.phone_method_container;
      FragmentContainerView phoneMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneMethodContainer == null) {
        break missingId;
      }

      id = R.id.sign_with_google;
      LinearLayout signWithGoogle = ViewBindings.findChildViewById(rootView, id);
      if (signWithGoogle == null) {
        break missingId;
      }

      id = R.id.sign_with_rzd;
      LinearLayout signWithRzd = ViewBindings.findChildViewById(rootView, id);
      if (signWithRzd == null) {
        break missingId;
      }

      id = R.id.sign_with_vk;
      LinearLayout signWithVk = ViewBindings.findChildViewById(rootView, id);
      if (signWithVk == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView, matching the type getRoot
      // returns.
      return new FragmentLoginMainBinding((NestedScrollView) rootView, loginHint, phoneMethodContainer, signWithGoogle, signWithRzd, signWithVk);
    }
    // The resource name is only looked up on failure, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
