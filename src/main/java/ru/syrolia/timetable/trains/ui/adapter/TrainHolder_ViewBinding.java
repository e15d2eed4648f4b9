/*
 * Wires TrainHolder's trainItem field to the view with id train_item when constructed. On unbind
 * it drops the reference to the holder, then clears the field.
 */
package ru.syrolia.timetable.trains.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.timetable.trains.ui.TrainListItemView;

public class TrainHolder_ViewBinding implements Unbinder {
    private TrainHolder target;

    public TrainHolder_ViewBinding(TrainHolder target, View source) {
        this.target = target;

        // Throws if no view with that id exists or if the view found is not a TrainListItemView.
        target.trainItem = Utils.findRequiredViewAsType(source, R.id.train_item, "field 'trainItem'", TrainListItemView.class);
    }

    @Override
    public void unbind() {
        TrainHolder target = this.target;
        // Guards against a repeated unbind, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.trainItem = null;
    }
}
