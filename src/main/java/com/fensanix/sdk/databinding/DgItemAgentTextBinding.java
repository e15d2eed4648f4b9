/*
 * Abstract binding base for an agent text message row. It keeps final references to the agent
 * name, avatar, chip group of buttons, label, message and time views. It exposes a single view
 * model variable and, unlike the file row, no view holder variable.
 */
package com.fensanix.sdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.fensanix.sdk.ui.chat.items.message.text.agent.AgentTextItemViewModel;

public abstract class DgItemAgentTextBinding extends ViewDataBinding {
    public final AppCompatTextView agentName;
    public final AppCompatImageView avatar;
    public final ChipGroup buttons;
    public final AppCompatTextView label;
    public final TextView message;
    public final TextView time;
    public AgentTextItemViewModel mViewModel;

    public DgItemAgentTextBinding(View view, AppCompatTextView agentName, AppCompatImageView avatar, ChipGroup buttons, AppCompatTextView label, TextView message, TextView time) {
        // Reserves five local observable field slots for a subclass's observed values and uses no
        // DataBindingComponent.
        super(null, view, 5);
        this.agentName = agentName;
        this.avatar = avatar;
        this.buttons = buttons;
        this.label = label;
        this.message = message;
        this.time = time;
    }
}
