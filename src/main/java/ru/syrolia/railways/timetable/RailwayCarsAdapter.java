/*
 * Displays train cars as list rows and sends a tapped car on to place selection. The constructor
 * registers view type 1 with the row layout, the RailwayCarHolder factory and renderItem, so
 * BaseRecyclerAdapter calls renderItem for each car. renderItem fills the texts, logo, place chips
 * and row background, then sets a click listener. That listener stores the car in the shared
 * orderData and opens RailwaySelectPlaceActivity.
 */
package ru.syrolia.railways.timetable;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;

import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.railways.api.RailwayCarsResponse;
import ru.syrolia.railways.order.RailwayOrderData;

public class RailwayCarsAdapter extends BaseRecyclerAdapter {

    /**
     * Both come from the activity and are passed on to place selection, and orderData is also
     * written on each click.
     */
    private final Railway railway;
    private final RailwayOrderData orderData;

    public RailwayCarsAdapter(Railway railway, RailwayOrderData orderData) {
        this.railway = railway;
        this.orderData = orderData;
        initType(1, R.layout.railway_cars_list_item, RailwayCarHolder::new, this::renderItem);
    }

    // Called by the shared synthetic renderer for each car item
    public static void $r8$lambda$sRgEgjCg3_UFRsb3Q18y44ONttk(RailwayCarsAdapter adapter, RailwayCarHolder holder,
            RailwayCarsResponse.Car car) {
        adapter.renderItem(holder, car);
    }

    // Called by the shared click listener when a car item is clicked
    public static void handleItemClick(RailwayCarsAdapter adapter, RailwayCarsResponse.Car car,
                                       RailwayCarHolder holder, View view) {
        adapter.openPlaceSelection(car, holder, view);
    }

    private void renderItem(RailwayCarHolder holder, RailwayCarsResponse.Car car) {
        holder.number.setText(car.number);
        holder.price.setText(ViewUtils.foramtCurrency(car.price.price));
        holder.carType.setText(car.type);

        holder.carrier.setText(car.carrier.name);
        // Without a logo URL the image is removed from the layout rather than left blank, which
        // also hides a logo left over in a recycled row.
        if (car.carrier.logoUrl != null) {
            holder.carrierLogo.setVisibility(View.VISIBLE);
            Picasso.get().load(car.carrier.logoUrl).into(holder.carrierLogo);
        } else {
            holder.carrierLogo.setVisibility(View.GONE);
        }

        // The number of chips comes from the row layout, not from the data. With 4 chips and 2
        // place groups, chips 0 and 1 show a title, a space and a count, and chips 2 and 3 are
        // hidden. Groups beyond the chip count are not shown.
        for (int i = 0; i < holder.places.getChildCount(); i++) {
            Chip view = (Chip) holder.places.getChildAt(i);
            if (i >= car.places.size()) {
                view.setVisibility(View.GONE);
            } else {
                RailwayCarsResponse.PlaceGroup group = car.places.get(i);
                view.setVisibility(View.VISIBLE);
                view.setText(group.title + " " + group.count);
            }
        }

        // isLast is tested before isFirst, so a car that satisfies both gets the last-item
        // background.
        if (data().isLast(car)) {
            holder.itemView.setBackgroundResource(R.drawable.shaped_list_bg_last_item_ripple);
        } else if (data().isFirst(car)) {
            holder.itemView.setBackgroundResource(R.drawable.shaped_list_bg_first_item_ripple);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shaped_list_bg_ripple);
        }

        holder.itemView.setOnClickListener(v -> openPlaceSelection(car, holder, v));
    }

    private void openPlaceSelection(RailwayCarsResponse.Car car, RailwayCarHolder holder,
                                    View v) {
        // The car is written into orderData before orderData is passed on, so later screens
        // receive the car tapped last.
        orderData.car = car;
        RailwaySelectPlaceActivity.open(holder.itemView.getContext(), railway, car, orderData);
    }

}
