/*
 * Filter that accepts an item only when every filter added through chained add calls accepts it.
 */
package dravolix.validation.filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompositFilter<T> implements Filter<T> {

    private final List<Filter<T>> filters = new ArrayList<>();

    public static <T> CompositFilter<T> create() {
        return new CompositFilter<>();
    }

    @SafeVarargs
    public final CompositFilter<T> add(Filter<T>... filters) {
        this.filters.addAll(Arrays.asList(filters));
        return this;
    }


    @Override
    public boolean isAccepted(T item) {
        // Stops at the first rejecting filter, so later filters are not called; with no filters,
        // every item is accepted.
        for (Filter<T> filter : filters) {
            if (!filter.isAccepted(item)) {
                return false;
            }
        }
        return true;
    }
}
