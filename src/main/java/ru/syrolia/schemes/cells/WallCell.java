/*
 * Wall element; CarSchemeView draws it only when vertical and not horisontal.
 */
package ru.syrolia.schemes.cells;

public class WallCell extends BaseCell {
    public boolean vertical;
    public boolean horisontal;
}
