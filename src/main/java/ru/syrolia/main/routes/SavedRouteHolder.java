/*
 * Wraps one saved-route row view for the list adapter to reuse, and adds no state of its own.
 */
package ru.syrolia.main.routes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SavedRouteHolder extends RecyclerView.ViewHolder {

    public SavedRouteHolder(View itemView) {
        super(itemView);
    }
}
