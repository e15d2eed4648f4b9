/*
 * Abstract data-binding holder for an uploading-image chat item: it keeps the root view, a final
 * media container and a mutable view model field.
 */
package com.fensanix.sdk.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.ui.chat.items.message.uploading.image.UploadingImageItemViewModel;

public abstract class DgItemUploadingImageBinding extends ViewDataBinding {
  public UploadingImageItemViewModel mViewModel;

  public final ConstraintLayout mediaContainer;

  public DgItemUploadingImageBinding(View view, ConstraintLayout mediaContainer) {
    // Passes no DataBindingComponent and one observable local field for ViewDataBinding to track.
    super(null, view, 1);
    this.mediaContainer = mediaContainer;
  }
}
