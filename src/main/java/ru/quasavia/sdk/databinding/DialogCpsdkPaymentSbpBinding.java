/*
 * Binds the SBP payment dialog layout to typed references for its ComposeView and drag-handle
 * image. inflate either path ends in bind, which checks both children by ID in order. It returns
 * the binding only when both are present and otherwise throws with the missing resource name. The
 * root field and getRoot both refer to the same ConstraintLayout.
 */
package ru.quasavia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import coil.util._Contexts;

import ru.quasavia.sdk.R;

public final class DialogCpsdkPaymentSbpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView imageDragHandle;

  @NonNull
  public final ConstraintLayout root;

  private DialogCpsdkPaymentSbpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ImageView imageDragHandle,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.imageDragHandle = imageDragHandle;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpsdkPaymentSbpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpsdkPaymentSbpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the returned view is the layout root;
    // attaching is a separate addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cpsdk_payment_sbp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpsdkPaymentSbpBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id set to the failing ID, which the code
    // after the block reports.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = _Contexts.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.image_drag_handle;
      ImageView imageDragHandle = _Contexts.findChildViewById(rootView, id);
      if (imageDragHandle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the passed view is not a ConstraintLayout; root
      // and rootView end up as one object.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new DialogCpsdkPaymentSbpBinding((ConstraintLayout) rootView, composeView,
          imageDragHandle, root);
    }
    // Reached only through a break above: the resource name of the missing ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
