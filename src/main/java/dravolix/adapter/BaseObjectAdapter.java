/*
 * List-view adapter over an internally owned list that it fills and clears, notifying the view
 * after each change. getView inflates a row layout only when no recycled view is given and hands
 * the row and its item to the subclass's renderItem. Small helpers set TextView text by id and
 * report first and last positions.
 */
package dravolix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for a list of objects
 */
public abstract class BaseObjectAdapter<O> extends BaseAdapter {
    /**
     * Always a separate ArrayList created in the constructor; setData copies the items in, so
     * later changes to the caller's list are not seen.
     */
    public List<O> data;
    public Context context;
    protected LayoutInflater inflater;
    public int layout;

    /**
     * A null list leaves the adapter empty rather than failing.
     */
    public BaseObjectAdapter(Context context, List<O> data, int layout) {
        this.context = context;
        this.layout = layout;
        this.inflater = LayoutInflater.from(context);
        this.data = new ArrayList<O>();
        if (data != null)
            setData(data);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is, so renderItem must set every view it depends on.
        if (view == null)
            view = inflater.inflate(layout, null);

        renderItem(position, view, data.get(position));

        return view;
    }

    public abstract void renderItem(int position, final View rowLayout, O dba);

    public boolean isLastItem(int position) {
        // With 3 items only position 2 is last; with an empty list size() - 1 is -1, so no
        // position counts as last.
        if (data != null && position == data.size() - 1) {
            return true;
        }
        return false;
    }

    /**
     * Clears before copying, so the adapter holds exactly the new items, then notifies the list
     * view to redraw.
     */
    public void setData(List<O> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when items are inserted or removed.
        return position;
    }


    public void setText(View parentView, int resId, String text) {
        ((TextView) parentView.findViewById(resId)).setText(text);
    }

    public void setText(View parentView, int resId, int idText) {
        ((TextView) parentView.findViewById(resId)).setText(context.getString(idText));
    }

    public boolean isFirstItem(int position) {
        return position == 0;
    }
}
