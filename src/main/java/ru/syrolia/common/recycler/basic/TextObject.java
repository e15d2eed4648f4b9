/*
 * Carries one string for a text row together with the view type constant an adapter uses for such
 * rows.
 */
package ru.syrolia.common.recycler.basic;

public class TextObject {
    public static final int TYPE_TEXT = 1254;

    private String text;

    public TextObject(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
