/*
 * Wraps the fragment_login layout so callers get typed references to its toolbar, load layout and
 * fragment container instead of looking each view up by hand. Both inflate overloads build the
 * view tree and pass its root to bind, which finds every required child or throws, and getRoot
 * returns the root for the fragment to use as its content.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;
import ru.syrolia.common.ui.LoadLayout;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final LoadLayout loadLayout;

  @NonNull
  public final Toolbar toolbar;

  private FragmentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView container, @NonNull LoadLayout loadLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.loadLayout = loadLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater give the root the parent's
    // layout params while attaching stays a separate step below; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on any break the id variable holds the first
    // view that was not found, checked in the order container, load_layout, toolbar.
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.load_layout;
      LoadLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new FragmentLoginBinding((LinearLayout) rootView, container, loadLayout, toolbar);
    }
    // getResourceName returns the package:type/entry form, so a missing toolbar gives a message
    // ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
