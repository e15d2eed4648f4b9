/*
 * Binds the three toolbar TextViews of a TransferSelectCarFragment to views found by id in a
 * source view, and clears them on unbind. Each lookup goes through Butter Knife's required-view
 * helpers, which throw if the view is missing or is not a TextView.
 */
package ru.syrolia.timetable.transfers.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class TransferSelectCarFragment_ViewBinding implements Unbinder {
    private TransferSelectCarFragment target;

    public TransferSelectCarFragment_ViewBinding(TransferSelectCarFragment target, View source) {
        this.target = target;

        // The "field 'toolbarTitle'" string is used only in the error message when the view is
        // missing or has the wrong type.
        target.toolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarTrainInfo = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_train_info, "field 'toolbarTrainInfo'"), R.id.toolbar_train_info, "field 'toolbarTrainInfo'", TextView.class);
        target.toolbarTrainInfoDepartureTime = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_train_info_departure_time, "field 'toolbarTrainInfoDepartureTime'"), R.id.toolbar_train_info_departure_time, "field 'toolbarTrainInfoDepartureTime'", TextView.class);
    }

    @Override
    public void unbind() {
        TransferSelectCarFragment target = this.target;
        // unbind works once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so the binding no longer holds the fragment.
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarTrainInfo = null;
        target.toolbarTrainInfoDepartureTime = null;
    }
}
