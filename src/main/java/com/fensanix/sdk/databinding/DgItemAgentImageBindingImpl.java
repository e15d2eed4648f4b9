/*
 * Binds an agent image message row by observing four LiveData values of the view model in slots 0
 * to 3: time, media state, agent and avatar visibility. executeBindings re-reads only the values
 * whose bits are set, then pushes them to the time text, the image layout loader and the avatar. A
 * new view model sets bit 32 and a full rebind sets bit 64, and both lie inside every update mask.
 * Taps on the image reach the view holder's show action through mCallback6.
 */
package com.fensanix.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;

import com.fensanix.sdk.generated.callback.OnClickListener;
import com.fensanix.sdk.model.pojo.agent.Agent;
import com.fensanix.sdk.model.repository.media.MediaItemState;
import com.fensanix.sdk.ui.chat.items.message.image.agent.AgentImageItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.media.MediaItemViewHolder;

import com.fensanix.sdk.support.binding.AdaptersKt;

import com.fensanix.sdk.BR;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewHolder;

import ru.syrolia.R;

public final class DgItemAgentImageBindingImpl extends DgItemAgentImageBinding implements OnClickListener.Listener {
    /**
     * Maps the card view, placeholder, progress and error ids to array slots 5 to 8, so
     * mapBindings also collects views found by id; that is why the array has nine slots. None of
     * them is passed to the base class.
     */
    public static final SparseIntArray sViewsWithIds;
    public final OnClickListener mCallback6;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.placeholder, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.error, 8);
    }

    public DgItemAgentImageBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 9, sViewsWithIds));
    }

    private DgItemAgentImageBindingImpl(View root, Object[] bindings) {
        // Slots map as 0 root frame, 1 avatar, 2 image layout, 3 image and 4 time.
        super(root, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[3], (LinearLayout) bindings[2], (TextView) bindings[4]);
        this.mDirtyFlags = -1;
        this.avatar.setTag(null);
        this.image.setTag(null);
        this.layout.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.time.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.mCallback6 = new OnClickListener(this, 1);
        // Request a full initial binding
        synchronized (this) {
            // 64 is in every update mask (97, 98, 100, 104) and in the click check, so the first
            // pass binds all four values and attaches the image click listener.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Slots are 0 time, 1 state, 2 agent and 3 avatar visibility. A LiveData change (fieldId 0)
     * sets bit 1 << slot and returns true so a rebind is scheduled; anything else returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 1:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case 2:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case 3:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int avatarVisibility;
        long dirtyFlags2;
        // These start as null so a slot not re-read this pass still has a value. The apply steps
        // use the same masks, so such nulls never reach a view.
        Long vmTimeGetValue = null;
        MediaItemState vmStateGetValue = null;
        Agent vmAgentGetValue = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AgentImageItemViewModel viewModel = this.mViewModel;
        // 111 is 64 + 32 + the four slot bits 1, 2, 4 and 8.
        if ((111 & dirtyFlags) != 0) {
            MediatorLiveData<Long> vmTime = null;
            MediatorLiveData<MediaItemState> vmState = null;
            MediatorLiveData<Agent> vmAgent = null;
            MediatorLiveData<Boolean> vmAvatarVisibility = null;
            if ((dirtyFlags & 97) != 0) {
                if (viewModel != null) {
                    vmTime = viewModel.time;
                }
                // A null view model registers null, which drops the observation of the previous
                // time LiveData.
                updateLiveDataRegistration(0, vmTime);
                if (vmTime != null) {
                    vmTimeGetValue = vmTime.getValue();
                }
            }
            if ((dirtyFlags & 98) != 0) {
                if (viewModel != null) {
                    vmState = viewModel.state;
                }
                updateLiveDataRegistration(1, vmState);
                if (vmState != null) {
                    vmStateGetValue = vmState.getValue();
                }
            }
            if ((dirtyFlags & 100) != 0) {
                if (viewModel != null) {
                    vmAgent = viewModel.agent;
                }
                updateLiveDataRegistration(2, vmAgent);
                if (vmAgent != null) {
                    vmAgentGetValue = vmAgent.getValue();
                }
            }
            if ((dirtyFlags & 104) != 0) {
                if (viewModel != null) {
                    vmAvatarVisibility = viewModel.avatarVisibility;
                }
                updateLiveDataRegistration(3, vmAvatarVisibility);
                // A missing Boolean unboxes to false, giving 8 (View.GONE) below; true gives 0
                // (View.VISIBLE).
                boolean avatarVisibilityVm = ViewDataBinding.safeUnbox(vmAvatarVisibility != null ? vmAvatarVisibility.getValue() : null);
                if ((dirtyFlags & 104) != 0) {
                    if (avatarVisibilityVm) {
                        dirtyFlags2 = dirtyFlags | 256;
                    } else {
                        dirtyFlags2 = dirtyFlags | 128;
                    }
                    dirtyFlags = dirtyFlags2;
                }
                if (avatarVisibilityVm) {
                    avatarVisibility = 0;
                } else {
                    avatarVisibility = 8;
                }
            } else {
                avatarVisibility = 0;
            }
        } else {
            avatarVisibility = 0;
        }
        // Avatar visibility (slot 3) and the avatar image (slot 2) are applied independently, so a
        // change to one does not reload or re-show the other.
        if ((dirtyFlags & 104) != 0) {
            this.avatar.setVisibility(avatarVisibility);
        }
        if ((dirtyFlags & 100) != 0) {
            AdaptersKt.loadAvatar(this.avatar, vmAgentGetValue);
        }
        // Only a full rebind attaches the listener; setting a new view model (bit 32) does not.
        if ((64 & dirtyFlags) != 0) {
            this.image.setOnClickListener(this.mCallback6);
        }
        if ((dirtyFlags & 98) != 0) {
            // The media state drives the whole image layout through agentImageLoader, under mask
            // 98 = 64 + 32 + 2.
            AdaptersKt.agentImageLoader(this.layout, vmStateGetValue);
        }
        if ((dirtyFlags & 97) != 0) {
            AdaptersKt.setTime(this.time, vmTimeGetValue);
        }
    }

    /**
     * sourceId is ignored because mCallback6 is the only callback. The view holder is read at tap
     * time, and a tap with none set is dropped.
     */
    @Override // com.fensanix.sdk.generated.callback.OnClickListener.Listener
    public final void _internalCallbackOnClick(int sourceId) {
        MediaItemViewHolder view = this.mView;
        if (view != null) {
            view.show();
        }
    }

    /**
     * Resets pending bits to 64 alone, which already covers every update and the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Unknown variable ids return false. A BR.view value must be an AgentFileItemViewHolder, or
     * the cast throws.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AgentImageItemViewModel) variable);
        } else if (BR.view == variableId) {
            setView((AgentFileItemViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 32 sits in all four slot masks, so the next pass re-reads and re-registers every
     * LiveData of the new view model.
     */
    public void setViewModel(AgentImageItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    /**
     * The view holder is read only when a click happens, so setting it needs no rebind.
     */
    public void setView(AgentFileItemViewHolder View) {
        this.mView = View;
    }
}
