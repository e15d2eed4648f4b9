/*
 * Declares the abstract binding for a chat item showing a file being uploaded. It holds the file
 * name, preview picture, progress bar, status icon, time and upload-state views, plus the view
 * model that the concrete subclass reads.
 */
package com.fensanix.sdk.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.fensanix.sdk.ui.chat.items.message.uploading.file.UploadingFileItemViewModel;

public abstract class DgItemUploadingFileBinding extends ViewDataBinding {

    public final AppCompatTextView fileName;
    public final ShapeableImageView picture;
    public final ProgressBar progressBar;
    public final AppCompatImageView status;
    public final TextView time;
    public final AppCompatTextView uploadState;
    public UploadingFileItemViewModel mViewModel;

    public DgItemUploadingFileBinding(View root,
                                      AppCompatTextView fileName,
                                      ShapeableImageView picture,
                                      ProgressBar progressBar,
                                      AppCompatImageView status,
                                      TextView time,
                                      AppCompatTextView uploadState) {
        // The base class gets four observable local fields. They match the time, isError, state
        // and fileName LiveData that the subclass registers as fields 0 to 3.
        super(null, root, 4);
        this.fileName = fileName;
        this.picture = picture;
        this.progressBar = progressBar;
        this.status = status;
        this.time = time;
        this.uploadState = uploadState;
    }
}
