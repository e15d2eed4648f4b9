/*
 * Binds SearchFragment's servicesContainer to the ViewGroup with id services_contaier in the given
 * view, and clears that field again on unbind.
 */
package ru.syrolia.timetable.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // findRequiredView fails if the id is missing, and castView fails if the view is not a
    // ViewGroup.
    target.servicesContainer = Utils.castView(Utils.findRequiredView(source, R.id.services_contaier, "field 'servicesContainer'"), R.id.services_contaier, "field 'servicesContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.servicesContainer = null;
  }
}
