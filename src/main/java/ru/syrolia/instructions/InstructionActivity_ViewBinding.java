/*
 * Binds InstructionActivity's view fields and click handlers to views found under a source view,
 * and releases them in unbind. The constructor looks up each id as a required view and casts it
 * where the field type is narrower than View. It attaches debouncing listeners that forward clicks
 * to onPrevClick, onNextClick and onCloseButtonClick. It keeps its own references to the three
 * clickable views so that unbind can detach their listeners after clearing the target's fields.
 */
package ru.syrolia.instructions;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class InstructionActivity_ViewBinding implements Unbinder {
  private InstructionActivity target;

  private View prevButtonView;

  private View nextButtonView;

  private View closeButtonView;

  public InstructionActivity_ViewBinding(InstructionActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public InstructionActivity_ViewBinding(final InstructionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the binding in
    // that error.
    target.loadLayout = Utils.findRequiredView(source, R.id.load_layout, "field 'loadLayout'");
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    view = Utils.findRequiredView(source, R.id.prev_button, "field 'prevButton' and method 'onPrevClick'");
    target.prevButton = view;
    prevButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClick();
      }
    });
    // castView checks that the found view really is a ViewPager before assigning it to the typed
    // field.
    target.pager = Utils.castView(Utils.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = view;
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.pageLabel = Utils.castView(Utils.findRequiredView(source, R.id.page_label, "field 'pageLabel'"), R.id.page_label, "field 'pageLabel'", TextView.class);
    // close_button has no field on the target, only a click handler, so it is referenced only
    // through closeButtonView.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseButtonClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    InstructionActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
    target.contentContainer = null;
    target.prevButton = null;
    target.pager = null;
    target.nextButton = null;
    target.pageLabel = null;

    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
