/*
 * Empty abstract base; subtypes such as FileOversize and UnsupportedType add only a shared
 * INSTANCE.
 */
package com.fensanix.sdk.ui.chat;

public abstract class ErrorAttachState {
}
