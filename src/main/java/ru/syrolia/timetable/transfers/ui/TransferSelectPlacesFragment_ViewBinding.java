/*
 * Binds the fragment's three toolbar TextViews to views found in a source view, and clears them
 * again on unbind. The constructor performs the lookups immediately, so source must already
 * contain the toolbar layout. unbind must be called at most once per binding.
 */
package ru.syrolia.timetable.transfers.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class TransferSelectPlacesFragment_ViewBinding implements Unbinder {
    private TransferSelectPlacesFragment target;

    public TransferSelectPlacesFragment_ViewBinding(TransferSelectPlacesFragment target, View source) {
        this.target = target;
        // Each lookup fails with an exception that names the field if the id is missing from
        // source or the view is not a TextView, so a layout change shows up at bind time rather
        // than later as a null pointer.
        target.toolbarTitle = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarTrainInfo = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.toolbar_train_info, "field 'toolbarTrainInfo'"), R.id.toolbar_train_info, "field 'toolbarTrainInfo'", TextView.class);
        target.toolbarTrainInfoDepartureTime = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.toolbar_train_info_departure_time, "field 'toolbarTrainInfoDepartureTime'"), R.id.toolbar_train_info_departure_time, "field 'toolbarTrainInfoDepartureTime'", TextView.class);
    }

    /**
     * Nulling the target reference first makes a second unbind throw IllegalStateException.
     * Clearing the fields lets the fragment drop its view references once its view is destroyed.
     */
    public void unbind() {
        TransferSelectPlacesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.toolbarTitle = null;
            target.toolbarTrainInfo = null;
            target.toolbarTrainInfoDepartureTime = null;
        }
    }
}
