/*
 * Looks up the header and text child views by id and assigns them to a HeaderAndText's fields;
 * unbind clears those fields again.
 */
package dravolix.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class HeaderAndText_ViewBinding implements Unbinder {
  private HeaderAndText target;

  public HeaderAndText_ViewBinding(HeaderAndText target) {
    this(target, target);
  }

  public HeaderAndText_ViewBinding(HeaderAndText target, View source) {
    this.target = target;

    // A missing view, or one that is not a TextView, throws during construction.
    target.header = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", TextView.class);
    target.text = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderAndText target = this.target;
    // A second unbind call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.text = null;
  }
}
