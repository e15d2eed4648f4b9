/*
 * Binds the select_date_activity layout, whose root is a CoordinatorLayout, to typed fields for
 * its toolbar, app bar, scroll view, load layout and three LinearLayout containers. Either inflate
 * overload hands the new root to bind. bind resolves each child by id in a fixed order and stops
 * at the first missing one with a NullPointerException naming it. The fields are final and set
 * once, so a binding always refers to one view tree, and inflating again gives a separate binding
 * with fresh views.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.syrolia.R;
import ru.syrolia.common.ui.LoadLayout;

public final class SelectDateActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout datesContainer;

  @NonNull
  public final LoadLayout loadLayout;

  @NonNull
  public final LinearLayout periodDescriptionsContainer;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final AppBarLayout tabanimAppbar;

  /**
   * Refers to the same object as rootView, because bind fills it from the root itself rather than
   * through a child lookup.
   */
  @NonNull
  public final CoordinatorLayout tabanimMaincontent;

  @NonNull
  public final Toolbar toolbar;

  private SelectDateActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout datesContainer,
      @NonNull LoadLayout loadLayout, @NonNull LinearLayout periodDescriptionsContainer,
      @NonNull NestedScrollView scroll, @NonNull AppBarLayout tabanimAppbar,
      @NonNull CoordinatorLayout tabanimMaincontent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.datesContainer = datesContainer;
    this.loadLayout = loadLayout;
    this.periodDescriptionsContainer = periodDescriptionsContainer;
    this.scroll = scroll;
    this.tabanimAppbar = tabanimAppbar;
    this.tabanimMaincontent = tabanimMaincontent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while the inflater's attach flag is false lets it size the root for that
    // parent. addView below does the attaching, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.select_date_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDateActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are absent, the exception names the first
      // of them; for example, container is reported before dates_container.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dates_container;
      LinearLayout datesContainer = ViewBindings.findChildViewById(rootView, id);
      if (datesContainer == null) {
        break missingId;
      }

      id = R.id.loadLayout;
      LoadLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.period_descriptions_container;
      LinearLayout periodDescriptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (periodDescriptionsContainer == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tabanim_appbar;
      AppBarLayout tabanimAppbar = ViewBindings.findChildViewById(rootView, id);
      if (tabanimAppbar == null) {
        break missingId;
      }

      // The root itself fills this field, so this step has no id to check and cannot take the
      // missing-id path. A root that is not a CoordinatorLayout fails here with a
      // ClassCastException instead.
      CoordinatorLayout tabanimMaincontent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SelectDateActivityBinding((CoordinatorLayout) rootView, container, datesContainer, loadLayout, periodDescriptionsContainer, scroll, tabanimAppbar, tabanimMaincontent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
