/*
 * Exposes the rating repository's observable state as ratingState. The row's entry is ignored, so
 * the form shown depends only on the repository. storage is held but not read here.
 */
package com.fensanix.sdk.ui.chat.items.rate;

import androidx.lifecycle.LiveData;

import com.fensanix.sdk.model.repository.rating.RatingRepository;
import com.fensanix.sdk.model.repository.rating.RatingState;
import com.fensanix.sdk.model.storage.SharedStorage;
import com.fensanix.sdk.ui.chat.items.ChatEntry;
import com.fensanix.sdk.ui.chat.items.ItemViewModel;

/**
 * The rating form, as the rating repository has it.
 */
public final class RateItemViewModel implements ItemViewModel {
    public final SharedStorage storage;

    public final RatingRepository ratingRepository;

    public final LiveData<RatingState> ratingState;

    public RateItemViewModel(SharedStorage storage, RatingRepository ratingRepository) {
        this.storage = storage;
        this.ratingRepository = ratingRepository;
        // Read once in the constructor, so this reference stays fixed for the model's life.
        this.ratingState = ratingRepository.getObservableState();
    }

    /** The form follows the repository, whatever the row shows. */
    @Override
    public void setEntry(ChatEntry entry) {
    }
}
