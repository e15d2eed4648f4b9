package com.fensanix.sdk.push.handler

import com.fensanix.sdk.model.pojo.push.PushData

/**
 * Hands a push to the delegate for its kind (the notification's localisation key). Pushes of
 * other kinds are ignored.
 */
class DefaultPushMessageHandler(private val delegates: Map<String, PushMessageDelegate>) {
    fun handle(data: PushData) {
        delegates[data.notification.locKey]?.handle(data)
    }
}
