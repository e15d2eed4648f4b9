/*
 * Connects four views of a TicketsListFragment layout to the fragment's fields and later releases
 * them. The constructor looks each id up in the given root view, and unbind drops the references
 * so the fragment no longer holds its views.
 */
package ru.syrolia.tickets.ui.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class TicketsListFragment_ViewBinding implements Unbinder {
    private TicketsListFragment target;

    public TicketsListFragment_ViewBinding(TicketsListFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from source and names the field in its
        // message; castView then throws if the view it found is not the expected class.
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyText = Utils.castView(Utils.findRequiredView(source, R.id.empty, "field 'emptyText'"), R.id.empty, "field 'emptyText'", TextView.class);
        target.refreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'"), R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'progressBar'"), R.id.progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        TicketsListFragment target = this.target;
        // Unbinding is allowed only once: target is cleared before the fields, so a second call
        // hits this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.recyclerView = null;
        target.emptyText = null;
        target.refreshLayout = null;
        target.progressBar = null;
    }
}
