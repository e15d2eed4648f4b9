/*
 * Binds quasavia_payment_fragment, a FrameLayout whose only required child is a
 * FragmentContainerView into which other fragments can be placed. inflate builds the tree and bind
 * resolves the container or throws.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;

public final class QuasaviaPaymentFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  private QuasaviaPaymentFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuasaviaPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuasaviaPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added after inflation, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.quasavia_payment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuasaviaPaymentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any failure here always names container.
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, matching getRoot.
      return new QuasaviaPaymentFragmentBinding((FrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as one ending in ":id/container", rather
    // than the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
