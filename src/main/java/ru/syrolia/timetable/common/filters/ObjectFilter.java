/*
 * Contract for a list filter: besides accepting items and saving state, it returns chip
 * descriptions for a given list, where empty means it is not shown, and takes toggle updates keyed
 * by tag.
 */
package ru.syrolia.timetable.common.filters;

import android.content.Context;

import java.util.List;

import dravolix.validation.filters.Filter;

import ru.syrolia.di.SaveInstanceStateInterface;

public interface ObjectFilter<T> extends Filter<T>, SaveInstanceStateInterface {

    List<FilterDescription> resolveSituableFilters(Context context, List<T> entities);

    void updateState(Object tag, boolean isEnabled);
}
