package ru.syrolia.common.function;

/**
 * Предоставляет что-то. Например инициализация
 */
@FunctionalInterface
public interface Supplier<T> {
    /**
     * Each call returns a value. Callers may get a new instance every time.
     */
    T get();
}
