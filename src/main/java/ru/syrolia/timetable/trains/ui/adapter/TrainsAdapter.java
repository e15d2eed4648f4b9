/*
 * Fills a RecyclerView with either single trains or two-train transfers, optionally preceded by
 * one time-zone notice row. The constructor registers four row types, each with a layout, a holder
 * factory and a bind lambda. setTrains and setTransfers rebuild the typed list in data() and then
 * call notifyDataSetChanged. Tapping a collapsed transfer switches that row to the expanded type
 * and records its key in openedTransfers. That set is saved to and restored from the
 * instance-state bundle, and setTransfers reads it to reopen rows. So restoreFromInstanceState has
 * to run before setTransfers for expanded rows to come back. setTrains and clear empty the set.
 */
package ru.syrolia.timetable.trains.ui.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

import ru.syrolia.R;
import ru.syrolia.common.recycler.AdapterBuilder;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.common.recycler.SingleTextViewHolder;
import ru.syrolia.common.recycler.backgrounds.ShapedRecycleBackgrounds;
import ru.syrolia.di.SaveInstanceStateInterface;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.trains.ui.TrainListActivity;
import ru.syrolia.utils.TimeUtils;

public class TrainsAdapter extends BaseRecyclerAdapter implements SaveInstanceStateInterface {

    /**
     * Bundle key under which openedTransfers is saved and read back.
     */
    private static final String INSTANCE_STATE_OPENED_TRANSFERS = "ru.syrolia.timetable.trains.ui.adapter.Adapter_openedTransfers";
    /**
     * Row type ids passed both to initType and to data().add, so each must stay distinct.
     */
    private static final int TYPE_TRAIN = 1;
    private static final int TYPE_TIME_NOTIFY = 2;
    private static final int TYPE_TRANSFER = 3;
    private static final int TYPE_TRANSFER_MORE = 4;

    private final TrainListActivity activity;
    private final Time.Type timeType;
    /**
     * Pixel offset from the list's top edge used when scrolling an expanded transfer into view.
     */
    private final int itemMarginPx;

    /**
     * Keys built by transferKey, for example "12_34" for train ids 12 and 34, that mark transfers
     * shown in the expanded layout.
     */
    private final HashSet<String> openedTransfers = new HashSet<>();

    public TrainsAdapter(TrainListActivity activity, Time.Type timeType) {
        this.activity = activity;
        this.timeType = timeType;

        // The notice row's item is the String produced by getTimeNotifyText..., shown through
        // String.valueOf.
        initType(TYPE_TIME_NOTIFY, R.layout.train_list_show_time_notify_header, AdapterBuilder.newViewHolder(v -> new SingleTextViewHolder(v, null, R.style.ItemTrainListTimeZoneNotify)),
                (holder, item) -> ((SingleTextViewHolder) holder).setText(String.valueOf(item)));
        initType(
                TYPE_TRAIN,
                R.layout.train_list_item,
                AdapterBuilder.newViewHolder(TrainHolder::new),
                (holder, item) -> bindTrain((TrainHolder) holder, (Train) item));
        initType(
                TYPE_TRANSFER,
                R.layout.train_list_item_transfer,
                AdapterBuilder.newViewHolder(TransferHolder::new),
                (holder, item) -> bindTransfer((TransferHolder) holder, (Transfer) item));
        initType(
                TYPE_TRANSFER_MORE,
                R.layout.train_list_item_transfer_more,
                AdapterBuilder.newViewHolder(TransferMoreHolder::new),
                (holder, item) -> bindTransferMore((TransferMoreHolder) holder, (Transfer) item));
        // Reads activity.recyclerView here, so the activity's list view must already be set when
        // the adapter is built.
        setBackgrounds(new ShapedRecycleBackgrounds(activity.recyclerView));
        // getDimension returns a float in pixels, and the cast truncates it.
        itemMarginPx = (int) activity.getResources().getDimension(R.dimen.block_elements_margin);
    }

    private void bindTrain(TrainHolder holder, Train trainCard) {
        TrainHolder.bind(holder, trainCard, timeType);
        holder.itemView.setOnClickListener(v -> openTrain(trainCard, v));
    }

    private void bindTransfer(TransferHolder holder, Transfer transferCard) {
        // The index is taken from the whole item list, including the notice row when present, so
        // it matches the adapter position that showMore passes to setType and notifyItemChanged.
        final int position = data().getItems().indexOf(transferCard);
        TransferHolder.bind(holder, transferCard, timeType);
        holder.itemView.setOnClickListener(v -> showMore(transferCard, position));
    }

    private void bindTransferMore(TransferMoreHolder holder, Transfer transferCard) {
        TransferMoreHolder.bind(holder, transferCard, timeType);
        // The whole row and its button both open the same transfer.
        holder.itemView.setOnClickListener(v -> activity.openTransfer(transferCard));
        holder.button.setOnClickListener(v -> activity.openTransfer(transferCard));

    }

    /**
     * Builds the notice from the first non-railway train only and returns "" when every train is a
     * railway one. When the departure and arrival zone descriptions are equal, the single-zone
     * string is used.
     */
    private String getTimeNotifyTextForTrains(List<Train> trains) {
        String result = "";
        for (Train card : trains) {
            if (!card.isRailway) {

                final String startZoneTime = TimeUtils.getTimeDescription(activity, card.departureTime, timeType);
                final String endZoneTime = TimeUtils.getTimeDescription(activity, card.arrivalTime, timeType);

                if (startZoneTime.equals(endZoneTime)) {
                    result = activity.getString(R.string.time_description_zoned_all, startZoneTime);
                } else {
                    result = activity.getString(R.string.time_description_zoned, startZoneTime, endZoneTime);
                }
                break;
            }
        }
        return result;
    }

    private String getTimeNotifyTextForTransfers(List<Transfer> transfers) {
        String result = "";
        for (Transfer card : transfers) {
            // Only transfers whose two legs are both non-railway count; the span runs from
            // train1's departure to train2's arrival.
            if (!card.train1.isRailway && !card.train2.isRailway) {

                final String startZoneTime = TimeUtils.getTimeDescription(activity, card.train1.departureTime, timeType);
                final String endZoneTime = TimeUtils.getTimeDescription(activity, card.train2.arrivalTime, timeType);

                if (startZoneTime.equals(endZoneTime)) {
                    result = activity.getString(R.string.time_description_zoned_all, startZoneTime);
                } else {
                    result = activity.getString(R.string.time_description_zoned, startZoneTime, endZoneTime);
                }
                break;
            }
        }

        return result;
    }

    @Override
    public void restoreFromInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing bundle or a missing key leaves the set unchanged; otherwise the restored
            // keys are merged into it rather than replacing it.
            Serializable opened = savedInstanceState.getSerializable(INSTANCE_STATE_OPENED_TRANSFERS);
            if (opened != null) {
                openedTransfers.addAll((HashSet<String>) opened);
            }
        }
    }

    @Override
    public void saveToInstanceState(Bundle outInstanceState) {
        outInstanceState.putSerializable(INSTANCE_STATE_OPENED_TRANSFERS, openedTransfers);
    }

    public void setTrains(List<Train> trains) {
        // Expanded state only applies to transfer rows, so a new train list drops it.
        openedTransfers.clear();
        data().clear();
        // The notice appears only if some non-railway train needs a route notice, and its text
        // then comes from the first non-railway train.
        boolean needNotice = isNeedShowTimeNotifyForTrains(trains);
        if (needNotice) {
            final String timeNotice = getTimeNotifyTextForTrains(trains);
            data().add(TYPE_TIME_NOTIFY, timeNotice);
        }
        // Train rows follow the notice, so they start at index 1 when the notice exists and at 0
        // otherwise.
        data().addAll(TYPE_TRAIN, trains);

        notifyDataSetChanged();
    }

    public void setTransfers(List<Transfer> transfers) {
        // openedTransfers is kept here, so a transfer whose key is in the set comes back expanded.
        data().clear();
        boolean needNotice = isNeedShowTimeNotifyForTransfers(transfers);
        if (needNotice) {
            final String timeNotice = getTimeNotifyTextForTransfers(transfers);
            data().add(TYPE_TIME_NOTIFY, timeNotice);
        }
        for (Transfer tr : transfers) {
            int type;
            if (openedTransfers.contains(transferKey(tr))) {
                type = TYPE_TRANSFER_MORE;
            } else {
                type = TYPE_TRANSFER;
            }
            data().add(type, tr);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true at the first non-railway train that TimeUtils.needShowRouteNotice accepts, and
     * false for an empty list.
     */
    private boolean isNeedShowTimeNotifyForTrains(List<Train> trains) {
        for (Train card : trains) {
            if (!card.isRailway && TimeUtils.needShowRouteNotice(card)) {
                return true;
            }
        }
        return false;
    }

    private boolean isNeedShowTimeNotifyForTransfers(List<Transfer> transfers) {
        for (Transfer card : transfers) {
            if (!card.train1.isRailway && !card.train2.isRailway && TimeUtils.needShowRouteNotice(card)) {
                return true;
            }
        }
        return false;
    }

    private void openTrain(Train train, View v) {
        activity.openTrain(train);
    }

    private void showMore(Transfer card, int position) {
        // The key is recorded before the row is retyped, so a later setTransfers keeps the row
        // open.
        openedTransfers.add(transferKey(card));
        data().setType(position, TYPE_TRANSFER_MORE);
        // Rebinding at the same position makes the row use TransferMoreHolder instead of
        // TransferHolder.
        notifyItemChanged(position);
        if(activity != null && activity.recyclerView != null) {
            RecyclerView recyclerView = activity.recyclerView;
            // Scrolling only happens with a LinearLayoutManager; it puts the expanded row's top
            // itemMarginPx below the list's top.
            if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager)activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, itemMarginPx);
            }
        }
    }

    private String transferKey(Transfer card) {
        // Two transfers with the same pair of train ids share a key and so share expanded state.
        return card.train1.trainId + "_" + card.train2.trainId;
    }

    public void clear() {
        // Empties the expanded-state set and the rows, then redraws the list as empty.
        openedTransfers.clear();
        data().clear();
        notifyDataSetChanged();
    }
}
