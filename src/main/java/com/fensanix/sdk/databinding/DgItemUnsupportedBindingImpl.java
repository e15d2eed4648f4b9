/*
 * Fills the description of an unsupported-message item with a string resource formatted around the
 * view model's message LiveData. setViewModel marks bit 0x4, invalidateAll replaces the flags with
 * 0x8, and a message change marks 0x1 through onFieldChange. executeBindings clears the bits,
 * moves the observer onto the current message LiveData and sets the text when any of the three
 * bits is set.
 */
package com.fensanix.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fensanix.sdk.ui.chat.items.unsupported.UnsupportedItemViewModel;
import com.fensanix.sdk.ui.views.ExpandableTextView;

import com.fensanix.sdk.BR;

import ru.syrolia.R;

public final class DgItemUnsupportedBindingImpl extends DgItemUnsupportedBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    // General
    public long mDirtyFlags;

    /**
     * The views are passed in directly rather than found by mapBindings, and mDirtyFlags starts at
     * zero. Nothing is bound until setViewModel or invalidateAll is called.
     */
    public DgItemUnsupportedBindingImpl(View root, ExpandableTextView description, ConstraintLayout messageContainer) {
        super(root, description, messageContainer);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the message LiveData registered in executeBindings. Only
                // fieldId 0 on it marks the text dirty and asks for a rebind.
                return onChangeViewModelMessage((LiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelMessage(LiveData<String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps any change that arrives mid-pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        UnsupportedItemViewModel viewModel = mViewModel;
        String viewModelMessageGetValue = null;
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.message
            LiveData<String> ViewModelMessage = null;
            if (viewModel != null) {
                ViewModelMessage = viewModel.message;
            }
            // A null view model drops the observer and leaves the message null.
            updateLiveDataRegistration(0, ViewModelMessage);

            if (ViewModelMessage != null) {
                // read viewModel.message.getValue()
                viewModelMessageGetValue = ViewModelMessage.getValue();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The message value, which may be null, is passed as the format argument of the
            // description string.
            TextViewBindingAdapter.setText(this.description, this.description.getResources().getString(R.string.unsupported_message_description, viewModelMessageGetValue));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces every pending bit with 0x8, which the 0xd checks in executeBindings treat
            // as a full rebind.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((UnsupportedItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(UnsupportedItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }
}
