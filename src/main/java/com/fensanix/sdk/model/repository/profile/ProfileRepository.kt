package com.fensanix.sdk.model.repository.profile

import androidx.lifecycle.LiveData

/**
 * The client as the chat server knows it.
 */
interface ProfileRepository {
    /** Id the server gave the client; empty until it is known. */
    val id: String

    val observableState: LiveData<ProfileState>

    fun setId(id: String)

    fun isMe(id: String): Boolean

    fun clear()
}

data class ProfileState(val id: String = "")
