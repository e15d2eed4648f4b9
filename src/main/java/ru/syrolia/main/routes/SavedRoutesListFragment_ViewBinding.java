/*
 * Binds the fragment's helper and recyclerView fields to views found under the given root. unbind
 * clears them again.
 */
package ru.syrolia.main.routes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class SavedRoutesListFragment_ViewBinding implements Unbinder {
    private SavedRoutesListFragment target;

    public SavedRoutesListFragment_ViewBinding(SavedRoutesListFragment fragment, View source) {
        this.target = fragment;
        // helper is kept as a plain View and needs no cast, while recyclerView is cast and throws
        // if the view is not a RecyclerView.
        fragment.helper = Utils.findRequiredView(source, R.id.helper, "field 'helper'");
        fragment.recyclerView = (RecyclerView) Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    public void unbind() {
        SavedRoutesListFragment fragment = this.target;
        // A repeated unbind throws because target is already null.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.helper = null;
        fragment.recyclerView = null;
    }
}
