/*
 * Holds the views of one railway order row in the tickets list, looked up once when the holder is
 * made so later binds need no further view searches.
 */
package ru.syrolia.tickets.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.syrolia.R;

public class RailwayOrderHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.station_from)
	TextView stationFrom;
	@BindView(R.id.station_to)
	TextView stationTo;
	@BindView(R.id.departure)
	TextView departure;
	@BindView(R.id.price)
	TextView price;
	@BindView(R.id.train_number)
	TextView trainNumber;
	@BindView(R.id.roud_trip)
	View roundTrip;

	public RailwayOrderHolder(View itemView) {
		super(itemView);

		// Fills the six annotated fields from itemView; each id must exist in the row layout.
		ButterKnife.bind(this, itemView);
	}


}
