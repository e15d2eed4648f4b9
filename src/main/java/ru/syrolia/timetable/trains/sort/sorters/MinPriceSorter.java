/*
 * Orders trains by their cheapest seat price, lowest first. Each comparison rescans both trains'
 * seats to find their minimum prices.
 */
package ru.syrolia.timetable.trains.sort.sorters;

import java.util.Comparator;

import ru.syrolia.R;
import ru.syrolia.models.TrainSeat;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.common.sort.Sorter;

public class MinPriceSorter implements Sorter<Train> {

    private int compare(Train t1, Train t2) {
        return Integer.compare(resolveMinPrice(t1), resolveMinPrice(t2));
    }

    private int resolveMinPrice(Train train) {
        // For example, seats priced 3500 and 2100 give 2100, while an empty seat list keeps
        // 9,999,999 and sorts after any cheaper train.
        int price = 9_999_999; // чтобы поезда без мест были снизу
        // Requires train.seats to be non-null.
        for (TrainSeat ts : train.seats) {
            if (ts.price < price) {
                price = ts.price;
            }
        }
        return price;
    }

    @Override
    public Comparator<Train> comparator() {
        return this::compare;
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
