/*
 * Orders transfers by their minPrice field, cheapest first. It also supplies the key "MIN_PRICE"
 * and the price label resource.
 */
package ru.syrolia.timetable.transfers.sort.sorters;

import java.util.Comparator;

import ru.syrolia.R;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.common.sort.Sorter;

public class MinPriceSorter implements Sorter<Transfer> {

    @Override
    public Comparator<Transfer> comparator() {
        return this::compare;
    }

    private int compare(Transfer left, Transfer right) {
        // Equal prices return 0, so a stable sort keeps such transfers in their incoming order.
        return Integer.compare(left.minPrice, right.minPrice);
    }

    @Override
    public String code() {
        return "MIN_PRICE";
    }

    @Override
    public int label() {
        return R.string.sorter_price;
    }
}
