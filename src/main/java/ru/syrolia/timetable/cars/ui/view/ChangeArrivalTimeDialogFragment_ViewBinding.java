/*
 * Connects ChangeArrivalTimeDialogFragment to its inflated layout. The constructor looks up the
 * three TextViews and the buy button in the given root view and wires the button's click to
 * onBuyClick. unbind clears those fields and the listener. Binding must happen before onCreateView
 * sets any text.
 */
package ru.syrolia.timetable.cars.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class ChangeArrivalTimeDialogFragment_ViewBinding implements Unbinder {
  private ChangeArrivalTimeDialogFragment target;

  private View buyButtonView;

  public ChangeArrivalTimeDialogFragment_ViewBinding(final ChangeArrivalTimeDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws if an id is absent from the layout, and castView throws if the view
    // found is not a TextView.
    target.arrivalDate = Utils.castView(Utils.findRequiredView(source, R.id.arrivalDate, "field 'arrivalDate'"), R.id.arrivalDate, "field 'arrivalDate'", TextView.class);
    target.arrivalTime = Utils.castView(Utils.findRequiredView(source, R.id.arrivalTime, "field 'arrivalTime'"), R.id.arrivalTime, "field 'arrivalTime'", TextView.class);
    target.oldArrivaTime = Utils.castView(Utils.findRequiredView(source, R.id.oldArrivalDatetime, "field 'oldArrivaTime'"), R.id.oldArrivalDatetime, "field 'oldArrivaTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buyButton, "method 'onBuyClick'");
    buyButtonView = view;
    // The debouncing listener drops taps that follow each other in quick succession, so a double
    // tap does not run onBuyClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBuyClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeArrivalTimeDialogFragment target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrivalDate = null;
    target.arrivalTime = null;
    target.oldArrivaTime = null;

    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
  }
}
