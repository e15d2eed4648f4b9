package com.fensanix.sdk.support.binding;

import android.view.View;
import android.widget.ImageView;

import ru.syrolia.R;

/**
 * Views of an image message, found once in the container and kept in its tag: the image, the
 * placeholder shown until it loads, the progress, the error mark and the sending status. Views a
 * layout lacks are null.
 */
public final class ImageViewHolder {
    public final ImageView imageView;
    public final View placeholderView;
    public final View progressView;
    public final View errorView;
    public final ImageView status;

    public ImageViewHolder(View container) {
        imageView = container.findViewById(R.id.image);
        placeholderView = container.findViewById(R.id.placeholder);
        progressView = container.findViewById(R.id.progress);
        errorView = container.findViewById(R.id.error);
        status = container.findViewById(R.id.status);
    }
}
