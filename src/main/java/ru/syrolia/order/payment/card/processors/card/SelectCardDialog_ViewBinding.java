/*
 * Binds SelectCardDialog's list, progress and error views from an inflated layout, and clears them
 * again. The constructor looks up each id as a required view and casts the list and error views to
 * their types. unbind sets the same fields back to null.
 */
package ru.syrolia.order.payment.card.processors.card;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class SelectCardDialog_ViewBinding implements Unbinder {
    private SelectCardDialog target;

    @UiThread
    public SelectCardDialog_ViewBinding(SelectCardDialog target, View source) {
        this.target = target;

        // findRequiredView fails if the id is missing from source. castView fails if the view is
        // not of the expected class.
        target.cardsList = Utils.castView(Utils.findRequiredView(source, R.id.list, "field 'cardsList'"), R.id.list, "field 'cardsList'", ListView.class);
        target.progressLayout = Utils.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
        target.error = Utils.castView(Utils.findRequiredView(source, R.id.error, "field 'error'"), R.id.error, "field 'error'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectCardDialog target = this.target;
        // target is cleared on the first unbind, so a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardsList = null;
        target.progressLayout = null;
        target.error = null;
    }
}
