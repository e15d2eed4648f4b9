/*
 * Binds PersonCountView's header and hint as required views and makes the component's own root
 * view clickable, with a DebouncingOnClickListener that calls showDialog. The root view is kept in
 * viewSource so its listener can be removed later. unbind nulls the fields, detaches that listener
 * and can run only once.
 */
package ru.syrolia.order.persons.count.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class PersonCountView_ViewBinding implements Unbinder {
  private PersonCountView target;

  private View viewSource;

  public PersonCountView_ViewBinding(PersonCountView target) {
    this(target, target);
  }

  public PersonCountView_ViewBinding(final PersonCountView target, View source) {
    this.target = target;

    View view;
    target.header = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", TextView.class);
    target.hint = Utils.castView(Utils.findRequiredView(source, R.id.hint, "field 'hint'"), R.id.hint, "field 'hint'", TextView.class);
    // The source itself, not a child, is the click target, so a tap anywhere on the component
    // opens the dialog.
    view = source;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDialog();
      }
    });
  }

  @Override
  public void unbind() {
    PersonCountView target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.hint = null;

    // Removing the root listener stops further taps from reaching showDialog after unbinding.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
