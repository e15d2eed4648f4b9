/*
 * Row holder for one train in a recycler list. ButterKnife finds the TrainListItemView when the
 * holder is built, and the static bind passes the train and time type straight to that view.
 */
package ru.syrolia.timetable.trains.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.syrolia.R;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.trains.ui.TrainListItemView;

public class TrainHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.train_item)
    TrainListItemView trainItem;

    public TrainHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public static void bind(TrainHolder holder, Train train, Time.Type type) {
        holder.trainItem.setData(train, type);
    }

}
