/*
 * Binds the support_chat_attach_order_dialog layout: a LinearLayout root holding a RecyclerView
 * and a title view that gets its own nested binding. bind resolves the list first, then the title
 * view, and wraps that view in BottomNavigationSheetTitleBinding, so a single call yields both
 * levels.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import ru.syrolia.R;

public final class SupportChatAttachOrderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BottomNavigationSheetTitleBinding title;

  private SupportChatAttachOrderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull BottomNavigationSheetTitleBinding title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportChatAttachOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportChatAttachOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.support_chat_attach_order_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportChatAttachOrderDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View because only its presence is checked here. Its own children are
      // resolved by the nested bind on the next line.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Runs outside the missing-id path, so a failure inside this nested bind propagates as is
      // instead of being reported under this layout's id.
      BottomNavigationSheetTitleBinding binding_title = BottomNavigationSheetTitleBinding.bind(title);

      return new SupportChatAttachOrderDialogBinding((LinearLayout) rootView, recyclerView,
          binding_title);
    }
    // getResourceName turns the int id into its resource name for the message. This runs only
    // after a break, never on success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
