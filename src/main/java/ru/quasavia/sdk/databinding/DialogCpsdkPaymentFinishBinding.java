/*
 * Binds the payment-finish dialog layout to typed references for its button, status icon and two
 * text views. Both inflate overloads lead to bind, which looks up each required child by ID in a
 * fixed order. It then either builds the binding or throws, naming the first ID it could not find.
 * The root field and the value returned by getRoot are the same ConstraintLayout object.
 */
package ru.quasavia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import coil.util._Contexts;

import ru.quasavia.sdk.R;

public final class DialogCpsdkPaymentFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textStatus;

  private DialogCpsdkPaymentFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFinish, @NonNull ImageView iconStatus,
      @NonNull ConstraintLayout root, @NonNull TextView textDescription,
      @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.iconStatus = iconStatus;
    this.root = root;
    this.textDescription = textDescription;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpsdkPaymentFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpsdkPaymentFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the returned view
    // as the layout's own root, so bind receives the ConstraintLayout rather than the parent;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cpsdk_payment_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpsdkPaymentFinishBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below, with id
    // still holding the ID whose lookup failed.
    missingId: {
      id = R.id.button_finish;
      Button buttonFinish = _Contexts.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.icon_status;
      ImageView iconStatus = _Contexts.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed in is not a ConstraintLayout,
      // before the remaining lookups run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text_description;
      TextView textDescription = _Contexts.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = _Contexts.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      return new DialogCpsdkPaymentFinishBinding((ConstraintLayout) rootView, buttonFinish,
          iconStatus, root, textDescription, textStatus);
    }
    // getResourceName turns the numeric ID of the first missing view into its resource name, so
    // the exception message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
