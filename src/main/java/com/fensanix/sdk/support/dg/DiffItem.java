package com.fensanix.sdk.support.dg;

/**
 * An item of a delegate adapter. Items with the same id are the same row; equal items need no
 * rebind.
 */
public interface DiffItem {
    String getDiffId();
}
