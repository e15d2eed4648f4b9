/*
 * Binds ClaimRefundActivity's views from a root view and wires the save button to sendClaim;
 * unbind clears all of it. Each lookup goes through findRequiredView, which throws with the given
 * field description if the id is absent, and castView checks the view's type.
 */
package ru.syrolia.tickets.ui.view.claimrefund;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.ui.ProgressButton;

public class ClaimRefundActivity_ViewBinding implements Unbinder {
  private ClaimRefundActivity target;

  private View view7f0a033c;

  public ClaimRefundActivity_ViewBinding(ClaimRefundActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ClaimRefundActivity_ViewBinding(final ClaimRefundActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.scroll, "field 'scrollView'"), R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ViewGroup.class);
    target.infoLayout = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayout'");
    target.info = Utils.castView(Utils.findRequiredView(source, R.id.info, "field 'info'"), R.id.info, "field 'info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'button' and method 'sendClaim'");
    target.button = Utils.castView(view, R.id.save, "field 'button'", ProgressButton.class);
    // Kept so unbind can remove the click listener.
    view7f0a033c = view;
    // The debouncing listener drops repeated rapid clicks, so one tap sends at most one claim.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0Arg) {
        target.sendClaim();
      }
    });
  }

  @Override
  public void unbind() {
    ClaimRefundActivity target = this.target;
    // Unbinding a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.container = null;
    target.infoLayout = null;
    target.info = null;
    target.button = null;

    view7f0a033c.setOnClickListener(null);
    view7f0a033c = null;
  }
}
