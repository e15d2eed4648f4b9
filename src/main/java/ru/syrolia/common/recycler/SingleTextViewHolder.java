package ru.syrolia.common.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.syrolia.R;

/**
 * Holder for a row showing one line of text: the row itself when it is a TextView, else its
 * descendant with id text. The text appearance is applied once, when the holder is created.
 */
public class SingleTextViewHolder extends RecyclerView.ViewHolder {

    private final TextView textView;

    public SingleTextViewHolder(View itemView, @Nullable View.OnClickListener onClickListener,
                                @StyleRes int textAppearance) {
        super(itemView);
        textView = itemView instanceof TextView ? (TextView) itemView : itemView.findViewById(R.id.text);
        TextViewCompat.setTextAppearance(textView, textAppearance);
        // Null leaves the row not clickable.
        if (onClickListener != null) {
            itemView.setOnClickListener(onClickListener);
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
