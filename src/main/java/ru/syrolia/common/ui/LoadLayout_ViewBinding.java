/*
 * Looks up the eight child views of LoadLayout by id, writes them into its @BindView fields and
 * routes clicks on the retry and bad-access buttons to onRetryClick and onLoginButtonClick. The
 * one-argument constructor searches inside the LoadLayout itself, which ButterKnife.bind(this,
 * this) relies on. unbind nulls every field and removes both listeners, and a second call throws.
 */
package ru.syrolia.common.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class LoadLayout_ViewBinding implements Unbinder {
  private LoadLayout target;

  private View retryButtonView;

  private View badAccessButtonView;

  public LoadLayout_ViewBinding(LoadLayout target) {
    this(target, target);
  }

  public LoadLayout_ViewBinding(final LoadLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing, so component_load_layout must contain every
    // id used here.
    target.progressLayout = Utils.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.errorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorText = Utils.castView(Utils.findRequiredView(source, R.id.empty, "field 'errorText'"), R.id.empty, "field 'errorText'", TextView.class);
    // retry_button is both a field and a click target. The same view is cast to Button for
    // retryButton and also kept in retryButtonView so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.castView(view, R.id.retry_button, "field 'retryButton'", Button.class);
    retryButtonView = view;
    // The debouncing listener ignores further clicks until its reset, posted to the main thread,
    // has run, so a fast double tap calls onRetryClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    target.badAccessLayout = Utils.findRequiredView(source, R.id.badAccessLayout, "field 'badAccessLayout'");
    target.badAccessText = Utils.castView(Utils.findRequiredView(source, R.id.badAccessText, "field 'badAccessText'"), R.id.badAccessText, "field 'badAccessText'", TextView.class);
    target.hintText = Utils.castView(Utils.findRequiredView(source, R.id.hint, "field 'hintText'"), R.id.hint, "field 'hintText'", TextView.class);
    target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // badAccessButton has no field in LoadLayout; it is kept here only so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.badAccessButton, "method 'onLoginButtonClick'");
    badAccessButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoadLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.errorLayout = null;
    target.errorText = null;
    target.retryButton = null;
    target.badAccessLayout = null;
    target.badAccessText = null;
    target.hintText = null;
    target.progressBar = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    badAccessButtonView.setOnClickListener(null);
    badAccessButtonView = null;
  }
}
