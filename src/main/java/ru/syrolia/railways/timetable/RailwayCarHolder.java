/*
 * Holds the views of one car row in the cars list; the constructor binds the annotated fields from
 * itemView through ButterKnife, so they are ready as soon as the holder exists and
 * RailwayCarsAdapter can fill them.
 */
package ru.syrolia.railways.timetable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.syrolia.R;

public class RailwayCarHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.carrier_name)
    TextView carrier;

    @BindView(R.id.carrier_logo)
    ImageView carrierLogo;

    @BindView(R.id.car_number)
    TextView number;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.car_type)
    TextView carType;

    @BindView(R.id.places_container)
    ViewGroup places;

    public RailwayCarHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
