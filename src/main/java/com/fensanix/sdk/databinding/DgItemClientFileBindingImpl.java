/*
 * Binds a client file message row: the status, time, state and type LiveData of
 * ClientFileItemViewModel each feed one or two views, and a click on the action view is forwarded
 * to the AgentFileItemViewHolder held in mView. Observer slots 0 to 3 set bits 0x1 to 0x8 in
 * mDirtyFlags, setViewModel sets 0x20, and construction or invalidateAll sets 0x40.
 * executeBindings clears the bits and updates only the views whose mask matches, attaching the
 * click listener only on the 0x40 pass since it does not depend on the view model.
 */
package com.fensanix.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.fensanix.sdk.generated.callback.OnClickListener;
import com.fensanix.sdk.model.pojo.message.MessageStatus;
import com.fensanix.sdk.model.repository.media.MediaItemState;
import com.fensanix.sdk.ui.chat.items.message.file.client.ClientFileItemViewModel;

import com.fensanix.sdk.support.binding.AdaptersKt;

import com.fensanix.sdk.BR;
import com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewHolder;

import ru.syrolia.R;

public final class DgItemClientFileBindingImpl extends DgItemClientFileBinding implements OnClickListener.Listener {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // bubble is found by id into slot 6; slots 0 to 5 are the tagged root layout and five
        // bound views.
        sViewsWithIds.put(R.id.bubble, 6);
    }
    // listeners
    public final OnClickListener mCallback10;

    public DgItemClientFileBindingImpl(View root) {
        this(root, ViewDataBinding.mapBindings(root, 7, sViewsWithIds));
    }
    private DgItemClientFileBindingImpl(View root, Object[] bindings) {
        super(root
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (ShapeableImageView) bindings[1]
            , (AppCompatImageView) bindings[5]
            , (TextView) bindings[4]
            );
        this.action.setTag(null);
        this.fileName.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.picture.setTag(null);
        this.status.setTag(null);
        this.time.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback10 = new OnClickListener(this, 1);
        synchronized(this) {
                // 0x40 is this layout's full-refresh bit: it is in every mask and is the only bit
                // that attaches the click listener.
                mDirtyFlags = 0x40L;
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
     * Slots match updateLiveDataRegistration below: 0 status, 1 time, 2 state, 3 type, each
     * setting bit 1 << slot; only fieldId 0 counts, and true makes the base class schedule a
     * rebind.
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
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Pending bits are taken and cleared together under the lock, so a change arriving during
        // binding is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageStatus viewModelStatusInDwViewJavaLangObjectNull = null;
        MediatorLiveData<Long> viewModelTime = null;
        MediatorLiveData<MessageStatus> viewModelStatus = null;
        MediatorLiveData<MediaItemState> viewModelState = null;
        MediatorLiveData<String> viewModelType = null;
        Long viewModelTimeJavaLangObjectNull = null;
        MediaItemState viewModelStateJavaLangObjectNull = null;
        ClientFileItemViewModel viewModel = mViewModel;
        String viewModelTypeJavaLangObjectNull = null;

        // 0x6f covers the four LiveData bits plus 0x20 and 0x40; each inner mask is one LiveData
        // bit with 0x60. Example: a new state value sets 0x4, so only the 0x64 section runs,
        // updating action and fileName while icon, status and time stay as they were.
        if ((dirtyFlags & 0x6fL) != 0) {


                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.status
                            viewModelStatus = viewModel.status;
                        }
                        // Registering the current LiveData, or null when there is no view model,
                        // moves slot 0's observer so an earlier view model's status no longer
                        // triggers rebinds.
                        updateLiveDataRegistration(0, viewModelStatus);

                        if (viewModelStatus != null) {
                            // read viewModel.status.getValue()
                            viewModelStatusInDwViewJavaLangObjectNull = viewModelStatus.getValue();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.time
                            viewModelTime = viewModel.time;
                        }
                        updateLiveDataRegistration(1, viewModelTime);

                        if (viewModelTime != null) {
                            // read viewModel.time.getValue()
                            viewModelTimeJavaLangObjectNull = viewModelTime.getValue();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.state
                            viewModelState = viewModel.state;
                        }
                        updateLiveDataRegistration(2, viewModelState);

                        if (viewModelState != null) {
                            // read viewModel.state.getValue()
                            viewModelStateJavaLangObjectNull = viewModelState.getValue();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.type
                            viewModelType = viewModel.type;
                        }
                        updateLiveDataRegistration(3, viewModelType);

                        if (viewModelType != null) {
                            // read viewModel.type.getValue()
                            viewModelTypeJavaLangObjectNull = viewModelType.getValue();
                        }
                }
        }
        // The listener needs no data, so it is set only on the initial or invalidateAll pass; a
        // new view model (0x20) does not reattach it.
        if ((dirtyFlags & 0x40L) != 0) {

            this.action.setOnClickListener(mCallback10);
        }
        // One state value drives two views, setMediaStatus on action and setFileName on fileName,
        // so both refresh together; the value may be null when no view model or value is present.
        if ((dirtyFlags & 0x64L) != 0) {

            AdaptersKt.setMediaStatus(this.action, viewModelStateJavaLangObjectNull);
            AdaptersKt.setFileName(this.fileName, viewModelStateJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            AdaptersKt.setFileIcon(this.picture, viewModelTypeJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            AdaptersKt.setMessageStatus(this.status, viewModelStatusInDwViewJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            AdaptersKt.setTime(this.time, viewModelTimeJavaLangObjectNull);
        }
    }
    /**
     * sourceId is not checked because this layout has a single callback; mView is read at click
     * time, so the holder most recently set receives it, and with no holder set the click does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // view != null
        boolean viewJavaLangObjectNull = false;
        // view
        com.fensanix.sdk.ui.chat.items.message.file.agent.AgentFileItemViewHolder view = mView;



        viewJavaLangObjectNull = (view) != (null);
        if (viewJavaLangObjectNull) {


            view.onDownload();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.status
        flag 1 (0x2L): viewModel.time
        flag 2 (0x4L): viewModel.state
        flag 3 (0x8L): viewModel.type
    flag mapping end*/

    @Override
    public void invalidateAll() {
        // Replacing the pending bits with 0x40, which every mask includes, makes the next pass
        // re-read all four values and reattach the click listener.
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts viewModel and view; any other id returns false so the caller learns this layout
        // lacks that variable, and a wrong object type fails its cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ClientFileItemViewModel) variable);
        } else if (BR.view == variableId) {
            setView((AgentFileItemViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x20 is in every data mask but not the listener mask, so all four LiveData are re-read and
     * re-registered against the new view model while the click listener stays attached.
     */
    public void setViewModel(ClientFileItemViewModel ViewModel) {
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
