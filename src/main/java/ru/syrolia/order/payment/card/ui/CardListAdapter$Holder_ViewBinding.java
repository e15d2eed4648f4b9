/*
 * Fills the three views of one card list row into a CardListAdapter.Holder: the brand image, the
 * name line and the number line, each required and cast to its type. unbind clears all three and
 * throws if it is called a second time.
 */
package ru.syrolia.order.payment.card.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class CardListAdapter$Holder_ViewBinding implements Unbinder {
  private CardListAdapter.Holder target;

  public CardListAdapter$Holder_ViewBinding(CardListAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or holds a view of another type.
    target.cardImage = Utils.castView(Utils.findRequiredView(source, R.id.cardImage, "field 'cardImage'"), R.id.cardImage, "field 'cardImage'", ImageView.class);
    // The view with id name receives the text CardListAdapter builds from expiry and holder.
    target.nameText = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'nameText'"), R.id.name, "field 'nameText'", TextView.class);
    target.numberText = Utils.castView(Utils.findRequiredView(source, R.id.number, "field 'numberText'"), R.id.number, "field 'numberText'", TextView.class);
  }

  @Override
  public void unbind() {
    CardListAdapter.Holder target = this.target;
    // The target is nulled before the fields, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardImage = null;
    target.nameText = null;
    target.numberText = null;
  }
}
