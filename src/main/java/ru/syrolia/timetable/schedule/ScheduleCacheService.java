/*
 * Keeps date sets per station pair in an in-memory map, keyed by both station numbers plus today's
 * date, so a lookup only finds entries stored on the same calendar day.
 */
package ru.syrolia.timetable.schedule;

import androidx.annotation.Nullable;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScheduleCacheService {
    private final Map<String, Set<LocalDate>> cache = new HashMap<>();

    @Nullable
    public Set<LocalDate> get(int stationFrom, int stationTo) {
        String key = key(stationFrom, stationTo);
        return cache.get(key);
    }

    public String key(int stationFrom, int stationTo) {
        return stationFrom + "_" + stationTo + LocalDate.now().toString();
    }

    public void put(int stationFrom, int stationTo, Set<LocalDate> dates) {
        // Null or empty sets are never stored, so get returns null for them just as for an unseen
        // pair.
        if (dates == null || dates.isEmpty()) {
            return;
        }

        String key = key(stationFrom, stationTo);
        cache.put(key, dates);
    }
}
