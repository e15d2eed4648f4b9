package ru.syrolia.railways.timetable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Row holder for one car. Its fields are filled by ButterKnife.bind from itemView when the holder
 * is created.
 */
public class RailwayCarHolder extends RecyclerView.ViewHolder {

    @BindView
    TextView carrier;

    @BindView
    ImageView carrierLogo;

    @BindView
    TextView number;

    @BindView
    TextView price;

    @BindView
    TextView carType;

    @BindView
    ViewGroup places;

    public RailwayCarHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
