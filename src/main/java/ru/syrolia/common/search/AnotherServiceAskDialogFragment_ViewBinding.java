/*
 * Connects AnotherServiceAskDialogFragment to the views of its dialog layout. The constructor
 * looks up loadLayout and the yes, no and close buttons in source, keeps the buttons and routes
 * their clicks to onYesClick, onNoClick and closeButton. unbind reverses this and may run only
 * once.
 */
package ru.syrolia.common.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.common.ui.LoadLayout;

public class AnotherServiceAskDialogFragment_ViewBinding implements Unbinder {
  private AnotherServiceAskDialogFragment target;

  private View yesButtonView;

  private View noButtonView;

  private View closeButtonView;

  public AnotherServiceAskDialogFragment_ViewBinding(final AnotherServiceAskDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not a LoadLayout, so a layout without these ids fails at bind time.
    target.loadLayout = Utils.castView(Utils.findRequiredView(source, R.id.load_layout, "field 'loadLayout'"), R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    view = Utils.findRequiredView(source, R.id.yes_button, "method 'onYesClick'");
    yesButtonView = view;
    // The debouncing listener ignores further clicks until its reset, posted to the main thread,
    // has run, so a fast double tap sends one opinion.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_button, "method 'onNoClick'");
    noButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'closeButton'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButton();
      }
    });
  }

  @Override
  public void unbind() {
    AnotherServiceAskDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;

    // Removing the listeners drops the references to the fragment that the anonymous listeners
    // hold.
    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
