/*
 * Scheme element that keeps its type as a raw string in rawType.
 */
package ru.syrolia.schemes.cells;

public class UndefinedCell extends BaseCell {
    public String rawType;
}
