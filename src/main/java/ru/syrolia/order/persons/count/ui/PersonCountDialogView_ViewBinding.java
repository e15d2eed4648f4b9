/*
 * Fills PersonCountDialogView's fields for the adult, children and baby rows and the child
 * description by looking each one up by id as a required view. The three rows are cast to
 * PersonCountDialogItem. No click handlers are attached, because taps are handled by the rows' own
 * listeners. unbind nulls the four fields and can run only once.
 */
package ru.syrolia.order.persons.count.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class PersonCountDialogView_ViewBinding implements Unbinder {
  private PersonCountDialogView target;

  public PersonCountDialogView_ViewBinding(PersonCountDialogView target) {
    // The single-argument form searches for the children under the dialog view itself.
    this(target, target);
  }

  public PersonCountDialogView_ViewBinding(PersonCountDialogView target, View source) {
    this.target = target;

    target.adultItem = Utils.castView(Utils.findRequiredView(source, R.id.adultItem, "field 'adultItem'"), R.id.adultItem, "field 'adultItem'", PersonCountDialogItem.class);
    target.childrenItem = Utils.castView(Utils.findRequiredView(source, R.id.childrenItem, "field 'childrenItem'"), R.id.childrenItem, "field 'childrenItem'", PersonCountDialogItem.class);
    target.babyItem = Utils.castView(Utils.findRequiredView(source, R.id.babyItem, "field 'babyItem'"), R.id.babyItem, "field 'babyItem'", PersonCountDialogItem.class);
    target.childDescription = Utils.findRequiredView(source, R.id.childDescription, "field 'childDescription'");
  }

  @Override
  public void unbind() {
    PersonCountDialogView target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adultItem = null;
    target.childrenItem = null;
    target.babyItem = null;
    target.childDescription = null;
  }
}
