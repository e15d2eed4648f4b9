/*
 * Binds the order preview screen, a CoordinatorLayout that holds an app bar, toolbar, timer,
 * scroll view and orders container, along with two included sections. The insurance and rules
 * sections get their own binding objects, built by calling those classes' bind on the included
 * view, so the screen binding gives typed access two levels deep. All views are checked while bind
 * runs, so any missing view, outer or inner, stops construction with an exception.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.syrolia.R;
import ru.syrolia.order.ui.views.OrderTimerView;

public final class OrderActivityPreviewBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * The included insurance section as its own binding, so its children are reached as
   * insurance.checkbox, insurance.cost and so on.
   */
  public final OrderActivityPreviewInsuranceBinding insurance;

  public final LinearLayout ordersContainer;

  public final OrderActivityPreviewRulesBinding rules;

  public final NestedScrollView scroll;

  public final AppBarLayout tabanimAppbar;

  public final OrderTimerView timer;

  public final Toolbar toolbar;

  /**
   * Private and reached only from bind after every outer and nested lookup succeeded, so no field,
   * including the nested bindings, is null.
   */
  private OrderActivityPreviewBinding(CoordinatorLayout rootView,
      OrderActivityPreviewInsuranceBinding insurance, LinearLayout ordersContainer,
      OrderActivityPreviewRulesBinding rules, NestedScrollView scroll, AppBarLayout tabanimAppbar,
      OrderTimerView timer, Toolbar toolbar) {
    this.rootView = rootView;
    this.insurance = insurance;
    this.ordersContainer = ordersContainer;
    this.rules = rules;
    this.scroll = scroll;
    this.tabanimAppbar = tabanimAppbar;
    this.timer = timer;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static OrderActivityPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderActivityPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderActivityPreviewBinding bind(View rootView) {
    // Leaves the block at the first missing view, with its resource id in id.
    int id;
    missingId: {
      id = R.id.insurance;
      // The included section is looked up as a plain View, because its class is only known to its
      // own binding's bind.
      View insurance = ViewBindings.findChildViewById(rootView, id);
      if (insurance == null) {
        break missingId;
      }
      // The nested bind runs at once, before orders_container is even looked up, so a missing view
      // inside the insurance section throws that section's exception and names the inner id, not
      // any outer one.
      OrderActivityPreviewInsuranceBinding binding_insurance = OrderActivityPreviewInsuranceBinding.bind(insurance);

      id = R.id.orders_container;
      LinearLayout ordersContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ordersContainer == null) {
        break missingId;
      }

      id = R.id.rules;
      View rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }
      // Same pattern as insurance: a view that is absent inside the rules section ends bind here,
      // and scroll, tabanim_appbar, timer and toolbar are never checked.
      OrderActivityPreviewRulesBinding binding_rules = OrderActivityPreviewRulesBinding.bind(rules);

      id = R.id.scroll;
      NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tabanim_appbar;
      AppBarLayout tabanimAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabanimAppbar == null) {
        break missingId;
      }

      id = R.id.timer;
      OrderTimerView timer = (OrderTimerView) ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout only at this point, so a root of another class
      // throws ClassCastException only after every child lookup has passed.
      return new OrderActivityPreviewBinding((CoordinatorLayout) rootView, binding_insurance,
          ordersContainer, binding_rules, scroll, tabanimAppbar, timer, toolbar);
    }
    // This path covers only outer ids. For example, if timer is absent, id holds R.id.timer and
    // the message names it, while toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
