/*
 * Holds a list row whose text view is found once at construction. It is either the root, when that
 * is a TextView carrying the text id, or a descendant with that id. renderText then binds a
 * TextObject's string into it.
 */
package ru.syrolia.common.recycler.basic;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.syrolia.R;

public class TextHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    public TextHolder(View itemView) {
        super(itemView);
        // Both checks are needed: a root with the text id that is not a TextView falls through to
        // the child search instead of failing the cast.
        if (itemView.getId() == R.id.text && itemView instanceof TextView) {
            textView = (TextView) itemView;
        } else {
            TextView findedTextView = itemView.findViewById(R.id.text);
            if (findedTextView != null) {
                textView = findedTextView;
            } else {
                // Failing here exposes a row layout without the text id when the holder is
                // created, not later at bind time.
                throw new RuntimeException("Cant find text view");
            }
        }
    }

    public static void renderText(TextHolder holder, TextObject textObject) {
        holder.getTextView().setText(textObject.getText());
    }

    public TextView getTextView() {
        return textView;
    }
}
