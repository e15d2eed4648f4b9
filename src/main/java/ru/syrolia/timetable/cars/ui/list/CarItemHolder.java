/*
 * View holder for a single car row. It resolves each child view by id once, so CarItemBinder can
 * fill them on every bind without repeated lookups.
 */
package ru.syrolia.timetable.cars.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.syrolia.R;

public class CarItemHolder extends RecyclerView.ViewHolder {
    public final TextView carNumber;
    public final TableLayout seatsTable;
    public final TextView price;
    public final View elreg;
    public final ViewGroup bageLayout;
    public final TextView carrier;
    public final View carServiceLayout;
    /**
     * Holds the service icons in a fixed order; CarItemBinder matches child i against
     * CarItemWrapper's service index i, so child order must follow that table.
     */
    public final ViewGroup carServiceContainer;
    public final View carServiceInfo;
    /**
     * Receives the car's scheme through setData when small schemes are enabled and is hidden
     * otherwise.
     */
    public final SmallSchemeView carSmallScheme;

    public CarItemHolder(View itemView) {
        super(itemView);
        carNumber = itemView.findViewById(R.id.carNumber);
        seatsTable = itemView.findViewById(R.id.seatsTable);
        price = itemView.findViewById(R.id.price);
        elreg = itemView.findViewById(R.id.elreg);
        bageLayout = itemView.findViewById(R.id.bageLayout);
        carrier = itemView.findViewById(R.id.carrier);
        carServiceLayout = itemView.findViewById(R.id.car_service_layout);
        carServiceContainer = itemView.findViewById(R.id.car_service_container);
        carServiceInfo = itemView.findViewById(R.id.car_service_info);
        carSmallScheme = itemView.findViewById(R.id.car_small_scheme);
    }
}
