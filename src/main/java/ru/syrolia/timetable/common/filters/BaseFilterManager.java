/*
 * Builds a row of chips for the filters that suit a list and applies those filters to the list.
 * initFilters must run first with the full list and any saved Bundle: it asks the subclass for all
 * filters, restores each one, keeps those that return descriptions, inflates one FilterCheckbox
 * per description and records its starting state. filter then keeps only the items that every kept
 * filter accepts. Tapping a chip updates its filter and runs onFilterChanged, so the caller can
 * refilter, and toDefault puts the chips back to their recorded states.
 */
package ru.syrolia.timetable.common.filters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.di.SaveInstanceStateInterface;
import ru.syrolia.timetable.common.filters.ui.FilterCheckbox;

public abstract class BaseFilterManager<T> implements SaveInstanceStateInterface {

    /**
     * Read once in the constructor from the search-filters preference; when false, filter returns
     * its input and initFilters only hides the layout.
     */
    private final boolean isActive;
    private final Context context;
    private final ViewGroup container;
    private final PreferencesManager preferences;
    private final View layout;

    // Вызывается при изменении состояния любого фильтра
    private final Runnable onFilterChanged;

    // Фильтры, подходящие для текущего списка
    // Состояние может меняться после получения результатов поиска
    private List<ObjectFilter<T>> activeFilters = Collections.emptyList();

    // Стандартные значения на момент отображения фильтров. Нужно, чтобы можно было вернуть к дефолту
    private Map<FilterCheckbox, Boolean> defaultStates = new HashMap<>();

    public BaseFilterManager(ViewGroup layout, PreferencesManager preferences, Context context,
            Runnable onFilterChanged) {
        this.preferences = preferences;
        this.context = context;

        this.onFilterChanged = onFilterChanged;

        isActive = preferences.showTrainSearchFilters();

        this.layout = layout;
        container = layout.findViewById(R.id.trainsFilterContainer);
    }

    private boolean isAcceptedForFilters(T param) {
        // An item passes only if every active filter accepts it, so with no active filters every
        // item passes.
        for (ObjectFilter<T> filter : activeFilters) {
            if (!filter.isAccepted(param)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The tag tells the filter which of its descriptions was toggled, since one filter may show
     * several chips.
     */
    private void onChangeFilterState(ObjectFilter<T> filter, Object tag, boolean isEnabled) {
        filter.updateState(tag, isEnabled);

        if (onFilterChanged != null) {
            onFilterChanged.run();
        }
    }

    public List<T> filter(List<T> params) {
        if (!isActive) {
            // The same list instance comes back unfiltered, not a copy.
            return params;
        }

        // A new list is built and the input is left unchanged; for example, five items of which
        // two fail a filter give a three-item list.
        List<T> result = new ArrayList<>();
        for (T param : params) {
            if (!isAcceptedForFilters(param)) {
                continue;
            }

            result.add(param);
        }

        return result;
    }

    public abstract List<ObjectFilter<T>> factoryFilters(PreferencesManager prefs, Context context);

    public void initFilters(List<T> params, Bundle savedInstanceState) {
        // A list of zero or one items hides the panel and clears the active filters.
        if (!isActive || params.size() < 2/*Если элемент только один, то и фильтры не имеют смысла*/) {
            reset();
            return;
        }

        List<ObjectFilter<T>> allFilters = factoryFilters(preferences, context);
        // This local list shadows the field, so the field is replaced only after every filter has
        // been checked.
        List<ObjectFilter<T>> activeFilters = new ArrayList<>();

        // Перезаливаем!
        container.removeAllViews();

        // Заполняем
        defaultStates = new HashMap<>();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (ObjectFilter<T> filter : allFilters) {
            // Restoring before resolving lets a saved flag decide the chip's initial look; a null
            // Bundle is handled by each filter.
            filter.restoreFromInstanceState(savedInstanceState);

            List<FilterDescription> descriptions = filter.resolveSituableFilters(context, params);
            if (descriptions.isEmpty()) {
                continue;
            }

            activeFilters.add(filter);

            for (FilterDescription description : descriptions) {
                FilterCheckbox item = (FilterCheckbox) inflater
                        .inflate(R.layout.train_filter_item, container, false);
                // The lambda captures this filter and this description's tag, so each chip reports
                // back to the right filter and option.
                item.init(description.getTitle(), description.isEnabled(), newState -> onChangeFilterState(filter, description.getTag(), newState));
                container.addView(item);
                // Recorded so that toDefault can return each chip to this state.
                defaultStates.put(item, description.isEnabled());
            }
        }

        // Как будто бы не требуются
        if (activeFilters.isEmpty()) {
            // No filter fits the list, so the panel is hidden just as it is for a short list.
            reset();
        }
        // Или показываем уже реально активные
        else {
            this.activeFilters = activeFilters;
            layout.setVisibility(View.VISIBLE);
        }
    }

    public void reset() {
        layout.setVisibility(View.GONE);
        container.removeAllViews();
        activeFilters = Collections.emptyList();
    }

    @Override
    public void restoreFromInstanceState(Bundle state) {
        // Restoring needs the current list, so it goes through initFilters' Bundle argument
        // instead, and calling this throws.
        throw new RuntimeException("Not supported - restore in initFilters");
    }

    @Override
    public void saveToInstanceState(Bundle outState) {
        // Only the filters active now save state, each under its own key; the Bundle must later be
        // passed to initFilters to take effect.
        activeFilters.forEach(filter -> filter.saveToInstanceState(outState));
    }

    public void toDefault() {
        for (Map.Entry<FilterCheckbox, Boolean> entry : defaultStates.entrySet()) {
            // setState calls each chip's listener, which updates its filter and runs
            // onFilterChanged once per chip before the extra run below.
            entry.getKey().setState(entry.getValue());
        }

        if (onFilterChanged != null) {
            onFilterChanged.run();
        }
    }
}
