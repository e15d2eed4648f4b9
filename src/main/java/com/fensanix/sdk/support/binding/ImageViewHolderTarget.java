package com.fensanix.sdk.support.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import coil.target.Target;

/**
 * Shows an image request's progress in an image message: the placeholder until the picture is
 * there, the error mark when it could not be loaded. For a file still being uploaded the progress
 * view belongs to the upload, so only a target that tracks loading touches it.
 */
public final class ImageViewHolderTarget implements Target {
    private final ImageViewHolder holder;
    private final boolean tracksLoading;

    public ImageViewHolderTarget(ImageViewHolder holder, boolean tracksLoading) {
        this.holder = holder;
        this.tracksLoading = tracksLoading;
    }

    @Override
    public void onStart(Drawable placeholder) {
        setVisible(holder.placeholderView, true);
        setVisible(holder.errorView, false);
        if (tracksLoading) {
            setVisible(holder.progressView, true);
        }
    }

    @Override
    public void onError(Drawable error) {
        setVisible(holder.placeholderView, false);
        setVisible(holder.errorView, true);
        if (tracksLoading) {
            setVisible(holder.progressView, false);
        }
    }

    @Override
    public void onSuccess(Drawable result) {
        holder.imageView.setImageDrawable(result);
        setVisible(holder.placeholderView, false);
        setVisible(holder.errorView, false);
        if (tracksLoading) {
            setVisible(holder.progressView, false);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
