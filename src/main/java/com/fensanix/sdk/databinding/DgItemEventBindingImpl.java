/*
 * Shows a disconnection notice by formatting the model's code and reason into one string resource.
 * onFieldChange sets bit 1 for reason and bit 2 for code, setViewModel sets 8 and invalidateAll
 * sets 16. executeBindings then re-reads both values and rewrites the text when any of these bits
 * is set.
 */
package com.fensanix.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fensanix.sdk.ui.chat.items.event.EventItemViewModel;

import com.fensanix.sdk.BR;

import ru.syrolia.R;

public final class DgItemEventBindingImpl extends DgItemEventBinding {

    /**
     * Starts at zero because the constructor neither sets bits nor requests a rebind, so nothing
     * binds until setViewModel or invalidateAll runs.
     */
    public long mDirtyFlags;

    public DgItemEventBindingImpl(View view, AppCompatTextView message) {
        super(view, message);
    }

    public final void executeBindings() {
        long dirtyFlags;
        String text;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EventItemViewModel eventItemViewModel = this.mViewModel;
        // 27 is 1 + 2 + 8 + 16, and a change to either LiveData rebuilds the whole text because
        // the string needs both values; for example, a new reason is formatted together with the
        // current code.
        if ((dirtyFlags & 27) == 0) {
            text = null;
        } else {
            MediatorLiveData reasonData = eventItemViewModel != null ? eventItemViewModel.reason : null;
            MediatorLiveData codeData = eventItemViewModel != null ? eventItemViewModel.code : null;
            updateLiveDataRegistration(0, reasonData);
            updateLiveDataRegistration(1, codeData);
            String reason = reasonData != null ? (String) reasonData.getValue() : null;
            Integer code = codeData != null ? (Integer) codeData.getValue() : null;
            // A missing model or value reaches the formatter as null.
            text = this.message.getResources().getString(R.string.chat_system_disconnected, code, reason);
        }
        if ((dirtyFlags & 27) != 0) {
            TextViewBindingAdapter.setText(this.message, text);
        }
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Slot 0 (reason) sets bit 1 and slot 1 (code) sets bit 2; any other fieldId reports no
     * change.
     */
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    changed = true;
                } else {
                    changed = false;
                }
                return changed;
            case 1:
                LiveData liveData2 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    changed = true;
                } else {
                    changed = false;
                }
                return changed;
            default:
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((EventItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(EventItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }
}
