/*
 * Assigns the label, date, hint and download views of a ReceiptsAdapter.ReceiptHolder from its row
 * view and clears them on unbind. The dollar sign in the class name is the nested holder's binary
 * name, which the binder uses to find this class.
 */
package ru.syrolia.tickets.ui.receipts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class ReceiptsAdapter$ReceiptHolder_ViewBinding implements Unbinder {
  private ReceiptsAdapter.ReceiptHolder target;

  public ReceiptsAdapter$ReceiptHolder_ViewBinding(ReceiptsAdapter.ReceiptHolder target,
      View source) {
    this.target = target;

    target.label = Utils.castView(Utils.findRequiredView(source, R.id.label, "field 'label'"), R.id.label, "field 'label'", TextView.class);
    target.date = Utils.castView(Utils.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'", TextView.class);
    target.hint = Utils.castView(Utils.findRequiredView(source, R.id.hint, "field 'hint'"), R.id.hint, "field 'hint'", TextView.class);
    // download stays a plain View, so only its presence is checked, not its type.
    target.download = Utils.findRequiredView(source, R.id.download, "field 'download'");
  }

  @Override
  public void unbind() {
    ReceiptsAdapter.ReceiptHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.date = null;
    target.hint = null;
    target.download = null;
  }
}
