/*
 * RecyclerView adapter driven by per-type registrations: for each view type id it keeps a layout,
 * a holder factory and an optional binder, while DataCollection holds the rows with their type
 * ids. onCreateViewHolder inflates the type's layout and lets the factory wrap it.
 * onBindViewHolder looks up the row's type, binds the item if a binder exists, then applies
 * backgrounds. Every type id present in data must be registered by initType before the list is
 * shown.
 */
package ru.syrolia.common.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.syrolia.common.recycler.backgrounds.RecycleBackgrounds;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Keyed by view type id; the raw values are cast back on lookup.
     */
    private final SparseArrayCompat layouts = new SparseArrayCompat();
    private final SparseArrayCompat binders = new SparseArrayCompat();
    private final SparseArrayCompat holderFactories = new SparseArrayCompat();
    private final DataCollection data = new DataCollection();
    private RecycleBackgrounds backgrounds;

    @Override
    public final int getItemCount() {
        return data.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return data.getType(position);
    }

    public <H extends RecyclerView.ViewHolder, I> void initType(int type, @LayoutRes int layoutId,
            HolderFactory<H> holderFactory, ViewBinder<H, I> binder) {
        layouts.put(type, layoutId);
        binders.put(type, binder);
        holderFactories.put(type, holderFactory);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = data.getType(position);

        ViewBinder binder = ((ViewBinder) binders.get(type, null));
        if (binder != null) {
            Object item = data.getItem(position);
            binder.bind(holder, item);
        }
        // Called after binding with the position, the total count and the type, e.g. position 4
        // and count 5 for the last of five rows.
        RecycleBackgrounds b = backgrounds;
        if (b != null) {
            b.setBackground(holder, position, getItemCount(), type);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unregistered viewType yields null here, and unboxing it throws NullPointerException.
        int layoutId = (Integer) layouts.get(viewType, null);
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        HolderFactory factory = (HolderFactory) holderFactories.get(viewType, null);
        return factory.create(view);
    }

    /**
     * Layout-only registration: with no binder, onBindViewHolder skips binding, and holders are
     * plain SimpleHolder through factory id 1.
     */
    public void initType(int type, @LayoutRes int layoutId) {
        layouts.put(type, layoutId);
        binders.put(type, null);
        holderFactories.put(type, new AdapterHolderFactory(1));
    }

    public final DataCollection data() {
        return data;
    }

    public RecycleBackgrounds getBackgrounds() {
        return backgrounds;
    }

    public void setBackgrounds(RecycleBackgrounds backgrounds) {
        this.backgrounds = backgrounds;
    }
}
