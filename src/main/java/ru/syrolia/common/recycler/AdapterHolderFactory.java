/*
 * Non-lambda HolderFactory that picks the holder class by an int chosen at construction, so one
 * class serves many list types. create only wraps the already inflated view in the selected
 * holder; it does no inflation or binding. Several ids map to the same holder: 0 and 10 give
 * TextHolder, 9 and 16 give ButtonHolder, 13 and 14 give RouteStopHolder. BaseRecyclerAdapter uses
 * id 1 for layout-only types, and AdapterBuilder.header uses 0.
 */
package ru.syrolia.common.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.syrolia.common.recycler.basic.ButtonHolder;
import ru.syrolia.common.recycler.basic.SimpleHolder;
import ru.syrolia.common.recycler.basic.TextHolder;
import ru.syrolia.main.routes.SavedRouteHolder;
import ru.syrolia.railways.search.RailwayHolder;
import ru.syrolia.railways.timetable.RailwayCarHolder;
import ru.syrolia.railways.view.RailwayRouteAdapter;
import ru.syrolia.tickets.ui.list.RailwayOrderHolder;
import ru.syrolia.tickets.ui.list.TrainOrderHolder;
import ru.syrolia.tickets.ui.receipts.ReceiptsAdapter;
import ru.syrolia.timetable.routes.TrainRouteAdapter;
import ru.syrolia.timetable.search.train.ui.SelectStationActivity;
import ru.syrolia.timetable.trains.ui.adapter.HeaderHolder;
import ru.syrolia.timetable.trains.ui.adapter.TrainHolder;
import ru.syrolia.timetable.trains.ui.adapter.TransferHolder;
import ru.syrolia.timetable.trains.ui.adapter.TransferMoreHolder;

public final class AdapterHolderFactory implements HolderFactory {
    /**
     * Selects the holder in create; it is read on every call and never changed.
     */
    public final int classId;

    public AdapterHolderFactory(int i) {
        this.classId = i;
    }

    @Override
    public final RecyclerView.ViewHolder create(View view) {
        switch (this.classId) {
            case 0:
                return new TextHolder(view);
            case 1:
                return new SimpleHolder(view);
            case 2:
                return new SavedRouteHolder(view);
            case 3:
                return new RailwayHolder(view);
            case 4:
                return new RailwayCarHolder(view);
            case 5:
                // Nested holders of other adapters are created the same way; the view must already
                // have the layout those holders expect.
                return new RailwayRouteAdapter.StopHolder(view);
            case 6:
                return new RailwayRouteAdapter.GroupHolder(view);
            case 7:
                return new TrainOrderHolder(view);
            case 8:
                return new RailwayOrderHolder(view);
            case 9:
                return new ButtonHolder(view);
            case 10:
                return new TextHolder(view);
            case 11:
                return new ReceiptsAdapter.ReceiptHolder(view);
            case 12:
                return new TrainRouteAdapter.DateViewHolder(view);
            case 13:
                return new TrainRouteAdapter.RouteStopHolder(view);
            case 14:
                return new TrainRouteAdapter.RouteStopHolder(view);
            case 15:
                return new SelectStationActivity.StationViewHolder(view);
            case 16:
                return new ButtonHolder(view);
            case 17:
                return new HeaderHolder(view);
            case 18:
                return new TrainHolder(view);
            case 19:
                return new TransferHolder(view);
            // Any id not listed above, such as 20 or a negative value, falls through to
            // TransferMoreHolder rather than failing.
            default:
                return new TransferMoreHolder(view);
        }
    }
}
