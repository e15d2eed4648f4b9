/*
 * Collects RecyclerView view types (id, layout, holder factory, binder) and builds a
 * BaseRecyclerAdapter with all of them registered, plus optional row backgrounds. type without an
 * id registers SINGLE_TYPE_ID, which DataCollection.add without a type also uses. header registers
 * HEADER_TYPE_ID with a text holder and text binder, matching the TextObject rows that
 * DataCollection.header inserts.
 */
package ru.syrolia.common.recycler;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import ru.syrolia.common.recycler.backgrounds.RecycleBackgrounds;

public class AdapterBuilder {
    public static final int SINGLE_TYPE_ID = 1;
    /**
     * Type id for header rows; ids given to type should differ from it and from SINGLE_TYPE_ID
     * unless they are meant to replace them.
     */
    public static final int HEADER_TYPE_ID = 19342;

    /**
     * TypeItem keeps Object identity equality, so the set holds every registration, and its
     * iteration order is not insertion order; registering one id twice leaves which entry wins
     * unspecified.
     */
    private final Set<TypeItem> types = new HashSet<>();
    private RecycleBackgrounds backgrounds;

    public static AdapterBuilder create() {
        return new AdapterBuilder();
    }

    /**
     * Returns the factory unchanged; it only fixes the holder type for a lambda or constructor
     * reference passed to initType.
     */
    public static <H extends RecyclerView.ViewHolder> HolderFactory<H> newViewHolder(HolderFactory<H> holderFactory) {
        return holderFactory;
    }

    public BaseRecyclerAdapter build() {
        // An adapter with no types could not create any holder, so build refuses early.
        if (types.isEmpty()) {
            throw new RuntimeException("Types is empty");
        }
        BaseRecyclerAdapter adapter = new Adaper();
        for (TypeItem item : types) {
            adapter.initType(item.type, item.layoutId, item.holderFactory, item.binder);
        }
        // May be null, in which case rows get no background handling.
        adapter.setBackgrounds(backgrounds);
        return adapter;
    }

    public AdapterBuilder header(@LayoutRes int layoutId) {
        return type(HEADER_TYPE_ID, layoutId, new AdapterHolderFactory(0), new AdapterViewBinder(0));
    }

    public <H extends RecyclerView.ViewHolder, I> AdapterBuilder type(int typeId, @LayoutRes int layoutId,
            HolderFactory<H> holderFactory, ViewBinder<H, I> binder) {
        types.add(new TypeItem<>(typeId, layoutId, holderFactory, binder));
        return this;
    }

    public <H extends RecyclerView.ViewHolder, I> AdapterBuilder type(@LayoutRes int layoutId,
            HolderFactory<H> holderFactory, ViewBinder<H, I> binder) {
        return type(SINGLE_TYPE_ID, layoutId, holderFactory, binder);
    }

    public AdapterBuilder backgrounds(RecycleBackgrounds backgrounds) {
        this.backgrounds = backgrounds;
        return this;
    }

    public static class TypeItem<H extends RecyclerView.ViewHolder, I> {
        private final int type;
        private final int layoutId;
        private final HolderFactory<H> holderFactory;
        private final ViewBinder<H, I> binder;

        private TypeItem(int type, int layoutId, HolderFactory<H> holderFactory, ViewBinder<H, I> binder) {
            this.type = type;
            this.layoutId = layoutId;
            this.holderFactory = holderFactory;
            this.binder = binder;
        }
    }

    public static class Adaper extends BaseRecyclerAdapter {
        private Adaper() {
        }
    }
}
