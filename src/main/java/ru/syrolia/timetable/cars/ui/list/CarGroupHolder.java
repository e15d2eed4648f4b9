/*
 * View holder for a car group row in a RecyclerView. It resolves its header, description, place
 * count, minimum price, no-price notice and reservation type views once, when it is constructed,
 * so that binding code can reuse them on every bind.
 */
package ru.syrolia.timetable.cars.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.syrolia.R;

class CarGroupHolder extends RecyclerView.ViewHolder {
    public final TextView header;
    public final TextView description;
    public final TextView placesCount;
    public final TextView minPrice;
    /**
     * Typed as a plain View, so it can only be shown or hidden, not given text.
     */
    public final View noPriceInformation;
    public final TextView placeReservationTypeDescription;

    public CarGroupHolder(View itemView) {
        super(itemView);
        header = itemView.findViewById(R.id.header);
        description = itemView.findViewById(R.id.description);
        placesCount = itemView.findViewById(R.id.placesCount);
        minPrice = itemView.findViewById(R.id.minPrice);
        noPriceInformation = itemView.findViewById(R.id.noPriceInformation);
        placeReservationTypeDescription = itemView.findViewById(R.id.placeReservationTypeDescription);
    }
}
