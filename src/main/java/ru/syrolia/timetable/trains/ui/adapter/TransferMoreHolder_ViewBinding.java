/*
 * Connects a TransferMoreHolder's view fields to child views of a source view, and later clears
 * them. The constructor finds each required view by its id and casts it to the field's type.
 * unbind then empties the same four fields and may be called only once.
 */
package ru.syrolia.timetable.trains.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.timetable.trains.ui.TrainListItemView;
import ru.syrolia.timetable.transfers.ui.TransferDescriptionSplitter;

public class TransferMoreHolder_ViewBinding implements Unbinder {
    private TransferMoreHolder target;

    public TransferMoreHolder_ViewBinding(TransferMoreHolder target, View source) {
        this.target = target;

        target.train1 = Utils.castView(Utils.findRequiredView(source, R.id.train_item1, "field 'train1'"), R.id.train_item1, "field 'train1'", TrainListItemView.class);
        target.train2 = Utils.castView(Utils.findRequiredView(source, R.id.train_item2, "field 'train2'"), R.id.train_item2, "field 'train2'", TrainListItemView.class);
        target.transferDescriptionSplitter = Utils.castView(Utils.findRequiredView(source, R.id.transfer_description_splitter, "field 'transferDescriptionSplitter'"), R.id.transfer_description_splitter, "field 'transferDescriptionSplitter'", TransferDescriptionSplitter.class);
        // button is kept as a plain View, so only the lookup is needed and no cast.
        target.button = Utils.findRequiredView(source, R.id.button, "field 'button'");
    }

    @Override
    public void unbind() {
        TransferMoreHolder target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.train1 = null;
        target.train2 = null;
        target.transferDescriptionSplitter = null;
        target.button = null;
    }
}
