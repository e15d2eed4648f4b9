/*
 * Binds the NotBuyableCarDialogFragment's CarSchemeView from the dialog layout in the constructor
 * and clears it in unbind. A missing view with that id, or one of the wrong type, throws at bind
 * time, and a second unbind throws IllegalStateException.
 */
package ru.syrolia.timetable.cars.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.schemes.ui.CarSchemeView;

public class NotBuyableCarDialogFragment_ViewBinding implements Unbinder {
  private NotBuyableCarDialogFragment target;

  public NotBuyableCarDialogFragment_ViewBinding(NotBuyableCarDialogFragment target, View source) {
    this.target = target;

    target.carSchemeView = Utils.castView(Utils.findRequiredView(source, R.id.scheme, "field 'carSchemeView'"), R.id.scheme, "field 'carSchemeView'", CarSchemeView.class);
  }

  @Override
  public void unbind() {
    NotBuyableCarDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carSchemeView = null;
  }
}
