/*
 * Binds the activity's annotated fields to the widgets found under a root view and wires the close
 * button to close(). unbind() reverses both steps. The one-argument constructor uses the window's
 * decor view as the root, so the layout must already be set.
 */
package ru.syrolia.railways.tickets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class RailwayBarcodeFullscreenActivity_ViewBinding implements Unbinder {
  private RailwayBarcodeFullscreenActivity target;

  /**
   * Kept so that unbind() can remove the click listener it set.
   */
  private View view7f0a0103;

  public RailwayBarcodeFullscreenActivity_ViewBinding(RailwayBarcodeFullscreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RailwayBarcodeFullscreenActivity_ViewBinding(final RailwayBarcodeFullscreenActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view has another type; the quoted text names the field in
    // the error message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.barCodeTitle = Utils.findRequiredViewAsType(source, R.id.bar_code_title, "field 'barCodeTitle'", TextView.class);
    target.barCodeImage = Utils.findRequiredViewAsType(source, R.id.bar_code_image, "field 'barCodeImage'", ImageView.class);
    target.departure = Utils.findRequiredViewAsType(source, R.id.departure, "field 'departure'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'close'");
    view7f0a0103 = view;
    // The debouncing listener drops a repeat click that arrives right after a handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    RailwayBarcodeFullscreenActivity target = this.target;
    // Clearing target right after this check makes a second unbind call fail instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.barCodeTitle = null;
    target.barCodeImage = null;
    target.departure = null;
    target.date = null;

    // Removing the listener drops its reference to the activity.
    view7f0a0103.setOnClickListener(null);
    view7f0a0103 = null;
  }
}
