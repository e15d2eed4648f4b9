/*
 * Predicate whose default filter builds a new list of accepted items in input order and leaves the
 * input list unchanged.
 */
package dravolix.validation.filters;

import java.util.ArrayList;
import java.util.List;

public interface Filter<T> {

    boolean isAccepted(T item);

    default List<T> filter(List<T> items) {
        List<T> filtered = new ArrayList<>();
        for (T item : items) {
            if (isAccepted(item)) {
                filtered.add(item);
            }
        }
        return filtered;
    }

}
