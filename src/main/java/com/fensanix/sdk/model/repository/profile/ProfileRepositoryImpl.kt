/*
 * Holds the client's server-given id in memory only, starting empty on each construction, and
 * publishes each change to the LiveData.
 */
package com.fensanix.sdk.model.repository.profile

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.vm.StateLiveData

class ProfileRepositoryImpl(
    private val schedulers: Schedulers,
    private val storage: SharedStorage
) : ProfileRepository {
    private val state = StateLiveData(ProfileState())

    @Volatile
    override var id: String = ""
        private set

    override val observableState: LiveData<ProfileState> get() = state

    override fun setId(id: String) {
        this.id = id
        state.setValue(ProfileState(id))
    }

    /**
     * An empty id matches nothing, so before the id is known no sender counts as the client, not
     * even one whose id is also empty.
     */
    override fun isMe(id: String): Boolean = this.id.isNotEmpty() && this.id == id

    override fun clear() {
        setId("")
    }
}
