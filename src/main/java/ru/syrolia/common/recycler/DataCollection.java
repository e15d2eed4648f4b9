/*
 * Ordered list of rows for BaseRecyclerAdapter, each pairing an item with its view type id. Rows
 * added without a type get AdapterBuilder.SINGLE_TYPE_ID, and header rows get HEADER_TYPE_ID.
 * Lookups by object use equals over a fresh copy of the items, so each costs a full pass. It holds
 * no adapter reference, so it sends no change notifications.
 */
package ru.syrolia.common.recycler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.syrolia.common.recycler.basic.TextObject;

public class DataCollection {
    private final List<Item> list = new ArrayList<>();

    public void add(Object object) {
        list.add(new Item(AdapterBuilder.SINGLE_TYPE_ID, object));
    }

    public void add(int type, Object object) {
        list.add(new Item(type, object));
    }

    public void remove(Object object) {
        // index returns -1 for an absent object, and list.remove(-1) then throws
        // IndexOutOfBoundsException; an Integer argument picks this overload, while an int picks
        // the positional one.
        remove(index(object));
    }

    public void remove(int index) {
        list.remove(index);
    }

    public void addAll(Collection<?> objects) {
        for (Object e : objects) add(e);
    }

    public void addAll(int type, Collection<?> objects) {
        for (Object e : objects) add(type, e);
    }

    public void addAllToPosition(
            int index,
            int type,
            Collection<?> objects) {
        List<Item> items = new ArrayList<>();
        for (Object o : objects) {
            items.add(new Item(type, o));
        }
        // The new rows go in as one block starting at index, which must be between 0 and size
        // inclusive; e.g. objects x, y, z at index 1 of [a, b] give [a, x, y, z, b].
        list.addAll(index, items);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public Object getItem(int position) {
        return list.get(position).item;
    }

    public List<Object> getItems() {
        ArrayList<Object> data = new ArrayList<>(size());
        for (Item i : list) {
            data.add(i.item);
        }
        return data;
    }

    public int getType(int index) {
        return list.get(index).type;
    }

    public void setType(int index, int type) {
        Item item = list.get(index);
        item.type = type;
    }

    public void clear() {
        list.clear();
    }

    public int size() {
        return list.size();
    }

    public int index(Object o) {
        return getItems().indexOf(o);
    }

    public boolean notEmpty() {
        return !isEmpty();
    }

    public static class Item {
        public int type;
        public final Object item;

        public Item(int type, Object item) {
            this.type = type;
            this.item = item;
        }
    }

    public DataCollection header(String title) {
        // Always inserts at position 0, so each call adds another header above the current first
        // row.
        list.add(0, new Item(AdapterBuilder.HEADER_TYPE_ID, new TextObject(title)));
        return this;
    }

    public boolean isLast(Object object) {
        int s = list.size();
        // An empty collection, or a null item at that end, both give false.
        if (s == 0) return false;
        Object o = list.get(s - 1).item;
        return o != null && o.equals(object);
    }

    public boolean isFirst(Object object) {
        int s = list.size();
        if (s == 0) return false;
        Object o = list.get(0).item;
        return o != null && o.equals(object);
    }
}
