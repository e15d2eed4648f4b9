/*
 * Scheme element carrying a label that CarSchemeView draws at its cell position.
 */
package ru.syrolia.schemes.cells;

public class TextCell extends BaseCell {
    public String text;
}
