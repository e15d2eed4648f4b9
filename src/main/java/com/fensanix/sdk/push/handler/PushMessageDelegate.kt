package com.fensanix.sdk.push.handler

import com.fensanix.sdk.model.pojo.push.PushData

/**
 * Handles pushes of one kind.
 */
interface PushMessageDelegate {
    fun handle(data: PushData)
}
