/*
 * Abstract data-binding base for an agent's file message row. It keeps final references to the
 * seven child views that a generated subclass passes in. It also exposes two bound variables, the
 * row's view holder and its view model, which the subclass reads when binding and when the row is
 * tapped.
 */
package com.fensanix.sdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewHolder;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewModel;

public abstract class DgItemAgentFileBinding extends ViewDataBinding {
    public final AppCompatTextView action;
    public final TextView agentName;
    public final AppCompatImageView avatar;
    public final AppCompatTextView fileName;
    public final AppCompatTextView label;
    public final ShapeableImageView picture;
    public final TextView time;
    public AgentFileItemViewHolder mView;
    public AgentFileItemViewModel mViewModel;

    public DgItemAgentFileBinding(View view, AppCompatTextView action, TextView agentName, AppCompatImageView avatar, AppCompatTextView fileName, AppCompatTextView label, ShapeableImageView picture, TextView time) {
        // The null argument means no DataBindingComponent is used. The 8 reserves local observable
        // field slots 0 to 7, which the subclass fills with the view model's eight LiveData
        // values.
        super(null, view, 8);
        this.action = action;
        this.agentName = agentName;
        this.avatar = avatar;
        this.fileName = fileName;
        this.label = label;
        this.picture = picture;
        this.time = time;
    }
}
