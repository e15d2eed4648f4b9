/*
 * Renders a collapsed transfer row. Each of the two legs gets a date, a time, a travel time and
 * station names, and the row also shows the total travel time, the minimum price and the transfer
 * splitter. The constructor binds the view fields through ButterKnife. The static bind method then
 * fills them through renderTrain1, renderTrain2 and renderCommon.
 */
package ru.syrolia.timetable.trains.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.time.LocalDateTime;

import ru.syrolia.R;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.trains.ui.TrainRenderUtils;
import ru.syrolia.timetable.transfers.ui.TransferDescriptionSplitter;
import ru.syrolia.utils.TimeUtils;

public class TransferHolder extends RecyclerView.ViewHolder {

    /**
     * Fields ending in 1 show the first leg and those ending in 2 the second. They are
     * package-private so the ButterKnife binding class can assign them.
     */
    @BindView(R.id.trainTimeFrom1)
    TextView trainTimeFrom1;
    @BindView(R.id.trainTimeInWay1)
    TextView trainTimeInWay1;
    @BindView(R.id.trainTimeTo1)
    TextView trainTimeTo1;
    @BindView(R.id.trainDateFrom1)
    TextView trainDateFrom1;
    @BindView(R.id.trainDateTo1)
    TextView trainDateTo1;
    @BindView(R.id.fromStation1)
    TextView fromStation1;
    @BindView(R.id.toStation1)
    TextView toStation1;

    @BindView(R.id.trainTimeFrom2)
    TextView trainTimeFrom2;
    @BindView(R.id.trainTimeInWay2)
    TextView trainTimeInWay2;
    @BindView(R.id.trainTimeTo2)
    TextView trainTimeTo2;
    @BindView(R.id.trainDateFrom2)
    TextView trainDateFrom2;
    @BindView(R.id.trainDateTo2)
    TextView trainDateTo2;
    @BindView(R.id.fromStation2)
    TextView fromStation2;
    @BindView(R.id.toStation2)
    TextView toStation2;

    @BindView(R.id.transfer_description_splitter)
    TransferDescriptionSplitter transferDescriptionSplitter;
    @BindView(R.id.trainTimeInWayTotal)
    TextView trainTimeInWayTotal;
    @BindView(R.id.price)
    TextView price;

    public TransferHolder(View itemView) {
        super(itemView);
        // Must run before bind, which dereferences every field.
        ButterKnife.bind(this, itemView);
    }

    public static void bind(TransferHolder holder, Transfer transfer, Time.Type timeType) {
        renderTrain1(holder, transfer.train1, timeType);
        renderTrain2(holder, transfer.train2, timeType);

        renderCommon(holder, transfer);

        // The splitter between the two legs gets the transfer's own transfer data.
        holder.transferDescriptionSplitter.setData(transfer.transfer);
    }

    private static void renderCommon(TransferHolder holder, Transfer transfer) {
        // The total comes from transfer.timeInWay, not from adding the two legs' times.
        holder.trainTimeInWayTotal.setText(
                holder.itemView.getContext().getString(
                        R.string.total_in_way_label_value,
                        TrainRenderUtils.timeInWayText(holder.itemView.getContext(), transfer.timeInWay)
                )
        );
        holder.price.setText(
                TrainRenderUtils.formatPrice(
                        holder.itemView.getContext(),
                        transfer.minPrice
                )
        );
    }

    private static void renderTrain1(TransferHolder holder, Train card, Time.Type timeType) {

        // Despite its name, timeTo holds the departure time in the chosen zone and is written to
        // trainTimeFrom1; timeFrom holds the arrival time.
        final LocalDateTime timeTo = card.departureTime.getPreffered(timeType);
        final LocalDateTime timeFrom = card.arrivalTime.getPreffered(timeType);

        holder.trainDateFrom1.setText(TrainRenderUtils.formatDate(holder.itemView.getContext(), card.departureTime, timeType));
        holder.trainTimeFrom1.setText(TimeUtils.formatTime(timeTo));
        holder.trainDateTo1.setText(TrainRenderUtils.formatDate(holder.itemView.getContext(), card.arrivalTime, timeType));
        holder.trainTimeTo1.setText(TimeUtils.formatTime(timeFrom));
        holder.trainTimeInWay1.setText(TrainRenderUtils.timeInWayText(holder.itemView.getContext(), card));
        // A station's additional label is shown when it is non-null, otherwise its name.
        holder.fromStation1.setText(card.stationFrom.additional == null
                ? card.stationFrom.name
                : card.stationFrom.additional);
        holder.toStation1.setText(card.stationTo.additional == null
                ? card.stationTo.name
                : card.stationTo.additional);
    }

    /**
     * Same steps as renderTrain1, written to the second leg's fields.
     */
    private static void renderTrain2(TransferHolder holder, Train card, Time.Type timeType) {

        final LocalDateTime timeTo = card.departureTime.getPreffered(timeType);
        final LocalDateTime timeFrom = card.arrivalTime.getPreffered(timeType);

        holder.trainDateFrom2.setText(TrainRenderUtils.formatDate(holder.itemView.getContext(), card.departureTime, timeType));
        holder.trainTimeFrom2.setText(TimeUtils.formatTime(timeTo));
        holder.trainDateTo2.setText(TrainRenderUtils.formatDate(holder.itemView.getContext(), card.arrivalTime, timeType));
        holder.trainTimeTo2.setText(TimeUtils.formatTime(timeFrom));
        holder.trainTimeInWay2.setText(TrainRenderUtils.timeInWayText(holder.itemView.getContext(), card));
        holder.fromStation2.setText(card.stationFrom.additional == null
                ? card.stationFrom.name
                : card.stationFrom.additional);
        holder.toStation2.setText(card.stationTo.additional == null
                ? card.stationTo.name
                : card.stationTo.additional);
    }
}
