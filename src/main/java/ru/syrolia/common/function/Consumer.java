/*
 * Callback that takes one value and returns nothing.
 */
package ru.syrolia.common.function;

@FunctionalInterface
public interface Consumer<T>{
    void accept(T value);
}
