/*
 * Row holder for a header in a recycler list; ButterKnife finds its TextView when the holder is
 * constructed, and the static bind only sets that view's text.
 */
package ru.syrolia.timetable.trains.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.syrolia.R;

public class HeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text)
    TextView text;

    public HeaderHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public static void bind(HeaderHolder holder, String s) {
        holder.text.setText(s);
    }

}
