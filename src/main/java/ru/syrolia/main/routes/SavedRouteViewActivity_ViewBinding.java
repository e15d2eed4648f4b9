/*
 * ButterKnife binding that finds the activity's recyclerView and header by id and stores them in
 * its fields. unbind later clears those fields again.
 */
package ru.syrolia.main.routes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.ui.listItems.SavedRoutesListItem;

public class SavedRouteViewActivity_ViewBinding
        implements Unbinder {

    private SavedRouteViewActivity target;


    public SavedRouteViewActivity_ViewBinding(SavedRouteViewActivity activity) {
        // Uses the window's decor view as the search root, so both ids must be present in the
        // activity's content.
        this(activity, activity.getWindow().getDecorView());
    }


    public SavedRouteViewActivity_ViewBinding(SavedRouteViewActivity activity, View source) {
        target = activity;

        // findRequiredView throws when the id is absent and castView throws when the view has the
        // wrong class, and each error message names the field.
        activity.recyclerView = ((RecyclerView) Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class));

        activity.header = ((SavedRoutesListItem) Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'", SavedRoutesListItem.class));
    }


    @Override
    public void unbind() {
        SavedRouteViewActivity activity = target;
        // target is nulled on the first unbind, so a second call throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        activity.recyclerView = null;
        activity.header = null;
    }

}
