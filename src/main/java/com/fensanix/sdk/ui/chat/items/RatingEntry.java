/*
 * Row of the rating form. Its diff id is the constant "rating", so the list has one such row, and
 * a change of state updates that row instead of adding another.
 */
package com.fensanix.sdk.ui.chat.items;

import com.fensanix.sdk.model.repository.rating.RatingState;

/**
 * The rating form; its item observes the rating repository itself.
 */
public final class RatingEntry extends ChatEntry {
    public final RatingState state;

    public RatingEntry(RatingState state) {
        this.state = state;
    }

    @Override
    public String getDiffId() {
        return "rating";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RatingEntry && state.equals(((RatingEntry) o).state);
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }
}
