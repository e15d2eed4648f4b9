/*
 * Binds an agent file message row to its view model by observing eight LiveData values, each in
 * its own local field slot; a change to one sets its bit in mDirtyFlags and schedules a rebind.
 * executeBindings takes and clears those bits, then re-reads and re-registers only the LiveData
 * whose bits are set. It then pushes those values to the views through binding adapters. A new
 * view model or invalidateAll sets a wider bit that covers every slot. Taps on the action view
 * come back through mCallback7 and are forwarded to the view holder's download action.
 */
package com.fensanix.sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.fensanix.sdk.generated.callback.OnClickListener;
import com.fensanix.sdk.model.pojo.agent.Agent;
import com.fensanix.sdk.model.repository.media.MediaItemState;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewModel;
import com.fensanix.sdk.ui.chat.items.message.media.MediaItemViewHolder;

import com.fensanix.sdk.support.binding.AdaptersKt;

import com.fensanix.sdk.BR;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewHolder;

import ru.syrolia.R;

public final class DgItemAgentFileBindingImpl extends DgItemAgentFileBinding implements OnClickListener.Listener {
    /**
     * Generated click listener with source id 1. It calls _internalCallbackOnClick on this binding
     * and is attached to the action view only during a full rebind.
     */
    public final OnClickListener mCallback7;
    /**
     * Pending-work bitmask: bit 1 << n (n from 0 to 7) marks LiveData slot n as changed, 512 marks
     * a new view model and 1024 a full rebind. The update masks such as 1537 = 1024 + 512 + 1 let
     * either wider bit force each slot's update.
     */
    public long mDirtyFlags;

    public DgItemAgentFileBindingImpl(View root) {
        // mapBindings walks the inflated tree and collects the eight tagged views into an array
        // indexed 0 to 7. The null map means no view is looked up by id alone.
        this(root, ViewDataBinding.mapBindings(root, 8, null));
    }

    private DgItemAgentFileBindingImpl(View root, Object[] bindings) {
        // Array slots map to views as 0 root frame, 1 avatar, 2 agent name, 3 label, 4 picture, 5
        // file name, 6 action and 7 time, reordered here to match the base constructor's
        // parameters.
        super(root, (AppCompatTextView) bindings[6], (TextView) bindings[2], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[3], (ShapeableImageView) bindings[4], (TextView) bindings[7]);
        this.mDirtyFlags = -1;
        this.action.setTag(null);
        this.agentName.setTag(null);
        this.avatar.setTag(null);
        this.fileName.setTag(null);
        this.label.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.picture.setTag(null);
        this.time.setTag(null);
        // Storing this binding under R.id.dataBinding on the root is what lets the data-binding
        // library find the binding again from the view.
        root.setTag(R.id.dataBinding, this);
        this.mCallback7 = new OnClickListener(this, 1);
        // Request a full initial binding
        synchronized (this) {
            // 1024 is part of every update mask in executeBindings, so the first pass reads all
            // eight LiveData values and also attaches the click listener.
            this.mDirtyFlags = 1024L;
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
     * localFieldId is the slot given to updateLiveDataRegistration: 0 time, 1 label visibility, 2
     * state, 3 agent, 4 name visibility, 5 name, 6 avatar visibility and 7 type. LiveData changes
     * arrive with fieldId 0, which sets the matching bit and returns true so the library schedules
     * a rebind. Unknown slots or other field ids return false and change nothing.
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
            case 4:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            case 5:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            case 6:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            case 7:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int nameVisibility;
        int labelVisibility;
        int avatarVisibility;
        long dirtyFlags2;
        long dirtyFlags3;
        String vmName;
        String vmType;
        Long vmTime;
        MediaItemState vmState;
        Agent vmAgent;
        // Taking and zeroing the flags under the lock means a change that lands while the views
        // are being updated sets fresh bits and triggers another pass, rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AgentFileItemViewModel viewModel = this.mViewModel;
        // 1791 is 1024 + 512 + all eight slot bits. If none of them is set there is nothing to
        // read, and the else branch's defaults apply.
        if ((1791 & dirtyFlags) != 0) {
            if ((dirtyFlags & 1537) != 0) {
                MediatorLiveData<Long> vmTimeData = viewModel != null ? viewModel.time : null;
                // Re-registering on each read keeps the observer on the current view model's
                // LiveData. A null view model passes null, which drops the old observation for
                // slot 0.
                updateLiveDataRegistration(0, vmTimeData);
                if (vmTimeData != null) {
                    vmTime = vmTimeData.getValue();
                } else {
                    vmTime = null;
                }
            } else {
                vmTime = null;
            }
            if ((dirtyFlags & 1538) != 0) {
                MediatorLiveData<Boolean> vmLabelVisibility = viewModel != null ? viewModel.labelVisibility : null;
                updateLiveDataRegistration(1, vmLabelVisibility);
                // safeUnbox turns a null or missing Boolean into false, so a label whose value is
                // not yet known is hidden.
                boolean labelVisibilityVm = ViewDataBinding.safeUnbox(vmLabelVisibility != null ? vmLabelVisibility.getValue() : null);
                if ((dirtyFlags & 1538) != 0) {
                    if (labelVisibilityVm) {
                        dirtyFlags3 = dirtyFlags | 65536;
                    } else {
                        dirtyFlags3 = dirtyFlags | 32768;
                    }
                    dirtyFlags = dirtyFlags3;
                }
                // 0 and 8 are View.VISIBLE and View.GONE; GONE also frees the label's space in the
                // layout.
                if (labelVisibilityVm) {
                    labelVisibility = 0;
                } else {
                    labelVisibility = 8;
                }
            } else {
                labelVisibility = 0;
            }
            if ((dirtyFlags & 1540) != 0) {
                MediatorLiveData<MediaItemState> vmStateData = viewModel != null ? viewModel.state : null;
                updateLiveDataRegistration(2, vmStateData);
                if (vmStateData != null) {
                    vmState = vmStateData.getValue();
                } else {
                    vmState = null;
                }
            } else {
                vmState = null;
            }
            if ((dirtyFlags & 1544) != 0) {
                MediatorLiveData<Agent> vmAgentData = viewModel != null ? viewModel.agent : null;
                updateLiveDataRegistration(3, vmAgentData);
                if (vmAgentData != null) {
                    vmAgent = vmAgentData.getValue();
                } else {
                    vmAgent = null;
                }
            } else {
                vmAgent = null;
            }
            if ((dirtyFlags & 1552) != 0) {
                MediatorLiveData<Boolean> vmNameVisibility = viewModel != null ? viewModel.nameVisibility : null;
                updateLiveDataRegistration(4, vmNameVisibility);
                boolean nameVisibilityVm = ViewDataBinding.safeUnbox(vmNameVisibility != null ? vmNameVisibility.getValue() : null);
                if ((dirtyFlags & 1552) != 0) {
                    if (nameVisibilityVm) {
                        dirtyFlags2 = dirtyFlags | 16384;
                    } else {
                        dirtyFlags2 = dirtyFlags | 8192;
                    }
                    dirtyFlags = dirtyFlags2;
                }
                if (nameVisibilityVm) {
                    nameVisibility = 0;
                } else {
                    nameVisibility = 8;
                }
            } else {
                nameVisibility = 0;
            }
            if ((dirtyFlags & 1568) != 0) {
                MediatorLiveData<String> vmNameData = viewModel != null ? viewModel.name : null;
                updateLiveDataRegistration(5, vmNameData);
                String vmNameValue;
                if (vmNameData != null) {
                    vmNameValue = vmNameData.getValue();
                } else {
                    vmNameValue = null;
                }
                // Example: if name holds null, the agent name text becomes the agent_name_default
                // string resource; any non-null value is shown unchanged.
                boolean nameVmIsNull = vmNameValue == null;
                if ((dirtyFlags & 1568) != 0) {
                    if (nameVmIsNull) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                // Fall back to the default agent name when none is set
                if (nameVmIsNull) {
                    vmName = this.agentName.getResources().getString(R.string.agent_name_default);
                } else {
                    vmName = vmNameValue;
                }
            } else {
                vmName = null;
            }
            if ((dirtyFlags & 1600) != 0) {
                MediatorLiveData<Boolean> vmAvatarVisibility = viewModel != null ? viewModel.avatarVisibility : null;
                updateLiveDataRegistration(6, vmAvatarVisibility);
                boolean avatarVisibilityVm = ViewDataBinding.safeUnbox(vmAvatarVisibility != null ? vmAvatarVisibility.getValue() : null);
                if ((dirtyFlags & 1600) != 0) {
                    if (avatarVisibilityVm) {
                        dirtyFlags |= 262144;
                    } else {
                        dirtyFlags |= 131072;
                    }
                }
                if (avatarVisibilityVm) {
                    avatarVisibility = 0;
                } else {
                    avatarVisibility = 8;
                }
            } else {
                avatarVisibility = 0;
            }
            if ((dirtyFlags & 1664) != 0) {
                MediatorLiveData<String> vmTypeData = viewModel != null ? viewModel.type : null;
                updateLiveDataRegistration(7, vmTypeData);
                if (vmTypeData != null) {
                    vmType = vmTypeData.getValue();
                } else {
                    vmType = null;
                }
            } else {
                vmType = null;
            }
        } else {
            // Reached only when the dirty bits lie outside 1791. Each apply step below is guarded
            // by a subset of that mask, so none of these defaults reaches a view.
            vmType = null;
            vmTime = null;
            vmState = null;
            avatarVisibility = 0;
            nameVisibility = 0;
            labelVisibility = 0;
            vmAgent = null;
            vmName = null;
        }
        // Only the 1024 bit attaches the listener, so it is set on a full rebind and not again
        // when only the view model changes.
        if ((dirtyFlags & 1024) != 0) {
            this.action.setOnClickListener(this.mCallback7);
        }
        // One state value drives two views, the action view's media status and the file name, and
        // both are updated together whenever slot 2 or a wider bit is dirty.
        if ((dirtyFlags & 1540) != 0) {
            AdaptersKt.setMediaStatus(this.action, vmState);
            AdaptersKt.setFileName(this.fileName, vmState);
        }
        if ((dirtyFlags & 1568) != 0) {
            TextViewBindingAdapter.setText(this.agentName, vmName);
        }
        if ((dirtyFlags & 1552) != 0) {
            this.agentName.setVisibility(nameVisibility);
        }
        if ((dirtyFlags & 1600) != 0) {
            this.avatar.setVisibility(avatarVisibility);
        }
        // The avatar image comes from slot 3 and its visibility from slot 6, each applied under
        // its own mask, so one can change without redoing the other.
        if ((dirtyFlags & 1544) != 0) {
            AdaptersKt.loadAvatar(this.avatar, vmAgent);
        }
        if ((dirtyFlags & 1538) != 0) {
            this.label.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 1664) != 0) {
            AdaptersKt.setFileIcon(this.picture, vmType);
        }
        if ((dirtyFlags & 1537) != 0) {
            AdaptersKt.setTime(this.time, vmTime);
        }
    }

    /**
     * sourceId is not inspected because mCallback7 is the only callback. mView is read at tap
     * time, and a tap before a view holder is set does nothing.
     */
    @Override // com.fensanix.sdk.generated.callback.OnClickListener.Listener
    public final void _internalCallbackOnClick(int sourceId) {
        MediaItemViewHolder view = this.mView;
        if (view != null) {
            view.onDownload();
        }
    }

    /**
     * Overwrites all pending bits with 1024, which alone covers every update and the click
     * listener, so no earlier bit needs keeping.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Returns false for any id other than BR.viewModel and BR.view, telling the caller this layout
     * has no such variable. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AgentFileItemViewModel) variable);
        } else if (BR.view == variableId) {
            setView((AgentFileItemViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 512 lies in every slot mask but not in the listener check. So a new view model makes the
     * next pass re-read and re-register all eight LiveData without reattaching the click listener.
     */
    public void setViewModel(AgentFileItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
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
