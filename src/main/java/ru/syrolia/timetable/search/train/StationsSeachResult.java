/*
 * Carries a station search result as three lists: top matches, other matches and same, the
 * overflow of top. EMPTY is one shared instance, while empty() builds a new one on each call.
 */
package ru.syrolia.timetable.search.train;

import java.util.Collections;
import java.util.List;

import ru.syrolia.models.Station;

public class StationsSeachResult {
    public final List<Station> top;
    public final List<Station> other;
    public final List<Station> same;

    static final StationsSeachResult EMPTY = new StationsSeachResult(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());

    public StationsSeachResult(List<Station> top, List<Station> other, List<Station> same) {
        this.top = top;
        this.other = other;
        this.same = same;
    }

    public static StationsSeachResult empty() {
        return new StationsSeachResult(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    }

    /**
     * Used when only one list of stations is known, leaving the other two empty.
     */
    public static StationsSeachResult justTop(List<Station> top) {
        return new StationsSeachResult(top, Collections.emptyList(), Collections.emptyList());
    }
}
