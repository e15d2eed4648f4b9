/*
 * Holds PaginationState as one value that is copied on each change and published to both the state
 * property and the LiveData.
 */
package com.fensanix.sdk.model.repository.pagination

import androidx.lifecycle.LiveData
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.vm.StateLiveData

class PaginationRepositoryImpl(private val schedulers: Schedulers) : PaginationRepository {
    private val stateLiveData = StateLiveData(PaginationState())

    @Volatile
    override var state: PaginationState = PaginationState()
        private set

    override val observableState: LiveData<PaginationState> get() = stateLiveData

    @Synchronized
    override fun setLoading(isLoading: Boolean) = update(state.copy(isLoading = isLoading))

    @Synchronized
    override fun setHasMoreHistory(hasMore: Boolean) = update(state.copy(hasMoreHistory = hasMore))

    /**
     * update takes the instance lock itself, so this reset is also published under the lock;
     * hasMoreHistory goes back to true.
     */
    override fun clear() = update(PaginationState())

    @Synchronized
    private fun update(newState: PaginationState) {
        state = newState
        stateLiveData.setValue(newState)
    }
}
