/*
 * Connects a TrainListActivity's view fields and click handlers to the views in its layout, and
 * later disconnects them. The constructor finds each view by resource id under the source view and
 * casts it when the field needs a narrower type. It stores each view in the activity, and four
 * buttons also get debounced click listeners that call the activity's handler methods. unbind()
 * may run only once after binding; it nulls every field it set and removes the listeners.
 */
package ru.syrolia.timetable.trains.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class TrainListActivity_ViewBinding implements Unbinder {
  private TrainListActivity target;

  /**
   * The four button views are also kept here, so unbind() can still clear their listeners after it
   * nulls the activity fields. The filter reset button is kept only here because the activity has
   * no field for it.
   */
  private View scheduleButtonView;

  private View transfersButtonView;

  private View retryButtonView;

  private View filterResetButtonView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs, or the required lookups fail.
   */
  public TrainListActivity_ViewBinding(TrainListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainListActivity_ViewBinding(final TrainListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when no view with that id exists under source; the string argument
    // only names the field or method in the failure message.
    target.progressLayout = Utils.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.refreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'"), R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbarStationFrom = Utils.castView(Utils.findRequiredView(source, R.id.toolbarStationFrom, "field 'toolbarStationFrom'"), R.id.toolbarStationFrom, "field 'toolbarStationFrom'", TextView.class);
    target.toolbarStationTo = Utils.castView(Utils.findRequiredView(source, R.id.toolbarStationTo, "field 'toolbarStationTo'"), R.id.toolbarStationTo, "field 'toolbarStationTo'", TextView.class);
    target.toolbarDate = Utils.castView(Utils.findRequiredView(source, R.id.toolbarDate, "field 'toolbarDate'"), R.id.toolbarDate, "field 'toolbarDate'", TextView.class);
    target.filterResetLayout = Utils.findRequiredView(source, R.id.filterResetLayout, "field 'filterResetLayout'");
    target.scheduleErrorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'scheduleErrorLayout'");
    target.scheduleErrorText = Utils.castView(Utils.findRequiredView(source, R.id.error_text, "field 'scheduleErrorText'"), R.id.error_text, "field 'scheduleErrorText'", TextView.class);
    target.scheduleErrorHint = Utils.castView(Utils.findRequiredView(source, R.id.error_hint, "field 'scheduleErrorHint'"), R.id.error_hint, "field 'scheduleErrorHint'", TextView.class);
    // The same view serves as the activity's scheduleButton field and as the click target.
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before the
    // handler runs again.
    view = Utils.findRequiredView(source, R.id.schedule_button, "field 'scheduleButton' and method 'onShowScheduleClick'");
    target.scheduleButton = view;
    scheduleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowScheduleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfers_button, "field 'transfersButton' and method 'onFindWithTransferClick'");
    target.transfersButton = view;
    transfersButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindWithTransferClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton' and method 'onRetryAgainClick'");
    target.retryButton = view;
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryAgainClick();
      }
    });
    target.trainsFilterLayout = Utils.castView(Utils.findRequiredView(source, R.id.trainsFilterLayout, "field 'trainsFilterLayout'"), R.id.trainsFilterLayout, "field 'trainsFilterLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.filterResetButton, "method 'onResetFiltersClick'");
    filterResetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetFiltersClick();
      }
    });
  }

  @Override
  public void unbind() {
    TrainListActivity target = this.target;
    // A second unbind() throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.toolbarStationFrom = null;
    target.toolbarStationTo = null;
    target.toolbarDate = null;
    target.filterResetLayout = null;
    target.scheduleErrorLayout = null;
    target.scheduleErrorText = null;
    target.scheduleErrorHint = null;
    target.scheduleButton = null;
    target.transfersButton = null;
    target.retryButton = null;
    target.trainsFilterLayout = null;

    // Removing the listeners stops the views from holding anonymous listeners that still reference
    // the old activity.
    scheduleButtonView.setOnClickListener(null);
    scheduleButtonView = null;
    transfersButtonView.setOnClickListener(null);
    transfersButtonView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    filterResetButtonView.setOnClickListener(null);
    filterResetButtonView = null;
  }
}
