/*
 * A LinearLayoutCompat that fills in its child views from a TransferDescription. It shows the
 * station with the waiting time, and a separate transition-time row that appears only when that
 * time is non-zero. The views are looked up by id on each setData call, so the inflated layout
 * must contain all three ids.
 */
package ru.syrolia.timetable.transfers.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import ru.syrolia.R;
import ru.syrolia.timetable.api.transfer.TransferDescription;
import ru.syrolia.timetable.trains.ui.TrainRenderUtils;

public class TransferDescriptionSplitter extends LinearLayoutCompat {

    public TransferDescriptionSplitter(Context context) {
        // Passes a null attribute set, which is the same as the two-argument constructor with no
        // XML attributes.
        super(context, null);
    }

    public TransferDescriptionSplitter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransferDescriptionSplitter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("SetTextI18n")
    public void setData(TransferDescription description) {
        TextView transferWaitingTimeTextView = findViewById(R.id.transfer_waiting_time);
        View transferTransactionTimeLayout = findViewById(R.id.transfer_transition_time_layout);
        TextView transferTransactionTimeTextView = findViewById(R.id.transfer_transition_time);

        // The station name and the formatted waiting time fill the transfer_through_with_time
        // format string.
        transferWaitingTimeTextView.setText(getContext()
                .getString(R.string.transfer_through_with_time, description.station.name,
                        TrainRenderUtils.timeInWayText(getContext(), description.waitingTime)));

        // A zero transition time hides the whole row.
        if (description.transitionTime == 0) {
            transferTransactionTimeLayout.setVisibility(GONE);
        } else {
            // VISIBLE is set again here because an earlier call may have hidden the row.
            transferTransactionTimeLayout.setVisibility(VISIBLE);
            transferTransactionTimeTextView.setText(getContext()
                    .getString(R.string.transfer_time,
                            TrainRenderUtils.timeInWayText(getContext(), description.transitionTime)));
        }
    }
}
