/*
 * Parcels the behavior's sheet state as a single int written after the superclass state, so the
 * behavior can restore its resting position across instance state save and restore.
 */
package ru.syrolia.common.recycler.scrollfade;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState {
    /**
     * Holds one of the behavior's state constants; onSaveInstanceState only ever stores the top or
     * bottom one.
     */
    int state;

    public SavedState(Parcelable parcelable, int state) {
        super(parcelable);
        this.state = state;
    }

    /**
     * Reads in the same order writeToParcel writes: superclass state first, then the int.
     */
    SavedState(Parcel in) {
        super(in);
        state = in.readInt();
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(state);
    }
}
