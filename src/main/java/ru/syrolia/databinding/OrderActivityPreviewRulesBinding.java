/*
 * Binds the purchase rules section, a LinearLayout with a buy ProgressButton, an email field with
 * its info text and container, a rules checkbox and a hint. bind checks all six children before
 * building the object, either on its own or when called by the order preview binding for its
 * included rules view.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.syrolia.R;
import ru.syrolia.ui.ProgressButton;

public final class OrderActivityPreviewRulesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressButton buyButton;

  public final TextInputEditText email;

  public final TextView emailInfo;

  public final LinearLayout emailLayout;

  public final CheckBox rulesCheckbox;

  public final TextView rulesHint;

  /**
   * Private and called only by bind once every view is confirmed, so the six public fields are
   * non-null.
   */
  private OrderActivityPreviewRulesBinding(LinearLayout rootView, ProgressButton buyButton,
      TextInputEditText email, TextView emailInfo, LinearLayout emailLayout,
      CheckBox rulesCheckbox, TextView rulesHint) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.email = email;
    this.emailInfo = emailInfo;
    this.emailLayout = emailLayout;
    this.rulesCheckbox = rulesCheckbox;
    this.rulesHint = rulesHint;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static OrderActivityPreviewRulesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderActivityPreviewRulesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view to parent only when attachToParent is
    // true; a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.order_activity_preview_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up buyButton first and rules_hint last, stopping at the first one absent. Called from
   * the preview binding, its exception passes straight through that caller.
   */
  public static OrderActivityPreviewRulesBinding bind(View rootView) {
    // Leaves the block at the first missing view, with its resource id in id.
    int id;
    missingId: {
      id = R.id.buyButton;
      ProgressButton buyButton = (ProgressButton) ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_info;
      TextView emailInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailInfo == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.rules_checkbox;
      CheckBox rulesCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (rulesCheckbox == null) {
        break missingId;
      }

      id = R.id.rules_hint;
      TextView rulesHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rulesHint == null) {
        break missingId;
      }

      return new OrderActivityPreviewRulesBinding((LinearLayout) rootView, buyButton, email,
          emailInfo, emailLayout, rulesCheckbox, rulesHint);
    }
    // For example, with email_info absent, id holds R.id.email_info, the email_layout,
    // rules_checkbox and rules_hint lookups never run, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
