/*
 * Connects a SavedRoutesListItem to its child views. The constructor finds each required view by
 * id, casts it to the field's type, assigns it, and attaches a debounced click listener to the
 * context-menu view that calls openContextMenu. unbind undoes all of this by clearing every field
 * and removing that listener, and it can succeed only once per binding.
 */
package ru.syrolia.ui.listItems;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class SavedRoutesListItem_ViewBinding implements Unbinder {
    private SavedRoutesListItem target;

    /**
     * Kept so unbind can detach the click listener from the context-menu view.
     */
    private View view7f0a011f;

    public SavedRoutesListItem_ViewBinding(SavedRoutesListItem target) {
        // The single-argument form searches the item's own view tree for the children.
        this(target, target);
    }

    public SavedRoutesListItem_ViewBinding(final SavedRoutesListItem target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field when the id is not found, and
        // castView does the same when the view has a different type.
        target.stationFrom = Utils.castView(Utils.findRequiredView(source, R.id.stationFrom, "field 'stationFrom'"), R.id.stationFrom, "field 'stationFrom'", TextView.class);
        target.stationTo = Utils.castView(Utils.findRequiredView(source, R.id.stationTo, "field 'stationTo'"), R.id.stationTo, "field 'stationTo'", TextView.class);
        target.departureTime = Utils.castView(Utils.findRequiredView(source, R.id.departureTime, "field 'departureTime'"), R.id.departureTime, "field 'departureTime'", TextView.class);
        target.arrivalTime = Utils.castView(Utils.findRequiredView(source, R.id.arrivalTime, "field 'arrivalTime'"), R.id.arrivalTime, "field 'arrivalTime'", TextView.class);
        target.trainNumber = Utils.castView(Utils.findRequiredView(source, R.id.trainNumber, "field 'trainNumber'"), R.id.trainNumber, "field 'trainNumber'", TextView.class);
        target.trainBrand = Utils.castView(Utils.findRequiredView(source, R.id.trainBrand, "field 'trainBrand'"), R.id.trainBrand, "field 'trainBrand'", TextView.class);
        // The context-menu view is looked up once and used both for the field and for the click
        // handler.
        view = Utils.findRequiredView(source, R.id.contextMenu, "field 'contextMenu' and method 'openContextMenu'");
        target.contextMenu = Utils.castView(view, R.id.contextMenu, "field 'contextMenu'", ImageView.class);
        view7f0a011f = view;
        // The debouncing listener ignores clicks that come in quick succession, so one tap opens
        // one popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.openContextMenu(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SavedRoutesListItem target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stationFrom = null;
        target.stationTo = null;
        target.departureTime = null;
        target.arrivalTime = null;
        target.trainNumber = null;
        target.trainBrand = null;
        target.contextMenu = null;

        // Removing the listener stops the view from holding the anonymous listener that refers to
        // the target.
        view7f0a011f.setOnClickListener(null);
        view7f0a011f = null;
    }
}
