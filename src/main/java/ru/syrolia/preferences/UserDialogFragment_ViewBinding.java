/*
 * Binds every view of UserDialogFragment's dialog_user_info layout to the fragment's fields and
 * clears them on unbind; ButterKnife.bind(this, view) in onCreateDialog uses this class. Each
 * lookup is required, so a missing id throws while binding. Fields declared as TextView are also
 * type-checked by castView.
 */
package ru.syrolia.preferences;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class UserDialogFragment_ViewBinding implements Unbinder {
  private UserDialogFragment target;

  /**
   * source is the inflated dialog view, and ids are looked up only under it.
   */
  public UserDialogFragment_ViewBinding(UserDialogFragment target, View source) {
    this.target = target;

    // progressLayout, progress and scroll are plain View fields, so they need only the lookup and
    // no cast.
    target.progressLayout = Utils.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.error = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.error, "field 'error'"), R.id.error, "field 'error'", TextView.class);
    target.scroll = Utils.findRequiredView(source, R.id.scroll, "field 'scroll'");
    // login and accountType have no row layout, which matches their always-visible use in
    // renderUserInfo.
    target.login = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.login, "field 'login'"), R.id.login, "field 'login'", TextView.class);
    target.accountType = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.accountType, "field 'accountType'"), R.id.accountType, "field 'accountType'", TextView.class);
    // Each remaining detail comes as a pair: a row layout whose visibility renderTableRow toggles,
    // and the TextView that holds the value.
    target.firstNameLayout = Utils.findRequiredView(source, R.id.firstNameLayout, "field 'firstNameLayout'");
    target.firstName = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.firstName, "field 'firstName'"), R.id.firstName, "field 'firstName'", TextView.class);
    target.lastNameLayout = Utils.findRequiredView(source, R.id.lastNameLayout, "field 'lastNameLayout'");
    target.lastName = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.lastName, "field 'lastName'"), R.id.lastName, "field 'lastName'", TextView.class);
    target.midNameLayout = Utils.findRequiredView(source, R.id.midNameLayout, "field 'midNameLayout'");
    target.midName = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.midName, "field 'midName'"), R.id.midName, "field 'midName'", TextView.class);
    target.emailLayout = Utils.findRequiredView(source, R.id.emailLayout, "field 'emailLayout'");
    target.email = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'", TextView.class);
    target.phoneLayout = Utils.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout'");
    target.phone = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'", TextView.class);
    target.birthdateLayout = Utils.findRequiredView(source, R.id.birthdateLayout, "field 'birthdateLayout'");
    target.birthdate = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.birthdate, "field 'birthdate'"), R.id.birthdate, "field 'birthdate'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDialogFragment target = this.target;
    // Clearing is allowed once. target is dropped before the fields are nulled, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the fragment no longer references any of the dialog's views.
    target.progressLayout = null;
    target.progress = null;
    target.error = null;
    target.scroll = null;
    target.login = null;
    target.accountType = null;
    target.firstNameLayout = null;
    target.firstName = null;
    target.lastNameLayout = null;
    target.lastName = null;
    target.midNameLayout = null;
    target.midName = null;
    target.emailLayout = null;
    target.email = null;
    target.phoneLayout = null;
    target.phone = null;
    target.birthdateLayout = null;
    target.birthdate = null;
  }
}
