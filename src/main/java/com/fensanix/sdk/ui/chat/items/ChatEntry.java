package com.fensanix.sdk.ui.chat.items;

import com.fensanix.sdk.support.dg.DiffItem;

/**
 * A row of the chat list.
 */
public abstract class ChatEntry implements DiffItem {
}
