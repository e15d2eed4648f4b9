/*
 * Row for a file still being sent. It is keyed by the file's URI, so the row keeps its place while
 * the upload state changes.
 */
package com.fensanix.sdk.ui.chat.items;

import com.fensanix.sdk.model.repository.upload.FileState;

/**
 * A file the client is sending, with the time the row appeared (seconds).
 */
public final class UploadingEntry extends ChatEntry {
    public final FileState file;
    public final long createdTs;

    public UploadingEntry(FileState file, long createdTs) {
        this.file = file;
        this.createdTs = createdTs;
    }

    public boolean isImage() {
        // Image uploads take the uploading-image layout; any other MIME type takes the
        // uploading-file layout.
        return file.getMimeType().startsWith("image/");
    }

    @Override
    public String getDiffId() {
        return "upload_" + file.getUri();
    }

    @Override
    public boolean equals(Object o) {
        // The creation time is part of equality, while the hash uses the file alone.
        return o instanceof UploadingEntry && file.equals(((UploadingEntry) o).file) && createdTs == ((UploadingEntry) o).createdTs;
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
