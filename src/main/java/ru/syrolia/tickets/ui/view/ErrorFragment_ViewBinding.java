/*
 * Wires the title and text TextViews of the error layout into the fragment's fields and connects
 * the cancel button to onCancelClick. unbind clears those fields and the listener, and it may run
 * only once.
 */
package ru.syrolia.tickets.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class ErrorFragment_ViewBinding implements Unbinder {
  private ErrorFragment target;

  private View view7f0a00cc;

  @UiThread
  public ErrorFragment_ViewBinding(final ErrorFragment target, View source) {
    this.target = target;

    View view;
    // castView throws if the view with this id is not a TextView, and findRequiredView throws if
    // the id is absent.
    target.titleView = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'", TextView.class);
    target.textView = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'textView'"), R.id.text, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
    view7f0a00cc = view;
    // Debouncing ignores rapid repeat taps, so dismiss is not requested twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled.
    ErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after unbind.
    target.titleView = null;
    target.textView = null;

    // Removing the listener releases the anonymous class's reference to the fragment.
    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
  }
}
