/*
 * Fills SelectCardDialog's CVC field and card list from the inflated dialog view, each required
 * and cast to its type; unbind nulls both and throws if called a second time.
 */
package ru.syrolia.order.payment.card.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class SelectCardDialog_ViewBinding implements Unbinder {
  private SelectCardDialog target;

  public SelectCardDialog_ViewBinding(SelectCardDialog target, View source) {
    this.target = target;

    // Fails at once if the layout lacks the cvc or list id or holds a view of another type.
    target.cvcField = Utils.castView(Utils.findRequiredView(source, R.id.cvc, "field 'cvcField'"), R.id.cvc, "field 'cvcField'", EditText.class);
    target.cardsList = Utils.castView(Utils.findRequiredView(source, R.id.list, "field 'cardsList'"), R.id.list, "field 'cardsList'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectCardDialog target = this.target;
    // The target is nulled first, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvcField = null;
    target.cardsList = null;
  }
}
