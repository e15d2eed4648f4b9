/*
 * Adapter that keeps a view holder per row. When a row is first inflated it creates an instance of
 * holderClass, gives it the row, binds its ButterKnife fields and stores it as the view's tag.
 * Recycled rows reuse that tag, and each item is rendered through the holder form of renderItem.
 */
package dravolix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

import dravolix.ui.BaseViewHolder;

public abstract class BaseObjectHolderAdapter<Object, Holder extends BaseViewHolder> extends BaseObjectAdapter<Object> {

    /**
     * Created through newInstance, so the class needs an accessible no-argument constructor and
     * must be the Holder type used in the cast below.
     */
    private final Class<?> holderClass;

    public BaseObjectHolderAdapter(Context context, int layoutId, List<Object> data, Class<?> holderClass) {
        super(context, data, layoutId);
        this.holderClass = holderClass;
    }

    @Override
    public final void renderItem(int position, View rowLayout, Object dba) {}

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            try {
                view = inflater.inflate(layout, null);

                // Runs once per newly inflated row; any failure is rethrown unchecked rather than
                // returning a half-built row.
                BaseViewHolder holder = (BaseViewHolder) holderClass.newInstance();
                holder.setLayout(view);

                ButterKnife.bind(holder, view);

                view.setTag(holder);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // Unchecked cast of the tag set when the row was created.
        renderItem(position, (Holder) view.getTag(), data.get(position));

        return view;
    }

    public abstract void renderItem(int i, Holder holder, Object item);
}
