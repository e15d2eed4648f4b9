/*
 * Persists the SDK's connection settings, message id markers, tokens and queued JSON payloads in
 * one private SharedPreferences file, with each property reading or writing its own key. Reading a
 * key that was never written gives an empty string, 0 or false. Writes go through apply, so the
 * new value is visible in memory at once while the disk write finishes in the background.
 */
package com.fensanix.sdk.model.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * Values the SDK keeps between launches, in its own preferences file.
 */
class SharedStorage(context: Context) {
    /**
     * MODE_PRIVATE makes the file readable only by this app.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Path of the client's socket endpoint on the chat server, as the server last gave it. */
    var path: String
        get() = getString(KEY_PATH)
        set(value) = putString(KEY_PATH, value)

    /**
     * Used with filesHost to build the upload access URL.
     */
    var siteId: String
        get() = getString(KEY_SITE_ID)
        set(value) = putString(KEY_SITE_ID, value)

    var chatserverHost: String
        get() = getString(KEY_CHATSERVER_HOST)
        set(value) = putString(KEY_CHATSERVER_HOST, value)

    var apiHost: String
        get() = getString(KEY_API_HOST)
        set(value) = putString(KEY_API_HOST, value)

    /**
     * Host of the file server; the upload repository asks it for upload access.
     */
    var filesHost: String
        get() = getString(KEY_FILES_HOST)
        set(value) = putString(KEY_FILES_HOST, value)

    /**
     * The three message id markers read as 0 until they are first written.
     */
    var lastReadMsgId: Long
        get() = preferences.getLong(KEY_LAST_READ_MSG_ID, 0L)
        set(value) = preferences.edit().putLong(KEY_LAST_READ_MSG_ID, value).apply()

    var lastUnreadMsgId: Long
        get() = preferences.getLong(KEY_LAST_UNREAD_MSG_ID, 0L)
        set(value) = preferences.edit().putLong(KEY_LAST_UNREAD_MSG_ID, value).apply()

    var lastAckMsgId: Long
        get() = preferences.getLong(KEY_LAST_ACK_MSG_ID, 0L)
        set(value) = preferences.edit().putLong(KEY_LAST_ACK_MSG_ID, value).apply()

    /**
     * Empty until a token is written; an empty value cannot be told apart from a stored empty
     * string.
     */
    var userToken: String
        get() = getString(KEY_USER_TOKEN)
        set(value) = putString(KEY_USER_TOKEN, value)

    var pushToken: String
        get() = getString(KEY_PUSH_TOKEN)
        set(value) = putString(KEY_PUSH_TOKEN, value)

    /**
     * False until first written, as with hasSentContactInfo.
     */
    var hasSentPushToken: Boolean
        get() = preferences.getBoolean(KEY_HAS_SENT_PUSH_TOKEN, false)
        set(value) = preferences.edit().putBoolean(KEY_HAS_SENT_PUSH_TOKEN, value).apply()

    /** Contact info waiting to be sent, as JSON; empty when there is none. */
    var contactInfo: String
        get() = getString(KEY_CONTACT_INFO)
        set(value) = putString(KEY_CONTACT_INFO, value)

    var hasSentContactInfo: Boolean
        get() = preferences.getBoolean(KEY_HAS_SENT_CONTACT_INFO, false)
        set(value) = preferences.edit().putBoolean(KEY_HAS_SENT_CONTACT_INFO, value).apply()

    /** Custom data waiting to be sent, as JSON; empty when there is none. */
    var customData: String
        get() = getString(KEY_CUSTOM_DATA)
        set(value) = putString(KEY_CUSTOM_DATA, value)

    /** The message typed while the chat could not send it, as JSON; empty when there is none. */
    var pendingMessage: String
        get() = getString(KEY_PENDING_MESSAGE)
        set(value) = putString(KEY_PENDING_MESSAGE, value)

    /**
     * Missing keys default to an empty string; the elvis also covers the nullable type that
     * getString declares.
     */
    private fun getString(key: String): String = preferences.getString(key, "") ?: ""

    /**
     * apply returns at once and does not report a failed disk write.
     */
    private fun putString(key: String, value: String) =
        preferences.edit().putString(key, value).apply()

    /**
     * Renaming the file or any key leaves values stored under the old name unread.
     */
    private companion object {
        const val PREFERENCES_NAME = "jivo_sdk"
        const val KEY_PATH = "path"
        const val KEY_SITE_ID = "site_id"
        const val KEY_CHATSERVER_HOST = "chatserver_host"
        const val KEY_API_HOST = "api_host"
        const val KEY_FILES_HOST = "files_host"
        const val KEY_LAST_READ_MSG_ID = "last_read_msg_id"
        const val KEY_LAST_UNREAD_MSG_ID = "last_unread_msg_id"
        const val KEY_LAST_ACK_MSG_ID = "last_ack_msg_id"
        const val KEY_USER_TOKEN = "user_token"
        const val KEY_PUSH_TOKEN = "push_token"
        const val KEY_HAS_SENT_PUSH_TOKEN = "has_sent_push_token"
        const val KEY_CONTACT_INFO = "contact_info"
        const val KEY_HAS_SENT_CONTACT_INFO = "has_sent_contact_info"
        const val KEY_CUSTOM_DATA = "custom_data"
        const val KEY_PENDING_MESSAGE = "pending_message"
    }
}
