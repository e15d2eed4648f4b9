/*
 * Binds the support_chat_attach_order_dialog_item layout to an ImageView and four TextViews under
 * a LinearLayout root. Each call to inflate or bind produces a separate binding. Its final fields
 * keep pointing at that one view tree for as long as the binding is kept.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;

public final class SupportChatAttachOrderDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView needPrint;

  @NonNull
  public final TextView returned;

  @NonNull
  public final TextView route;

  private SupportChatAttachOrderDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardImage, @NonNull TextView description, @NonNull TextView needPrint,
      @NonNull TextView returned, @NonNull TextView route) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.description = description;
    this.needPrint = needPrint;
    this.returned = returned;
    this.route = route;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportChatAttachOrderDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout params. The three-argument
    // overload with a real parent keeps the layout params that the root declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportChatAttachOrderDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below instead of by the inflater, and a true value
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.support_chat_attach_order_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportChatAttachOrderDialogItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups run in field order, and the first null breaks out with id still set to that
    // view's id. For example, a missing need_print yields a message naming need_print even if
    // returned and route are also missing.
    missingId: {
      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.need_print;
      TextView needPrint = ViewBindings.findChildViewById(rootView, id);
      if (needPrint == null) {
        break missingId;
      }

      id = R.id.returned;
      TextView returned = ViewBindings.findChildViewById(rootView, id);
      if (returned == null) {
        break missingId;
      }

      id = R.id.route;
      TextView route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a wrong root type shows up as a
      // ClassCastException, not as the missing-id message.
      return new SupportChatAttachOrderDialogItemBinding((LinearLayout) rootView, cardImage,
          description, needPrint, returned, route);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
