/*
 * Binds a CountryItemHolder's flag, name and code fields to the views with matching ids inside an
 * inflated country row, and nulls them again on unbind. unbind may run only once, because it
 * clears target before clearing the fields and throws if target is already null.
 */
package ru.syrolia.login.methods.sms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class SelectCountryView$CountryItemHolder_ViewBinding implements Unbinder {
  private SelectCountryView.CountryItemHolder target;

  public SelectCountryView$CountryItemHolder_ViewBinding(SelectCountryView.CountryItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if no view with that id exists, and each cast
    // throws if the view is not of the given class.
    target.flag = Utils.castView(Utils.findRequiredView(source, R.id.flag, "field 'flag'"), R.id.flag, "field 'flag'", ImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.code = Utils.castView(Utils.findRequiredView(source, R.id.code, "field 'code'"), R.id.code, "field 'code'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectCountryView.CountryItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flag = null;
    target.name = null;
    target.code = null;
  }
}
