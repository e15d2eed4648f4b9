package ru.syrolia.common.activities;

/**
 * Интерфейс-маркер фрагмента, работающего с историей тулбара.
 */
public interface ToolbarHistoryFragment {
}
