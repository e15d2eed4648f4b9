/*
 * Keeps the chosen sort order for a list, picked from a fixed list of sorters. The starting index
 * comes from a sorter code stored in preferences, and a saved Bundle can override it.
 * saveSorterIndex stores a user's choice by code and applies it, and sort orders a list in place
 * with the current comparator. labels returns display strings in the same order as the indexes.
 */
package ru.syrolia.timetable.common.sort;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import ru.syrolia.PreferencesManager;
import ru.syrolia.di.SaveInstanceStateInterface;

public abstract class BaseSorterManager<T> implements SaveInstanceStateInterface {

    private final PreferencesManager preferences;
    private final List<Sorter<T>> sorters;
    /**
     * The preferences key that holds the chosen sorter's code.
     */
    private final String preferenceKey;

    /**
     * Index into sorters, used directly by sort.
     */
    private int currentSorterIndex;

    public BaseSorterManager(PreferencesManager preferences, String preferenceKey,
            List<Sorter<T>> sorters) {
        this.preferenceKey = preferenceKey;
        this.sorters = sorters;
        this.preferences = preferences;

        this.currentSorterIndex = getDefaultSorterIndex();
    }

    private int getDefaultSorterIndex() {
        // The first sorter's code is the default, so the sorter list must not be empty.
        final String defaultCode = preferences.getPreferences()
                .getString(preferenceKey, sorters.get(0).code());

        List<String> codes = sorters.stream().map(Sorter::code).collect(Collectors.toList());

        int i = codes.indexOf(defaultCode);
        // A stored code that is no longer among the sorters falls back to index 0; for example,
        // codes [time, price] with price stored give 1.
        return i != -1 ? i : 0;
    }

    public String[] labels(Context context) {
        String[] labels = new String[sorters.size()];
        // Each label is a string resource id resolved through the context.
        sorters.stream().map(it -> context.getString(it.label())).collect(Collectors.toList())
                .toArray(labels);

        return labels;
    }

    @Override
    public void restoreFromInstanceState(Bundle state) {
        if (state == null) {
            return;
        }

        // -1 marks a missing key, which keeps the preference-based index.
        int restoredIndex = state.getInt(getClass().getName() + "_currentSorterIndex", -1);
        if (restoredIndex != -1) {
            currentSorterIndex = restoredIndex;
        }
    }

    public void saveSorterIndex(int which) {
        // Indexes past the end are ignored, leaving both the preference and the index unchanged.
        if (which >= sorters.size()) {
            return;
        }

        // The choice is stored by code rather than by index, so it is still found if the sorter
        // list is reordered.
        preferences.setPreference(preferenceKey, sorters.get(which).code());

        applySorterIndex(which);
    }

    @Override
    public void saveToInstanceState(Bundle args) {
        args.putInt(getClass().getName() + "_currentSorterIndex", currentSorterIndex);
    }

    public void sort(List<T> param) {
        // Sorts the given list in place.
        Collections.sort(param, sorters.get(currentSorterIndex).comparator());
    }

    /**
     * Changes only the in-memory index and leaves the preference untouched.
     */
    public void applySorterIndex(int index) {
        this.currentSorterIndex = index;
    }

    public int currentSorterIndex() {
        return currentSorterIndex;
    }
}
