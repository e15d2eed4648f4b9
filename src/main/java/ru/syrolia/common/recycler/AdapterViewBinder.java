/*
 * Non-lambda ViewBinder that picks a static render method by an int chosen at construction. Ids 0
 * and 1 render a TextObject into a TextHolder, and every other id binds a String into a
 * HeaderHolder. A holder or item of the wrong class throws ClassCastException at the cast.
 */
package ru.syrolia.common.recycler;

import androidx.recyclerview.widget.RecyclerView;

import ru.syrolia.common.recycler.basic.TextHolder;
import ru.syrolia.common.recycler.basic.TextObject;
import ru.syrolia.timetable.trains.ui.adapter.HeaderHolder;

public final class AdapterViewBinder implements ViewBinder {
    public final int classId;

    public AdapterViewBinder(int i) {
        this.classId = i;
    }

    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, Object obj) {
        switch (this.classId) {
            case 0:
                TextHolder.renderText((TextHolder) viewHolder, (TextObject) obj);
                return;
            case 1:
                TextHolder.renderText((TextHolder) viewHolder, (TextObject) obj);
                return;
            default:
                HeaderHolder.bind((HeaderHolder) viewHolder, (String) obj);
                return;
        }
    }
}
