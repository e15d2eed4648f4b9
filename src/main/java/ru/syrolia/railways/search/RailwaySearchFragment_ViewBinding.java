/*
 * Connects RailwaySearchFragment to its inflated layout with ButterKnife. The constructor finds
 * each required view in source and casts it into the fragment's field. For clickable views it also
 * attaches a debouncing listener that forwards the click to the matching fragment handler.
 * References to those clickable views are kept so unbind can later detach the listeners and clear
 * every field, after which the binding cannot be used again.
 */
package ru.syrolia.railways.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.common.ui.LoadLayout;

public class RailwaySearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  private RailwaySearchFragment target;

  /**
   * Kept only so unbind can remove the from-station click listener; the fields below do the same
   * for the other clickable views.
   */
  private View view7f0a01ba;

  private View view7f0a03fd;

  private View view7f0a0146;

  private View view7f0a0147;

  private View view7f0a0145;

  private View view7f0a03b2;

  /**
   * Fails at once when an id is missing from the layout or a view has an unexpected type, and the
   * error message names the field or method involved.
   */
  public RailwaySearchFragment_ViewBinding(final RailwaySearchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.from_station, "field 'fromStation' and method 'onSelectFromStationClick'");
    target.fromStation = Utils.castView(view, R.id.from_station, "field 'fromStation'", TextView.class);
    view7f0a01ba = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a quick double tap does not
    // call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectFromStationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_station, "field 'toStation' and method 'onSelectToStationClick'");
    target.toStation = Utils.castView(view, R.id.to_station, "field 'toStation'", TextView.class);
    view7f0a03fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectToStationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_type_today, "field 'dateTypeToday' and method 'onDateTypeToday'");
    target.dateTypeToday = Utils.castView(view, R.id.date_type_today, "field 'dateTypeToday'", Button.class);
    view7f0a0146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTypeToday();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_type_tomorrow, "field 'dateTypeTomorrow' and method 'onDateTypeTomorrow'");
    target.dateTypeTomorrow = Utils.castView(view, R.id.date_type_tomorrow, "field 'dateTypeTomorrow'", Button.class);
    view7f0a0147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTypeTomorrow();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_type_date, "field 'dateTypeDate' and method 'onDateTypeDate'");
    target.dateTypeDate = Utils.castView(view, R.id.date_type_date, "field 'dateTypeDate'", Button.class);
    view7f0a0145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTypeDate();
      }
    });
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.loadLayout = Utils.castView(Utils.findRequiredView(source, R.id.load_layout, "field 'loadLayout'"), R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    // The swap button has no field in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.swith, "method 'onSwithBtnClick'");
    view7f0a03b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwithBtnClick();
      }
    });
  }

  /**
   * Throws if called a second time. Otherwise it drops the target first, nulls the fragment's view
   * fields so no stale views remain, and removes every click listener so the views no longer call
   * back into the fragment.
   */
  @Override
  public void unbind() {
    RailwaySearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromStation = null;
    target.toStation = null;
    target.dateTypeToday = null;
    target.dateTypeTomorrow = null;
    target.dateTypeDate = null;
    target.recyclerView = null;
    target.loadLayout = null;

    view7f0a01ba.setOnClickListener(null);
    view7f0a01ba = null;
    view7f0a03fd.setOnClickListener(null);
    view7f0a03fd = null;
    view7f0a0146.setOnClickListener(null);
    view7f0a0146 = null;
    view7f0a0147.setOnClickListener(null);
    view7f0a0147 = null;
    view7f0a0145.setOnClickListener(null);
    view7f0a0145 = null;
    view7f0a03b2.setOnClickListener(null);
    view7f0a03b2 = null;
  }
}
