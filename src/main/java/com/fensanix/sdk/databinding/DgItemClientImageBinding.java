/*
 * Abstract holder for a client image message row, keeping the image view and its container plus
 * the view model and the view holder that the implementation calls on a tap.
 */
package com.fensanix.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewHolder;
import com.fensanix.sdk.ui.chat.items.message.image.client.ClientImageItemViewModel;

public abstract class DgItemClientImageBinding extends ViewDataBinding {
    public final AppCompatImageView image;
    public final ConstraintLayout mediaContainer;
    // variables
    public ClientImageItemViewModel mViewModel;
    public AgentFileItemViewHolder mView;

    public DgItemClientImageBinding(View root
        , AppCompatImageView image
        , ConstraintLayout mediaContainer
    ) {
        // The count 3 reserves observer slots for the status, time and state LiveData registered
        // under ids 0 to 2.
        super(null, root, 3);
        this.image = image;
        this.mediaContainer = mediaContainer;
    }
}
