/*
 * Butter Knife binding for the contacts dialog. The constructor looks up each required view by id
 * in the inflated source, checks its type and assigns it to the dialog's fields, and unbind later
 * clears those fields.
 */
package ru.syrolia.persons.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.syrolia.R;

public class UpdatePersonContactsDialog_ViewBinding implements Unbinder {
  private UpdatePersonContactsDialog target;

  public UpdatePersonContactsDialog_ViewBinding(UpdatePersonContactsDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not of the expected class, so a layout mismatch fails at bind time.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.phone = Utils.castView(Utils.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'", EditText.class);
    target.email = Utils.castView(Utils.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'", EditText.class);
    target.phoneLayout = Utils.castView(Utils.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout'"), R.id.phoneLayout, "field 'phoneLayout'", TextInputLayout.class);
    target.emailLayout = Utils.castView(Utils.findRequiredView(source, R.id.emailLayout, "field 'emailLayout'"), R.id.emailLayout, "field 'emailLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    UpdatePersonContactsDialog target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the view hierarchy while the dialog
    // object itself lives on.
    target.container = null;
    target.phone = null;
    target.email = null;
    target.phoneLayout = null;
    target.emailLayout = null;
  }
}
