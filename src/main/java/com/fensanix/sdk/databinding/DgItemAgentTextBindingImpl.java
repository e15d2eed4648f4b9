/*
 * Binds an agent text message row to its view model: each of the five LiveData the view model
 * exposes (time, label visibility, agent, name, avatar visibility) is watched under its own
 * observer slot, and a change sets the matching bit in mDirtyFlags. requestRebind leads to
 * executeBindings, which takes and clears the pending bits, reads and re-registers only the
 * LiveData whose bits are set, then pushes the values into the time, label, avatar and name views.
 * Setting the view model or invalidating everything sets a bit that every mask includes, so all
 * five values are read again.
 */
package com.fensanix.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.chip.ChipGroup;
import com.fensanix.sdk.model.pojo.agent.Agent;
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewModel;

import kotlin.text.StringsKt;

import com.fensanix.sdk.support.binding.AdaptersKt;

import com.fensanix.sdk.BR;
import com.fensanix.sdk.ui.chat.items.message.text.agent.AgentTextItemViewModel;

import ru.syrolia.R;

public final class DgItemAgentTextBindingImpl extends DgItemAgentTextBinding  {

    /**
     * Slots for views found by id rather than by a binding tag: messageContainer, message and
     * buttons go to slots 5, 6 and 7, while slots 0 to 4 hold the tagged views cleared in the
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.messageContainer, 5);
        sViewsWithIds.put(R.id.message, 6);
        sViewsWithIds.put(R.id.buttons, 7);
    }

    /**
     * mapBindings walks the inflated tree once and fills an 8-slot array that the private
     * constructor hands to the base class by index.
     */
    public DgItemAgentTextBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 8, sViewsWithIds));
    }
    private DgItemAgentTextBindingImpl(View root, Object[] bindings) {
        super(root
            , (AppCompatTextView) bindings[2]
            , (AppCompatImageView) bindings[1]
            , (ChipGroup) bindings[7]
            , (AppCompatTextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        // These views were located through their layout tags, which are cleared once the views are
        // held in fields.
        this.agentName.setTag(null);
        this.avatar.setTag(null);
        this.label.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.time.setTag(null);
        // Stores this binding on the root view so code holding only the root can get the binding
        // back.
        root.setTag(R.id.dataBinding, this);
        // The field initializer has already set every bit; replacing it with just 0x80, the bit
        // that every mask in executeBindings includes, is enough to make the first pass bind all
        // views.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit, including the 0x80 full-refresh bit or the 0x40 view-model bit, means
        // executeBindings still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 time, 1
     * label visibility, 2 agent, 3 name, 4 avatar visibility, each mapping to bit 1 << slot.
     * Returning true makes the base class schedule a rebind; other field ids and unknown slots
     * return false and change nothing. Example: a new name value arrives on slot 3, bit 0x8 is
     * set, and only the name section runs on the next pass.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // fieldId 0 stands for BR._all
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            case 3 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            case 4 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change arriving while views are
        // updated sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediatorLiveData<Long> viewModelTime = null;
        int viewModelLabelVisibilityViewVISIBLEViewGONE = 0;
        MediatorLiveData<Boolean> viewModelLabelVisibility = null;
        MediatorLiveData<Agent> viewModelAgent = null;
        Long viewModelTimeJavaLangObjectNull = null;
        Agent viewModelAgentJavaLangObjectNull = null;
        Boolean viewModelAvatarVisibilityGetValue = null;
        boolean viewModelAvatarVisibilitySafeUnbox = false;
        String viewModelNameJavaLangObjectNull = null;
        MessageItemViewModel viewModel = mViewModel;
        Boolean viewModelLabelVisibilityGetValue = null;
        boolean viewModelLabelVisibilitySafeUnbox = false;
        int viewModelAvatarVisibilityViewVISIBLEViewGONE = 0;
        MediatorLiveData<String> viewModelName = null;
        MediatorLiveData<Boolean> viewModelAvatarVisibility = null;

        // 0xdf is the union of the five LiveData bits (0x1f), the view-model bit 0x40 and the
        // full-refresh bit 0x80; each inner mask pairs one LiveData bit with 0xc0. Example: with
        // only 0x10 pending, just the avatar-visibility section (mask 0xd0) runs and the other
        // views keep their values.
        if ((dirtyFlags & 0xdfL) != 0) {


                if ((dirtyFlags & 0xc1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.time
                            viewModelTime = viewModel.time;
                        }
                        // Registering even when viewModel is null moves slot 0's observer to the
                        // current LiveData, or drops it, so an earlier view model's time no longer
                        // triggers rebinds here.
                        updateLiveDataRegistration(0, viewModelTime);

                        if (viewModelTime != null) {
                            // read viewModel.time.getValue()
                            viewModelTimeJavaLangObjectNull = viewModelTime.getValue();
                        }
                }
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.labelVisibility
                            viewModelLabelVisibility = viewModel.labelVisibility;
                        }
                        updateLiveDataRegistration(1, viewModelLabelVisibility);

                        // safeUnbox below turns a missing value into false, so a null view model,
                        // LiveData or value leaves the label GONE.
                        if (viewModelLabelVisibility != null) {
                            // read viewModel.labelVisibility.getValue()
                            viewModelLabelVisibilityGetValue = viewModelLabelVisibility.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.labelVisibility.getValue())
                        viewModelLabelVisibilitySafeUnbox = ViewDataBinding.safeUnbox(viewModelLabelVisibilityGetValue);
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(viewModelLabelVisibilitySafeUnbox) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.labelVisibility.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLabelVisibilityViewVISIBLEViewGONE = ((viewModelLabelVisibilitySafeUnbox) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.agent
                            viewModelAgent = viewModel.agent;
                        }
                        // The agent value, null when the view model, LiveData or value is missing,
                        // goes unchanged to loadAvatar below.
                        updateLiveDataRegistration(2, viewModelAgent);

                        if (viewModelAgent != null) {
                            // read viewModel.agent.getValue()
                            viewModelAgentJavaLangObjectNull = viewModelAgent.getValue();
                        }
                }
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.name
                            viewModelName = viewModel.name;
                        }
                        updateLiveDataRegistration(3, viewModelName);

                        if (viewModelName != null) {
                            // read viewModel.name.getValue()
                            viewModelNameJavaLangObjectNull = viewModelName.getValue();
                        }
                }
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.avatarVisibility
                            viewModelAvatarVisibility = viewModel.avatarVisibility;
                        }
                        updateLiveDataRegistration(4, viewModelAvatarVisibility);

                        if (viewModelAvatarVisibility != null) {
                            // read viewModel.avatarVisibility.getValue()
                            viewModelAvatarVisibilityGetValue = viewModelAvatarVisibility.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.avatarVisibility.getValue())
                        viewModelAvatarVisibilitySafeUnbox = ViewDataBinding.safeUnbox(viewModelAvatarVisibilityGetValue);
                    if((dirtyFlags & 0xd0L) != 0) {
                        if(viewModelAvatarVisibilitySafeUnbox) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.avatarVisibility.getValue()) ? View.VISIBLE : View.GONE
                    viewModelAvatarVisibilityViewVISIBLEViewGONE = ((viewModelAvatarVisibilitySafeUnbox) ? (View.VISIBLE) : (View.GONE));
                }
        }
        // Runs for the name bit 0x8, the view-model bit or the full-refresh bit, using the value
        // read above, which is null if no view model was present. Example: a name of three spaces
        // is blank, so the default string resource is shown.
        if ((dirtyFlags & 0xc8L) != 0) {
            // fall back to the default name when the agent has none
            if (viewModelNameJavaLangObjectNull != null && !StringsKt.isBlank(viewModelNameJavaLangObjectNull)) {
                this.agentName.setText(viewModelNameJavaLangObjectNull);
            } else {
                this.agentName.setText(R.string.agent_name_default);
            }
        }
        // Visibility and the avatar image use separate masks, so a visibility change alone does
        // not reload the avatar and an agent change alone does not touch visibility.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.avatar.setVisibility(viewModelAvatarVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            AdaptersKt.loadAvatar(this.avatar, viewModelAgentJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.label.setVisibility(viewModelLabelVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            AdaptersKt.setTime(this.time, viewModelTimeJavaLangObjectNull);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.time
        flag 1 (0x2L): viewModel.labelVisibility
        flag 2 (0x4L): viewModel.agent
        flag 3 (0x8L): viewModel.name
        flag 4 (0x10L): viewModel.avatarVisibility
        flag 8 (0x100L): viewModel.labelVisibility.getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.labelVisibility.getValue() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.avatarVisibility.getValue() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.avatarVisibility.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public void invalidateAll() {
        // Replaces rather than adds to the pending bits; 0x80 is part of every mask, so one pass
        // re-reads all five values and updates every bound view.
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is known here; any other id returns false so the caller learns this
        // layout lacks that variable, and a value of another type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AgentTextItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x40 is in every mask, so all five LiveData are read from the new view model and each
     * observer slot moves to it; with a null view model the registrations are dropped, label and
     * avatar become GONE and the name shows the default string.
     */
    public void setViewModel(AgentTextItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        requestRebind();
    }
}
