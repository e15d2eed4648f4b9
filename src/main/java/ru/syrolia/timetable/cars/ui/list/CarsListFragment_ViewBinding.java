/*
 * Binds the fragment's recyclerView from an inflated view by id, and unbind clears it again; a
 * second unbind throws IllegalStateException.
 */
package ru.syrolia.timetable.cars.ui.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class CarsListFragment_ViewBinding implements Unbinder {
  private CarsListFragment target;

  @UiThread
  public CarsListFragment_ViewBinding(CarsListFragment target, View source) {
    this.target = target;

    // findRequiredView fails when the layout lacks R.id.recyclerView, and castView fails when that
    // view is not a RecyclerView.
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
