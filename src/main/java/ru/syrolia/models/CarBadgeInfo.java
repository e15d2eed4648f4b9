/*
 * Pairs a badge string with its description text, as a plain data holder.
 */
package ru.syrolia.models;

public class CarBadgeInfo {
    public String badge;
    public String description;
}
