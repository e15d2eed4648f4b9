/*
 * Binds RailwayCarsActivity's load layout and recycler view, and unbind clears both fields once,
 * throwing on a repeated call. The one-argument constructor searches the window's decor view, so
 * it has to run after the activity's content view is set, or the required lookups fail.
 */
package ru.syrolia.railways.timetable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;
import ru.syrolia.common.ui.LoadLayout;

public class RailwayCarsActivity_ViewBinding implements Unbinder {
    private RailwayCarsActivity target;

    public RailwayCarsActivity_ViewBinding(RailwayCarsActivity target) {
        // Delegates with the decor view as the root that both ids are looked up under.
        this(target, target.getWindow().getDecorView());
    }

    public RailwayCarsActivity_ViewBinding(RailwayCarsActivity target, View source) {
        this.target = target;

        target.loadLayout = Utils.castView(Utils.findRequiredView(source, R.id.load_layout, "field 'loadLayout'"), R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RailwayCarsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadLayout = null;
        target.recyclerView = null;
    }
}
