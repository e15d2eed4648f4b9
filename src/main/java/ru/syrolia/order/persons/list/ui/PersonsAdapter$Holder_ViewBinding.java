/*
 * Fills a person row holder's view fields by looking up each child view by id in the row, and
 * nulls them again on unbind. A missing id or a view of the wrong class fails at bind time instead
 * of later, when the row is drawn.
 */
package ru.syrolia.order.persons.list.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class PersonsAdapter$Holder_ViewBinding implements Unbinder {
  private PersonsAdapter.Holder target;

  /**
   * findRequiredView throws when the id is absent and castView throws when the view is not of the
   * given class; the quoted field name goes into those error messages. isSchoolkidHint is kept as
   * a plain View, so it is not cast.
   */
  public PersonsAdapter$Holder_ViewBinding(PersonsAdapter.Holder target, View source) {
    this.target = target;

    target.fio = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'fio'"), R.id.text, "field 'fio'", TextView.class);
    target.docType = Utils.castView(Utils.findRequiredView(source, R.id.docType, "field 'docType'"), R.id.docType, "field 'docType'", TextView.class);
    target.tariff = Utils.castView(Utils.findRequiredView(source, R.id.tariff, "field 'tariff'"), R.id.tariff, "field 'tariff'", TariffBageView.class);
    target.avatar = Utils.castView(Utils.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'", ImageView.class);
    target.isSchoolkidHint = Utils.findRequiredView(source, R.id.isSchoolkidHint, "field 'isSchoolkidHint'");
  }

  @Override
  public void unbind() {
    // The first unbind nulls target, so a second unbind throws IllegalStateException; clearing the
    // holder fields drops its references to the views.
    PersonsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fio = null;
    target.docType = null;
    target.tariff = null;
    target.avatar = null;
    target.isSchoolkidHint = null;
  }
}
