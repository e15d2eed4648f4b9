/*
 * Wraps the preference_account_delete_dialog layout. Inflating or binding it looks up its two
 * buttons once and keeps them in final fields beside the root LinearLayout. Both inflate overloads
 * end in bind, which either returns a complete object or throws if a button is missing, so callers
 * never get a partly filled binding.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;

public final class PreferenceAccountDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button writeToChat;

  @NonNull
  public final Button writeToEmail;

  private PreferenceAccountDeleteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button writeToChat, @NonNull Button writeToEmail) {
    this.rootView = rootView;
    this.writeToChat = writeToChat;
    this.writeToEmail = writeToEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceAccountDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceAccountDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and the
    // attaching is done by hand below. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.preference_account_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceAccountDeleteDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so breaking out of this block leaves it naming the
    // missing view. For example, if write_to_email is absent, the exception message names that
    // resource.
    missingId: {
      id = R.id.write_to_chat;
      Button writeToChat = ViewBindings.findChildViewById(rootView, id);
      if (writeToChat == null) {
        break missingId;
      }

      id = R.id.write_to_email;
      Button writeToEmail = ViewBindings.findChildViewById(rootView, id);
      if (writeToEmail == null) {
        break missingId;
      }

      return new PreferenceAccountDeleteDialogBinding((LinearLayout) rootView, writeToChat,
          writeToEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
