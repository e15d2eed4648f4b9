/*
 * Binds a client image message row: ClientImageItemViewModel's status, time and state LiveData
 * fill a status icon, a time text and the media container, and a tap on the image calls show on
 * the AgentFileItemViewHolder held in mView. Observer slots 0 to 2 set bits 0x1, 0x2 and 0x4,
 * setViewModel sets 0x10, and construction or invalidateAll sets 0x20. executeBindings takes and
 * clears those bits, updates each view only when its mask matches, and attaches the click listener
 * only on the 0x20 pass.
 */
package com.fensanix.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;

import com.fensanix.sdk.generated.callback.OnClickListener;
import com.fensanix.sdk.model.pojo.message.MessageStatus;
import com.fensanix.sdk.model.repository.media.MediaItemState;
import com.fensanix.sdk.ui.chat.items.message.image.client.ClientImageItemViewModel;

import com.fensanix.sdk.support.binding.AdaptersKt;

import com.fensanix.sdk.BR;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewHolder;

import ru.syrolia.R;

public final class DgItemClientImageBindingImpl extends DgItemClientImageBinding implements OnClickListener.Listener {

    /**
     * Views found by id fill slots 5 to 9 of the ten-slot bindings array; slots 0 to 4 are tagged
     * views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.placeholder, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.error, 8);
        sViewsWithIds.put(R.id.statusContainer, 9);
    }
    // views
    public final TextView mboundView3;
    public final AppCompatImageView mboundView4;
    // listeners
    public final OnClickListener mCallback9;

    public DgItemClientImageBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 10, sViewsWithIds));
    }
    private DgItemClientImageBindingImpl(View root, Object[] bindings) {
        super(root
            , (AppCompatImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            );
        this.image.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slots 3 and 4 are bound views the base class does not expose; they receive the time text
        // and the message status icon.
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mediaContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        synchronized(this) {
                // 0x20 is this layout's full-refresh bit, included in every mask, so the first
                // pass binds all views and attaches the listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 is status, 1 time and 2 state, each setting bit 1 << slot when its LiveData reports a
     * change with fieldId 0; true asks the base class for a rebind.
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
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageStatus viewModelStatusInDwViewJavaLangObjectNull = null;
        MediaItemState viewModelStateInDwImageJavaLangObjectNull = null;
        ClientImageItemViewModel viewModel = mViewModel;
        Long viewModelTimeInDwViewJavaLangObjectNull = null;
        MediatorLiveData<Long> viewModelTime = null;
        MediatorLiveData<MessageStatus> viewModelStatus = null;
        MediatorLiveData<MediaItemState> viewModelState = null;

        // 0x37 joins the three LiveData bits with 0x10 and 0x20; each inner mask is one LiveData
        // bit plus 0x30. Example: only time changed (0x2), so the 0x32 section re-reads time and
        // only mboundView3 is updated.
        if ((dirtyFlags & 0x37L) != 0) {


                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.status
                            viewModelStatus = viewModel.status;
                        }
                        // Moving slot 0's observer to the current LiveData, or dropping it when
                        // there is no view model, stops an earlier view model from triggering
                        // rebinds.
                        updateLiveDataRegistration(0, viewModelStatus);

                        if (viewModelStatus != null) {
                            // read viewModel.status.getValue()
                            viewModelStatusInDwViewJavaLangObjectNull = viewModelStatus.getValue();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.time
                            viewModelTime = viewModel.time;
                        }
                        updateLiveDataRegistration(1, viewModelTime);

                        if (viewModelTime != null) {
                            // read viewModel.time.getValue()
                            viewModelTimeInDwViewJavaLangObjectNull = viewModelTime.getValue();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.state
                            viewModelState = viewModel.state;
                        }
                        updateLiveDataRegistration(2, viewModelState);

                        if (viewModelState != null) {
                            // read viewModel.state.getValue()
                            viewModelStateInDwImageJavaLangObjectNull = viewModelState.getValue();
                        }
                }
        }
        // The listener needs no data, so it is attached only when 0x20 is set, not on each
        // view-model change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.image.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            AdaptersKt.setTime(this.mboundView3, viewModelTimeInDwViewJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            AdaptersKt.setMessageStatus(this.mboundView4, viewModelStatusInDwViewJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The state value goes to the container, not to the image view, and may be null when
            // no view model or value is present.
            AdaptersKt.agentImageLoader(this.mediaContainer, viewModelStateInDwImageJavaLangObjectNull);
        }
    }
    /**
     * sourceId is ignored because this layout has one callback; mView is read at tap time, and
     * when no holder is set the tap is dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // view != null
        boolean viewJavaLangObjectNull = false;
        // view
        com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewHolder view = mView;



        viewJavaLangObjectNull = (view) != (null);
        if (viewJavaLangObjectNull) {


            view.show();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.status
        flag 1 (0x2L): viewModel.time
        flag 2 (0x4L): viewModel.state
    flag mapping end*/

    @Override
    public void invalidateAll() {
        // Replacing the bits with 0x20 makes the next pass re-read all three values and reattach
        // the listener.
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only viewModel and view are accepted; other ids return false, and a value of the wrong
        // type fails its cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ClientImageItemViewModel) variable);
        } else if (BR.view == variableId) {
            setView((AgentFileItemViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x10 is in every data mask but not the listener mask, so all three LiveData are re-read and
     * re-registered from the new view model.
     */
    public void setViewModel(ClientImageItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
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
