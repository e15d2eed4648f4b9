/*
 * Helpers that give a RecyclerView a vertical LinearLayoutManager, optionally with a divider
 * decoration. The divider variants add a decoration on every call, so calling them twice on one
 * view draws two dividers per gap.
 */
package ru.syrolia.common.recycler;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.syrolia.R;

public class RecyclerUtils {

    public static void vertical(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public static void verticalWithDivider(Context context, RecyclerView recyclerView) {
        // Uses the app's list_divider drawable as the default divider.
        verticalWithDivider(context, recyclerView, R.drawable.list_divider);
    }

    public static void verticalWithDivider(Context context, RecyclerView recyclerView, int divider) {
        DividerItemDecoration divider1Decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, divider);
        // A resource id that yields no drawable stops here, before anything is attached to the
        // view.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider1Decoration.setDrawable(drawable);
        recyclerView.addItemDecoration(divider1Decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Attaches the given decoration unchanged instead of building a DividerItemDecoration.
     */
    public static void verticalWithDivider(Context context, RecyclerView recyclerView, RecyclerView.ItemDecoration divider) {
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }
}
