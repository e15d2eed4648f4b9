/*
 * Finds the title, description and checkbox views of one seat row inside the row's root view and
 * assigns them to a ViewHolder, then clears those fields again on unbind. The constructor fails if
 * any of the three ids is missing or names a view of the wrong type.
 */
package ru.syrolia.timetable.monitoring.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class MonitoringFragment$ViewHolder_ViewBinding implements Unbinder {
  private MonitoringFragment.ViewHolder target;

  @UiThread
  public MonitoringFragment$ViewHolder_ViewBinding(MonitoringFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.description = Utils.castView(Utils.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'", TextView.class);
    target.checkBox = Utils.castView(Utils.findRequiredView(source, R.id.checkbox, "field 'checkBox'"), R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitoringFragment.ViewHolder target = this.target;
    // The first call nulls target, so a second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.checkBox = null;
  }
}
