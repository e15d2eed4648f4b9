/*
 * Renders an expanded transfer row as two full train items, a transfer splitter between them and a
 * button. Each TrainListItemView does its own rendering through setData.
 */
package ru.syrolia.timetable.trains.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.syrolia.R;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.trains.ui.TrainListItemView;
import ru.syrolia.timetable.transfers.ui.TransferDescriptionSplitter;

public class TransferMoreHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.train_item1)
    TrainListItemView train1;
    @BindView(R.id.train_item2)
    TrainListItemView train2;
    @BindView(R.id.transfer_description_splitter)
    TransferDescriptionSplitter transferDescriptionSplitter;
    @BindView(R.id.button)
    public View button;

    public TransferMoreHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The second leg's time colors are set once per holder rather than in bind, so they stay
        // the same across reuse.
        train2.trainTimeFrom.setTextColor(itemView.getContext().getResources().getColor(R.color.text_color_01));
        train2.trainTimeTo.setTextColor(itemView.getContext().getResources().getColor(R.color.text_primary));
    }

    @SuppressLint("SetTextI18n")
    public static void bind(TransferMoreHolder holder, Transfer card, Time.Type timeType) {
        // Each leg's item view renders its own train in the chosen time type.
        holder.train1.setData(card.train1, timeType);
        holder.train2.setData(card.train2, timeType);
        holder.transferDescriptionSplitter.setData(card.transfer);
    }
}
