/*
 * Fills the six view fields of a CarSchemeView by looking each id up under a source view and
 * casting it to the field's type, and clears them again on unbind. The one-argument constructor
 * searches the target view itself. A missing id or a wrong view type makes the lookup throw, with
 * the field named in the message.
 */
package ru.syrolia.schemes.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.common.ui.LoadLayout;

public class CarSchemeView_ViewBinding implements Unbinder {
  private CarSchemeView target;

  public CarSchemeView_ViewBinding(CarSchemeView target) {
    this(target, target);
  }

  public CarSchemeView_ViewBinding(CarSchemeView target, View source) {
    this.target = target;

    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.schemeLoadLayout, "field 'loadLayout'", LoadLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.schemeScroll, "field 'scrollView'", HorizontalScrollView.class);
    target.schemeView = Utils.findRequiredViewAsType(source, R.id.schemeContainer, "field 'schemeView'", RelativeLayout.class);
    target.schemeLayout = Utils.findRequiredView(source, R.id.schemeLayout, "field 'schemeLayout'");
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.schemePriceLayout, "field 'priceLayout'", ViewGroup.class);
    target.priceScroll = Utils.findRequiredViewAsType(source, R.id.schemePriceScroll, "field 'priceScroll'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CarSchemeView target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadLayout = null;
    target.scrollView = null;
    target.schemeView = null;
    target.schemeLayout = null;
    target.priceLayout = null;
    target.priceScroll = null;
  }
}
