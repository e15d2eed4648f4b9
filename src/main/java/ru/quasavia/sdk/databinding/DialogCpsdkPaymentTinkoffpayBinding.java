/*
 * Binds the Tinkoff Pay payment dialog layout to typed references for a button, status icon and
 * two text views. It looks up the same view IDs as the finish dialog binding, but inflates its own
 * layout resource. bind checks the children in a fixed order and throws for the first one missing.
 * Otherwise it returns a binding whose root field and getRoot are the same ConstraintLayout.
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

public final class DialogCpsdkPaymentTinkoffpayBinding implements ViewBinding {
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

  private DialogCpsdkPaymentTinkoffpayBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogCpsdkPaymentTinkoffpayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpsdkPaymentTinkoffpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind gets the layout root; when attachToParent is true
    // the root is added to parent afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.dialog_cpsdk_payment_tinkoffpay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpsdkPaymentTinkoffpayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block funnels every failed lookup to one error path, with id naming the view
    // that was not found.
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

      // Throws ClassCastException if the view is not a ConstraintLayout; lookups after this point
      // still run only if the cast succeeds.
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

      return new DialogCpsdkPaymentTinkoffpayBinding((ConstraintLayout) rootView, buttonFinish,
          iconStatus, root, textDescription, textStatus);
    }
    // Only a break from the block above reaches this line, so id is always the first required ID
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
