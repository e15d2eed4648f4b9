/*
 * Binds the insurance offer section, a LinearLayout holding a checkbox, cost, description, logo, a
 * more button, a ShimmerFrameLayout and a title. bind can run on its own or be called by the order
 * preview binding on the included view, and it verifies all seven children before building the
 * object.
 */
package ru.syrolia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import ru.syrolia.R;

public final class OrderActivityPreviewInsuranceBinding implements ViewBinding {
  /**
   * Root of the section; getRoot returns it typed as LinearLayout.
   */
  private final LinearLayout rootView;

  public final CheckBox checkbox;

  public final TextView cost;

  public final TextView description;

  public final ImageView logo;

  public final MaterialButton moreButton;

  public final ShimmerFrameLayout shimmer;

  public final TextView title;

  /**
   * Only bind builds an instance, and only after all seven lookups returned non-null, so each
   * public field is set.
   */
  private OrderActivityPreviewInsuranceBinding(LinearLayout rootView, CheckBox checkbox,
      TextView cost, TextView description, ImageView logo, MaterialButton moreButton,
      ShimmerFrameLayout shimmer, TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.cost = cost;
    this.description = description;
    this.logo = logo;
    this.moreButton = moreButton;
    this.shimmer = shimmer;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static OrderActivityPreviewInsuranceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderActivityPreviewInsuranceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; it is added to parent only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.order_activity_preview_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven ids in the fixed order below. When this runs from the preview screen's bind,
   * the exception thrown here propagates out through that caller unchanged.
   */
  public static OrderActivityPreviewInsuranceBinding bind(View rootView) {
    // Leaves the block at the first missing view, with its resource id in id.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.more_button;
      MaterialButton moreButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // The shimmer container is a ShimmerFrameLayout from the Facebook shimmer library; a plain
      // FrameLayout under this id would throw ClassCastException.
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OrderActivityPreviewInsuranceBinding((LinearLayout) rootView, checkbox, cost,
          description, logo, moreButton, shimmer, title);
    }
    // Example: checkbox, cost and description are present and logo is absent. id holds R.id.logo,
    // more_button, shimmer and title are skipped, and the message names the logo resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
