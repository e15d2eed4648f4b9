/*
 * Base for a filter with a single on/off switch: a subclass supplies the title, decides whether a
 * list warrants the switch, and implements isAccepted, which can read the protected enabled flag.
 * The flag is restored from and saved to a Bundle under a key built from the concrete class name,
 * and is changed through updateState.
 */
package ru.syrolia.timetable.common.filters;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

public abstract class BaseBooleanFilter<T> implements ObjectFilter<T> {

    protected boolean enabled;

    public abstract String getTitle(Context context);

    public abstract boolean isSituable(List<T> elements);

    @Override
    public final List<FilterDescription> resolveSituableFilters(Context context, List<T> entities) {
        // An unsuitable list yields no description, so the manager shows no chip for this filter
        // and does not keep it active.
        if (!isSituable(entities)) {
            return Collections.emptyList();
        }

        // The tag is null because there is only one switch, and updateState ignores the tag
        // anyway.
        return Collections.singletonList(new FilterDescription(getTitle(context), null, enabled));
    }

    @Override
    public final void restoreFromInstanceState(Bundle state) {
        if (state == null) {
            return;
        }

        // If the key is absent, the current flag is kept as the fallback.
        enabled = state.getBoolean(getClass().getName() + "_enabled", enabled);
    }

    @Override
    public final void saveToInstanceState(Bundle args) {
        args.putBoolean(getClass().getName() + "_enabled", enabled);
    }

    @Override
    public final void updateState(Object tag, boolean enabled) {
        this.enabled = enabled;
    }
}
