/*
 * Abstract binding base for an agent image message row. It holds final references to the avatar,
 * image, image layout and time views, plus the bound view holder and image view model variables.
 */
package com.fensanix.sdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewHolder;
import com.fensanix.sdk.ui.chat.items.message.image.agent.AgentImageItemViewModel;

public abstract class DgItemAgentImageBinding extends ViewDataBinding {
    public final AppCompatImageView avatar;
    public final AppCompatImageView image;
    public final LinearLayout layout;
    public final TextView time;
    public AgentFileItemViewHolder mView;
    public AgentImageItemViewModel mViewModel;

    public DgItemAgentImageBinding(View view, AppCompatImageView avatar, AppCompatImageView image, LinearLayout layout, TextView time) {
        // No DataBindingComponent is used, and four local field slots are reserved for the view
        // model's LiveData values.
        super(null, view, 4);
        this.avatar = avatar;
        this.image = image;
        this.layout = layout;
        this.time = time;
    }
}
