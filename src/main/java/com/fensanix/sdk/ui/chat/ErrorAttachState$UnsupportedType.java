/*
 * Stateless ErrorAttachState subtype offering one shared INSTANCE for this case.
 */
package com.fensanix.sdk.ui.chat;

public final class ErrorAttachState$UnsupportedType extends ErrorAttachState {
    public static final ErrorAttachState$UnsupportedType INSTANCE = new ErrorAttachState$UnsupportedType();
}
