package ru.syrolia.common.activities;

/**
 * Интерфейс-маркер: фрагмент сам управляет тулбаром.
 */
public interface ToolbarFragment {
}
