/*
 * Holds the views of one train-order row in a RecyclerView list.
 */
package ru.syrolia.tickets.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.syrolia.R;

public class TrainOrderHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.stationFrom)
    TextView stationFrom;
    @BindView(R.id.stationTo)
    TextView stationTo;
    @BindView(R.id.departure)
    TextView departure;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.car)
    TextView car;
    @BindView(R.id.hasElreg)
    View hasElreg;
    @BindView(R.id.returned)
    View returned;
    @BindView(R.id.vendorRzd)
    View vendorRzd;
    @BindView(R.id.needPrint)
    TextView needPrint;

    public TrainOrderHolder(View itemView) {
        super(itemView);
        // Fills the annotated fields from itemView through the matching binding class. Every
        // listed id must exist in the row layout or binding fails, and each TextView field needs a
        // TextView element.
        ButterKnife.bind(this, itemView);
    }
}
