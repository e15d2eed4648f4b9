/*
 * Holds what one filter chip shows: its title and starting checked state, plus a tag that is
 * handed back to the filter's updateState to say which option changed.
 */
package ru.syrolia.timetable.common.filters;

public class FilterDescription {

    private final Object tag;
    private final boolean enabled;
    private final String title;

    public FilterDescription(String title, Object tag, boolean enabled) {
        this.title = title;
        this.tag = tag;
        this.enabled = enabled;
    }

    public Object getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
