package ru.syrolia.tickets.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TrainOrderHolder extends RecyclerView.ViewHolder {
    @BindView
    TextView stationFrom;
    @BindView
    TextView stationTo;
    @BindView
    TextView departure;
    @BindView
    TextView price;
    @BindView
    TextView car;
    @BindView
    View hasElreg;
    @BindView
    View returned;
    @BindView
    View vendorRzd;
    @BindView
    TextView needPrint;

    /**
     * Binding happens in the constructor, so every view field is set before the holder is first
     * rendered.
     */
    public TrainOrderHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
