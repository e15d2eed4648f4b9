package ru.syrolia.preferences;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

/**
 * Assigns every bound view of the user dialog by id. An id missing from the layout, or a view of
 * the wrong type, throws here.
 */
public class UserDialogFragment_ViewBinding implements Unbinder {
  private UserDialogFragment target;

  public UserDialogFragment_ViewBinding(UserDialogFragment target, View source) {
    this.target = target;

    // Layouts, progress and scroll only toggle visibility, so they stay plain View without a cast.
    target.progressLayout = Utils.findRequiredView(R.id.progressLayout, "field 'progressLayout'", source);
    target.progress = Utils.findRequiredView(R.id.progress, "field 'progress'", source);
    target.error = (TextView) Utils.castView(Utils.findRequiredView(R.id.error, "field 'error'", source), R.id.error, "field 'error'", TextView.class);
    target.scroll = Utils.findRequiredView(R.id.scroll, "field 'scroll'", source);
    target.login = (TextView) Utils.castView(Utils.findRequiredView(R.id.login, "field 'login'", source), R.id.login, "field 'login'", TextView.class);
    target.accountType = (TextView) Utils.castView(Utils.findRequiredView(R.id.accountType, "field 'accountType'", source), R.id.accountType, "field 'accountType'", TextView.class);
    target.firstNameLayout = Utils.findRequiredView(R.id.firstNameLayout, "field 'firstNameLayout'", source);
    target.firstName = (TextView) Utils.castView(Utils.findRequiredView(R.id.firstName, "field 'firstName'", source), R.id.firstName, "field 'firstName'", TextView.class);
    target.lastNameLayout = Utils.findRequiredView(R.id.lastNameLayout, "field 'lastNameLayout'", source);
    target.lastName = (TextView) Utils.castView(Utils.findRequiredView(R.id.lastName, "field 'lastName'", source), R.id.lastName, "field 'lastName'", TextView.class);
    target.midNameLayout = Utils.findRequiredView(R.id.midNameLayout, "field 'midNameLayout'", source);
    target.midName = (TextView) Utils.castView(Utils.findRequiredView(R.id.midName, "field 'midName'", source), R.id.midName, "field 'midName'", TextView.class);
    target.emailLayout = Utils.findRequiredView(R.id.emailLayout, "field 'emailLayout'", source);
    target.email = (TextView) Utils.castView(Utils.findRequiredView(R.id.email, "field 'email'", source), R.id.email, "field 'email'", TextView.class);
    target.phoneLayout = Utils.findRequiredView(R.id.phoneLayout, "field 'phoneLayout'", source);
    target.phone = (TextView) Utils.castView(Utils.findRequiredView(R.id.phone, "field 'phone'", source), R.id.phone, "field 'phone'", TextView.class);
    target.birthdateLayout = Utils.findRequiredView(R.id.birthdateLayout, "field 'birthdateLayout'", source);
    target.birthdate = (TextView) Utils.castView(Utils.findRequiredView(R.id.birthdate, "field 'birthdate'", source), R.id.birthdate, "field 'birthdate'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDialogFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field, so the fragment holds no views after unbinding and any later use of them
    // hits null.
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
