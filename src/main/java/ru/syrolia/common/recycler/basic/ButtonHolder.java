/*
 * Holds a list row and resolves the view that acts as its button: the root itself when it carries
 * the button id, otherwise a descendant with that id, falling back to the root.
 */
package ru.syrolia.common.recycler.basic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.syrolia.R;

public class ButtonHolder extends RecyclerView.ViewHolder {

    /**
     * Non-null after construction, because every branch of the constructor assigns a view.
     */
    private View button;

    public ButtonHolder(View itemView) {
        super(itemView);
        if (itemView.getId() == R.id.button) {
            button = itemView;
        } else {
            View findedButon = itemView.findViewById(R.id.button);
            if (findedButon != null) {
                button = findedButon;
            } else {
                button = itemView;
            }
        }
    }

    public View getButton() {
        return button;
    }
}
