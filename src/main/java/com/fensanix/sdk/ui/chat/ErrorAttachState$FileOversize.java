/*
 * Stateless ErrorAttachState subtype offering one shared INSTANCE for this case.
 */
package com.fensanix.sdk.ui.chat;

public final class ErrorAttachState$FileOversize extends ErrorAttachState {
    public static final ErrorAttachState$FileOversize INSTANCE = new ErrorAttachState$FileOversize();
}
