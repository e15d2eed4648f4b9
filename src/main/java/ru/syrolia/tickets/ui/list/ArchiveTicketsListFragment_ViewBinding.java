/*
 * Binds ArchiveTicketsListFragment's four view fields to views found by id in the given root view,
 * and clears them again on unbind. Every lookup is required, so a layout lacking one of the ids
 * fails at bind time instead of leaving a null field.
 */
package ru.syrolia.tickets.ui.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.common.ui.LoadLayout;
import ru.syrolia.ui.DateEdit;

public class ArchiveTicketsListFragment_ViewBinding implements Unbinder {
  private ArchiveTicketsListFragment target;

  @UiThread
  public ArchiveTicketsListFragment_ViewBinding(ArchiveTicketsListFragment target, View source) {
    this.target = target;

    // castView checks that the found view has the expected class and names the field in its error
    // message if not.
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadLayout = Utils.castView(Utils.findRequiredView(source, R.id.loadLayout, "field 'loadLayout'"), R.id.loadLayout, "field 'loadLayout'", LoadLayout.class);
    target.dateFrom = Utils.castView(Utils.findRequiredView(source, R.id.dateFrom, "field 'dateFrom'"), R.id.dateFrom, "field 'dateFrom'", DateEdit.class);
    target.dateTo = Utils.castView(Utils.findRequiredView(source, R.id.dateTo, "field 'dateTo'"), R.id.dateTo, "field 'dateTo'", DateEdit.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchiveTicketsListFragment target = this.target;
    // target is cleared first, so a second unbind throws; after unbind the fragment's view fields
    // are null until bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadLayout = null;
    target.dateFrom = null;
    target.dateTo = null;
  }
}
