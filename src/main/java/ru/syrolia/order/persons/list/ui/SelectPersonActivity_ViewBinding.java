/*
 * Looks up the views and click targets of SelectPersonActivity in its layout. The constructor
 * assigns recyclerView and searchText and routes clicks on the back and add-person buttons to
 * onBackClick and onNewPerson. unbind reverses every assignment and may run only once.
 */
package ru.syrolia.order.persons.list.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class SelectPersonActivity_ViewBinding implements Unbinder {
    private SelectPersonActivity target;

    private View backButtonView;
    private View addNewPersonButtonView;

    public SelectPersonActivity_ViewBinding(SelectPersonActivity target) {
        // With no explicit root, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SelectPersonActivity_ViewBinding(final SelectPersonActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent and names the field in its message;
        // castView throws when the view has another type.
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.searchText = Utils.castView(Utils.findRequiredView(source, R.id.search, "field 'searchText'"), R.id.search, "field 'searchText'", TextView.class);
        backButtonView = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        // ButterKnife's debouncing listener drops rapid repeat clicks.
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        addNewPersonButtonView = Utils.findRequiredView(source, R.id.add_new_person_button, "method 'onNewPerson'");
        addNewPersonButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewPerson();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPersonActivity target = this.target;
        // A second call fails fast instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.searchText = null;

        // Detaching the listeners drops their references to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        addNewPersonButtonView.setOnClickListener(null);
        addNewPersonButtonView = null;
    }
}
