/*
 * Binds the views of ChangePasswordDialog's layout to its fields and clears them again;
 * ButterKnife.bind(this, view) in ChangePasswordDialog uses this class. Every lookup is required,
 * so a missing view, or a view of the wrong type, throws while binding.
 */
package ru.syrolia.preferences;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class ChangePasswordDialog_ViewBinding implements Unbinder {
  private ChangePasswordDialog target;

  public ChangePasswordDialog_ViewBinding(ChangePasswordDialog target, View source) {
    this.target = target;

    target.loginText = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.loginText, "field 'loginText'"), R.id.loginText, "field 'loginText'", TextView.class);
    target.passwordEdit = (EditText) Utils.castView(Utils.findRequiredView(source, R.id.password, "field 'passwordEdit'"), R.id.password, "field 'passwordEdit'", EditText.class);
    target.progressBar = (ProgressBar) Utils.castView(Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.text = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'", TextView.class);
    // progressLayout is a plain View field, so only the lookup is needed, with no cast.
    target.progressLayout = Utils.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
  }

  @Override
  public void unbind() {
    ChangePasswordDialog target = this.target;
    // unbind works once: it drops the target first, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginText = null;
    target.passwordEdit = null;
    target.progressBar = null;
    target.text = null;
    target.progressLayout = null;
  }
}
