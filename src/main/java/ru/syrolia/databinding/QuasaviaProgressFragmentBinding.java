/*
 * Binds quasavia_progress_fragment, a FrameLayout root holding a status icon and a status text.
 * inflate builds the tree and passes it to bind, which returns an instance only when both views
 * are found.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;

public final class QuasaviaProgressFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both view fields are final, so a binding points at the same two views for its whole life.
   * Showing a new status means setting the image or text on them, not swapping the views.
   */
  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final TextView textStatus;

  private QuasaviaProgressFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconStatus, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.iconStatus = iconStatus;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuasaviaProgressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuasaviaProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: inflate detached, then attach by hand only if asked.
    View root = inflater.inflate(R.layout.quasavia_progress_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuasaviaProgressFragmentBinding bind(@NonNull View rootView) {
    int id;
    // icon_status is checked before text_status, so if both are missing only icon_status appears
    // in the message.
    missingId: {
      id = R.id.icon_status;
      ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new QuasaviaProgressFragmentBinding((FrameLayout) rootView, iconStatus,
          textStatus);
    }
    // Thrown as NullPointerException, so callers that expect a missing view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
