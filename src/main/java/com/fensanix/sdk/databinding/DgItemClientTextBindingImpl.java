/*
 * Keeps a client text message row in step with its view model, where the message text, the status
 * icon and the time label each follow one MediatorLiveData on the model. A LiveData change reaches
 * onFieldChange, which only sets a dirty bit. requestRebind later runs executeBindings, which
 * re-reads the LiveData behind each set bit and pushes the values through binding adapters. Bits
 * 1, 2 and 4 stand for text, status and time, 8 for a new view model and 16 for a full
 * invalidation, so each view mask also holds 8 and 16.
 */
package com.fensanix.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fensanix.sdk.model.pojo.message.MessageStatus;
import com.fensanix.sdk.ui.chat.items.message.text.client.ClientTextItemViewModel;

import com.fensanix.sdk.support.binding.AdaptersKt;

import com.fensanix.sdk.BR;

import ru.syrolia.R;

public final class DgItemClientTextBindingImpl extends DgItemClientTextBinding {

    /**
     * Gives the bubble view slot 4 of the array built by mapBindings, located by its id.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, read and written only while synchronized on this binding; zero means
     * nothing waits to be bound.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.bubble, 4);
    }

    public DgItemClientTextBindingImpl(View view) {
        // Five slots: 0 is the root layout, 1 to 3 are the views handed to the superclass, and 4
        // is the bubble.
        this(view, ViewDataBinding.mapBindings(view, 5, sViewsWithIds));
    }

    // The views are mapped once and shared with the superclass constructor.
    private DgItemClientTextBindingImpl(View view, Object[] bindings) {
        super(view, (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.message.setTag(null);
        this.status.setTag(null);
        this.time.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 16 is left set, and it sits in all three view masks, so the first pass
            // binds text, status and time.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    public final void executeBindings() {
        long dirtyFlags;
        Long timeValue;
        String text;
        MessageStatus messageStatus;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change that arrives while views
            // are updated sets a fresh bit and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ClientTextItemViewModel clientTextItemViewModel = this.mViewModel;
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                MediatorLiveData textData = clientTextItemViewModel != null ? clientTextItemViewModel.text : null;
                // Slot 0 ties this LiveData to bit 1 in onFieldChange; a null model passes null
                // here and drops the old observation.
                updateLiveDataRegistration(0, textData);
                text = textData != null ? (String) textData.getValue() : null;
            } else {
                text = null;
            }
            if ((dirtyFlags & 26) != 0) {
                MediatorLiveData statusData = clientTextItemViewModel != null ? clientTextItemViewModel.status : null;
                updateLiveDataRegistration(1, statusData);
                if (statusData != null) {
                    messageStatus = (MessageStatus) statusData.getValue();
                } else {
                    messageStatus = null;
                }
            } else {
                messageStatus = null;
            }
            if ((dirtyFlags & 28) != 0) {
                MediatorLiveData timeData = clientTextItemViewModel != null ? clientTextItemViewModel.time : null;
                updateLiveDataRegistration(2, timeData);
                timeValue = timeData != null ? (Long) timeData.getValue() : null;
            } else {
                timeValue = null;
            }
        } else {
            text = null;
            timeValue = null;
            messageStatus = null;
        }
        // Example: a text-only change leaves flags at 1, and 1 & 25 is nonzero so the message is
        // rewritten, while 1 & 26 and 1 & 28 are zero and status and time keep their last values.
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.message, text);
        }
        if ((dirtyFlags & 26) != 0) {
            AdaptersKt.setMessageStatus(this.status, messageStatus);
        }
        if ((dirtyFlags & 28) != 0) {
            AdaptersKt.setTime(this.time, timeValue);
        }
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, and slot n sets bit 1 << n;
     * only fieldId 0 counts, and true asks for a rebind.
     */
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1:
                LiveData liveData2 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            case 2:
                LiveData liveData3 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replacing the pending bits is enough because 16 is inside every mask.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ClientTextItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ClientTextItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 8 is in all three masks, so a new model, or null, refreshes every view and moves
            // every registration.
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }
}
