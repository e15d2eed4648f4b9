/*
 * Fills PersonCountDialogItem's view fields and click handlers from a source view. Each child is
 * looked up by id as a required view and cast to its field type. Minus and plus get
 * DebouncingOnClickListeners that call the item's onMinusClick and onPlusClick. unbind reverses
 * all of this exactly once.
 */
package ru.syrolia.order.persons.count.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class PersonCountDialogItem_ViewBinding implements Unbinder {
  private PersonCountDialogItem target;

  private View view7f0a025f;

  private View view7f0a02fd;

  public PersonCountDialogItem_ViewBinding(PersonCountDialogItem target) {
    // With one argument the item itself is the root that child ids are searched under.
    this(target, target);
  }

  public PersonCountDialogItem_ViewBinding(final PersonCountDialogItem target, View source) {
    this.target = target;

    View view;
    target.header = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", TextView.class);
    target.hint = Utils.castView(Utils.findRequiredView(source, R.id.hint, "field 'hint'"), R.id.hint, "field 'hint'", TextView.class);
    target.count = Utils.castView(Utils.findRequiredView(source, R.id.count, "field 'count'"), R.id.count, "field 'count'", TextView.class);
    // The minus view is both a field and a click target, so it is kept twice: in the field and in
    // view7f0a025f.
    view = Utils.findRequiredView(source, R.id.minus, "field 'minus' and method 'onMinusClick'");
    target.minus = view;
    view7f0a025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMinusClick();
      }
    });
    // Plus is bound only for its click and has no field, so view7f0a025f and view7f0a02fd are the
    // only references used to detach the listeners later.
    view = Utils.findRequiredView(source, R.id.plus, "method 'onPlusClick'");
    view7f0a02fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlusClick();
      }
    });
  }

  @Override
  public void unbind() {
    PersonCountDialogItem target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.hint = null;
    target.count = null;
    target.minus = null;

    // Listeners are removed so the child views no longer hold a reference to the item through
    // their click handlers.
    view7f0a025f.setOnClickListener(null);
    view7f0a025f = null;
    view7f0a02fd.setOnClickListener(null);
    view7f0a02fd = null;
  }
}
