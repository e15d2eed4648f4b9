/*
 * Tracks whether a page of older history is loading and whether more remains; the default state
 * assumes more history exists.
 */
package com.fensanix.sdk.model.repository.pagination

import androidx.lifecycle.LiveData

/**
 * Loading of older history.
 */
interface PaginationRepository {
    val state: PaginationState

    val observableState: LiveData<PaginationState>

    fun setLoading(isLoading: Boolean)

    fun setHasMoreHistory(hasMore: Boolean)

    fun clear()
}

data class PaginationState(val isLoading: Boolean = false, val hasMoreHistory: Boolean = true)
