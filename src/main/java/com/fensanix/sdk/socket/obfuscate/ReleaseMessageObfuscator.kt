package com.fensanix.sdk.socket.obfuscate

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.squareup.moshi.Moshi

/**
 * Turns socket messages into the text sent over the socket and back. The release form is the
 * plain JSON of the message, in both directions.
 */
class ReleaseMessageObfuscator(moshi: Moshi) {
    private val adapter = moshi.adapter(SocketMessage::class.java)

    fun obfuscate(message: SocketMessage): String = adapter.toJson(message)

    fun deobfuscate(text: String): SocketMessage? = adapter.fromJson(text)
}
