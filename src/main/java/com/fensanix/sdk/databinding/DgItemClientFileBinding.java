/*
 * Abstract holder for a client file message row, keeping the five views the implementation updates
 * plus two variables: the view model that supplies data and the view holder that receives clicks.
 */
package com.fensanix.sdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewHolder;
import com.fensanix.sdk.ui.chat.items.message.file.client.ClientFileItemViewModel;

public abstract class DgItemClientFileBinding extends ViewDataBinding {
    public final AppCompatTextView action;
    public final AppCompatTextView fileName;
    public final ShapeableImageView picture;
    public final AppCompatImageView status;
    public final TextView time;
    // variables
    public ClientFileItemViewModel mViewModel;
    public AgentFileItemViewHolder mView;

    public DgItemClientFileBinding(View root
        , AppCompatTextView action
        , AppCompatTextView fileName
        , ShapeableImageView picture
        , AppCompatImageView status
        , TextView time
    ) {
        // The count 4 reserves four observer slots, matching the status, time, state and type
        // LiveData registered under ids 0 to 3.
        super(null, root, 4);
        this.action = action;
        this.fileName = fileName;
        this.picture = picture;
        this.status = status;
        this.time = time;
    }
}
