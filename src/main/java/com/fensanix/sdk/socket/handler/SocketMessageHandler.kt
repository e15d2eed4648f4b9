package com.fensanix.sdk.socket.handler

import com.fensanix.sdk.socket.handler.delegates.FallbackDelegate
import com.fensanix.sdk.socket.obfuscate.ReleaseMessageObfuscator
import com.squareup.moshi.Moshi

/**
 * Reads incoming socket text and hands each message to the delegate for its type, else to the one
 * for every type of its kind (the image, video and application keys ending in a star, which take
 * e.g. image/webp or application/pdf). Types without a delegate go to the fallback delegate.
 */
class SocketMessageHandler(
    private val delegates: Map<String, SocketMessageDelegate>,
    private val fallbackDelegate: FallbackDelegate,
    parser: Moshi,
    private val messageObfuscator: ReleaseMessageObfuscator
) {
    fun handle(text: String) {
        val message = try {
            messageObfuscator.deobfuscate(text)
        } catch (e: Exception) {
            null
        } ?: return
        (delegates[message.type] ?: delegates[message.type.substringBefore('/') + "/*"] ?: fallbackDelegate).handle(message)
    }
}
