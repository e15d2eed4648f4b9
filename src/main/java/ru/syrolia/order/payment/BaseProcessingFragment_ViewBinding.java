/*
 * Butter Knife binding that finds the timer and WebView by id in the given root view and assigns
 * them to the fragment. findRequiredViewAsType fails if either view is missing or has another
 * type.
 */
package ru.syrolia.order.payment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.order.ui.views.OrderTimerView;

public class BaseProcessingFragment_ViewBinding implements Unbinder {
  private BaseProcessingFragment target;

  @UiThread
  public BaseProcessingFragment_ViewBinding(BaseProcessingFragment target, View source) {
    this.target = target;

    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", OrderTimerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseProcessingFragment target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timer = null;
    target.webView = null;
  }
}
