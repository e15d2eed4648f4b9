/*
 * Binds an uploading-file chat item to its view model's four LiveData values: time, isError, state
 * and fileName. Each has a change bit (0x1, 0x2, 0x4 and 0x8) set through onFieldChange, while
 * setViewModel sets 0x20 and the constructor or invalidateAll sets 0x40. executeBindings takes and
 * clears the flags, then re-reads and re-observes only the LiveData whose mask matches, and
 * updates only the views tied to them. isError drives the progress bar, status icon and picture,
 * and state drives the upload text. A new view model or a full refresh matches every mask, so all
 * views are refreshed.
 */
package com.fensanix.sdk.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.appcompat.content.res.AppCompatResources;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.fensanix.sdk.model.repository.upload.FileState;
import com.fensanix.sdk.model.repository.upload.UploadState;
import com.fensanix.sdk.ui.chat.items.message.uploading.file.UploadingFileItemViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.fensanix.sdk.support.binding.AdaptersKt;

import com.fensanix.sdk.BR;

import ru.syrolia.R;

public final class DgItemUploadingFileBindingImpl extends DgItemUploadingFileBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only mediaContainer is found by id, at slot 7. Slots 0 to 6 come from the views' binding
        // tags.
        sViewsWithIds.put(R.id.mediaContainer, 7);
    }

    // General
    public long mDirtyFlags = -1L;

    public DgItemUploadingFileBindingImpl(View root) {
        this(root, mapBindings(root, 8, sViewsWithIds));
    }

    private DgItemUploadingFileBindingImpl(View root, Object[] bindings) {
        super(root,
                (AppCompatTextView) bindings[3],
                (ShapeableImageView) bindings[2],
                (ProgressBar) bindings[1],
                (AppCompatImageView) bindings[6],
                (TextView) bindings[5],
                (AppCompatTextView) bindings[4]
        );
        // Clears the binding tags now that mapBindings has collected the views.
        this.fileName.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.picture.setTag(null);
        this.progressBar.setTag(null);
        this.status.setTag(null);
        this.time.setTag(null);
        this.uploadState.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 64 is 0x40, the full-refresh bit, so the first pass reads every LiveData and sets
            // every view.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Local field ids follow the updateLiveDataRegistration calls in executeBindings: 0 is
        // time, 1 isError, 2 state and 3 fileName.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTime((LiveData<Long>) object, fieldId);
            case 1:
                return onChangeViewModelIsError((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelState((LiveData<FileState>) object, fieldId);
            case 3:
                return onChangeViewModelFileName((LiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTime(LiveData<Long> ViewModelTime, int fieldId) {
        // In each handler below, only fieldId 0 sets the field's bit and returns true to ask for a
        // rebind. Any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsError(LiveData<Boolean> ViewModelIsError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(LiveData<FileState> ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFileName(LiveData<String> ViewModelFileName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets a change that arrives during this
            // pass schedule the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        UploadingFileItemViewModel viewModel = mViewModel;
        Long viewModelTimeGetValue = null;
        Boolean viewModelIsErrorGetValue = null;
        boolean viewModelIsErrorGetValueSafeUnbox = false;
        // Visibility results computed from isError. These defaults stay in place whenever isError
        // is not re-read.
        int picturejavaLangObjectNullpicture8picture0 = 0;
        int progressBarjavaLangObjectNullprogressBar4progressBar0 = 0;
        FileState viewModelStateGetValue = null;
        String viewModelFileNameGetValue = null;
        // 0x6f joins the four LiveData bits with 0x20 and 0x40. Each block below tests its own bit
        // plus those two, for example 0x61 for time and 0x64 for state.
        if ((dirtyFlags & 0x6fL) != 0) {
            // read viewModel.time
            LiveData<Long> ViewModelTime = null;
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    ViewModelTime = viewModel.time;
                }
                updateLiveDataRegistration(0, ViewModelTime);

                if (ViewModelTime != null) {
                    // read viewModel.time.getValue()
                    viewModelTimeGetValue = ViewModelTime.getValue();
                }
            }
            // read viewModel.isError
            LiveData<Boolean> ViewModelIsError = null;
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    ViewModelIsError = viewModel.isError;
                }
                // Re-points the field-1 observer at the current LiveData. With a null view model
                // it is dropped and the value stays null.
                updateLiveDataRegistration(1, ViewModelIsError);

                if (ViewModelIsError != null) {
                    // read viewModel.isError.getValue()
                    viewModelIsErrorGetValue = ViewModelIsError.getValue();
                }


                // read safeUnbox(viewModel.isError.getValue())
                viewModelIsErrorGetValueSafeUnbox = safeUnbox(viewModelIsErrorGetValue);

                // safeUnbox has turned a null isError into false. The 0x1500 or 0xa80 bits record
                // which branch was taken in the local copy only, so they never reach mDirtyFlags
                // or hasPendingBindings.
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelIsErrorGetValueSafeUnbox) {
                        dirtyFlags |= 0x1500L;
                    } else {
                        dirtyFlags |= 0xa80L;
                    }
                }

                // read viewModel.isError.getValue() ? View.VISIBLE : View.GONE
                picturejavaLangObjectNullpicture8picture0 = (viewModelIsErrorGetValueSafeUnbox) ? View.VISIBLE : View.GONE;
                // read viewModel.isError.getValue() ? View.INVISIBLE : View.VISIBLE
                progressBarjavaLangObjectNullprogressBar4progressBar0 = (viewModelIsErrorGetValueSafeUnbox) ? View.INVISIBLE : View.VISIBLE;
            }
            // read viewModel.state
            LiveData<FileState> ViewModelState = null;
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    ViewModelState = viewModel.state;
                }
                updateLiveDataRegistration(2, ViewModelState);

                if (ViewModelState != null) {
                    // read viewModel.state.getValue()
                    viewModelStateGetValue = ViewModelState.getValue();
                }
            }
            // read viewModel.fileName
            LiveData<String> ViewModelFileName = null;
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    ViewModelFileName = viewModel.fileName;
                }
                updateLiveDataRegistration(3, ViewModelFileName);

                if (ViewModelFileName != null) {
                    // read viewModel.fileName.getValue()
                    viewModelFileNameGetValue = ViewModelFileName.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // With an error, the progress bar becomes INVISIBLE and keeps its space, the status
            // shows the error icon and the picture becomes VISIBLE. Otherwise the bar is VISIBLE,
            // the icon shows sending and the picture is GONE.
            this.progressBar.setVisibility(progressBarjavaLangObjectNullprogressBar4progressBar0);
            this.status.setImageDrawable(AppCompatResources.getDrawable(this.status.getContext(), viewModelIsErrorGetValueSafeUnbox ? R.drawable.jivo_sdk_vic_message_status_error : R.drawable.jivo_sdk_vic_message_status_sending));
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Runs when the fileName bit or a full refresh is set. A null name is passed to the
            // adapter unchanged.
            TextViewBindingAdapter.setText(this.fileName, viewModelFileNameGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Formatting the Long, which may be null, is left to AdaptersKt.setTime.
            AdaptersKt.setTime(this.time, viewModelTimeGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // show upload progress or the upload error
            AppCompatTextView uploadStateView = this.uploadState;
            Context context = uploadStateView.getContext();
            // A null file state, a null upload state, or any state other than Uploading and Error
            // leaves the text as it was.
            if (viewModelStateGetValue != null) {
                UploadState viewModelUploadState = viewModelStateGetValue.getUploadState();
                if (viewModelUploadState != null) {
                    if (viewModelUploadState instanceof UploadState.Uploading) {
                        uploadStateView.setClickable(false);
                        uploadStateView.setFocusable(false);
                        // Shows the sent size over the total size, each formatted by getFileSize.
                        // For example, with 512 of 2048 bytes sent, the text is the formatted 512,
                        // then " / ", then the formatted 2048.
                        uploadStateView.setText(AdaptersKt.getFileSize(context, ((UploadState.Uploading) viewModelUploadState).getSize())
                                + " / " + AdaptersKt.getFileSize(context, viewModelStateGetValue.getSize()));
                    } else if (viewModelUploadState instanceof UploadState.Error) {
                        uploadStateView.setClickable(false);
                        uploadStateView.setFocusable(false);
                        // Only the exact error message "filetransfer_disabled" selects the
                        // transfer-disabled text. Every other message, null included, gets the
                        // common upload error.
                        uploadStateView.setText(context.getString(Intrinsics.areEqual(((UploadState.Error) viewModelUploadState)
                                .getErrorMessage(), "filetransfer_disabled") ? R.string.file_transfer_disabled
                                : R.string.media_uploading_common_error));
                    }
                }
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.picture.setVisibility(picturejavaLangObjectNullpicture8picture0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the pending bits with 0x40, which every mask in executeBindings includes.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Other ids return false, and a value of the wrong type
        // fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((UploadingFileItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(UploadingFileItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every mask, so the next pass re-observes all four LiveData of the new
            // model.
            mDirtyFlags |= 0x20L;
        }
        requestRebind();
    }
}
