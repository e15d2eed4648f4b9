/*
 * Chooses backgrounds and top margins for the rows of CarsListAdapter from the row's view type,
 * its position, whether its group is expanded and whether it is the last car of its group. The
 * expandedGroups set is shared with the adapter, and rows are read through adapter.data(). It
 * registers itself as the adapter's data observer, so after each insert or remove it restyles the
 * header above the change and the list's last row. The checks that depend on recyclerHasScroll are
 * posted to the RecyclerView to run later.
 */
package ru.syrolia.timetable.cars.ui.list;

import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import ru.syrolia.R;
import ru.syrolia.common.recycler.backgrounds.RecycleBackgrounds;
import ru.syrolia.models.Car;
import ru.syrolia.timetable.api.cars.CarsSearchResponse;

public class CarsListBackgrounds extends RecyclerView.AdapterDataObserver implements RecycleBackgrounds {

    private final RecyclerView recyclerView;
    private final Set<CarsSearchResponse.CarGroup> expandedGroups;
    private final Set<Car> lastCars;
    private final CarsListAdapter adapter;
    private final int groupMarginPx;

    public CarsListBackgrounds(RecyclerView recyclerView,
                               List<CarsSearchResponse.CarGroup> groups,
                               Set<CarsSearchResponse.CarGroup> expandedGroups,
                               CarsListAdapter adapter) {
        this.recyclerView = recyclerView;
        this.expandedGroups = expandedGroups;
        this.adapter = adapter;
        // Converts 8dp into pixels for the current display density, for use as the gap above group
        // headers.
        this.groupMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                recyclerView.getContext().getResources().getDisplayMetrics());
        // Last car of every non-empty group
        lastCars = groups.stream()
                .filter(g -> !g.cars.isEmpty())
                .map(g -> g.cars.get(g.cars.size() - 1))
                .collect(Collectors.toSet());
        // From this point on, onItemRangeInserted and onItemRangeRemoved get called for every
        // toggle in the adapter.
        adapter.registerAdapterDataObserver(this);
    }


    @Override
    public void setBackground(RecyclerView.ViewHolder holder, int position, int itemCount, int viewType) {
        switch (viewType) {
            case CarsListAdapter.VIEW_TYPE_CAR_GROUP:
                groupBackground(holder, position, itemCount);
                break;
            case CarsListAdapter.VIEW_TYPE_CAR:
                carBackground(holder, position, itemCount);
                break;
            default:
                // Only the adapter's two view types are expected, and any other value throws.
                throw new RuntimeException("Unknown type in CarsListRecycleBackgrounds : " + viewType);
        }
    }


    private void carBackground(RecyclerView.ViewHolder holder, int position, int itemCount) {
        Car car = (Car) adapter.data().getItem(position);
        // Cars inside a group get a plain background, and the last car of a group that is not at
        // the list's end uses shaped_list_bg_first_item_ripple.
        if (!lastCars.contains(car))
            holder.itemView.setBackgroundResource(R.color.background_0);
        else {
            if (position < itemCount - 1)
                holder.itemView.setBackgroundResource(R.drawable.shaped_list_bg_first_item_ripple);
            else
                updateLastCarBg(holder);
        }
    }


    private void groupBackground(RecyclerView.ViewHolder holder, int position, int itemCount) {
        CarsSearchResponse.CarGroup group = (CarsSearchResponse.CarGroup) adapter.data().getItem(position);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Every header except the first gets the 8dp gap above it.
        layoutParams.setMargins(0, (position == 0) ? 0 : groupMarginPx, 0, 0);
        holder.itemView.setLayoutParams(layoutParams);

        // An expanded first header is plain, other expanded headers use the last-item shape, and
        // collapsed headers use the first-item shape at position 0 or the plain shape elsewhere.
        if (expandedGroups.contains(group))
            holder.itemView.setBackgroundResource((position == 0) ? R.color.background_0 : R.drawable.shaped_list_bg_last_item_ripple);
        else
            holder.itemView.setBackgroundResource((position == 0) ? R.drawable.shaped_list_bg_first_item_ripple : R.drawable.shaped_list_bg_ripple);
        // The list's last row is restyled later, after the posted recyclerHasScroll check.
        if (position == itemCount - 1)
            updateLastGroupBg(holder);
    }


    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // The adapter inserts cars right after their header, so positionStart - 1 is that header;
        // expanding a header at 3 inserts at 4 and restyles row 3.
        updateGroupBackgroundsAfterToggle(positionStart - 1);
    }


    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        updateGroupBackgroundsAfterToggle(positionStart - 1);
    }


    private void updateGroupBackgroundsAfterToggle(int position) {
        // Null when the row has no bound holder, and then it gets styled on its next bind instead.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null)
            setBackground(holder, position, adapter.data().size(), CarsListAdapter.VIEW_TYPE_CAR_GROUP);

        // Posted so the last row is found and restyled after the insert or remove has been
        // handled; the list size is read inside the runnable at that time.
        recyclerView.post(() -> {
            int lastItemPosition = adapter.data().size() - 1;
            RecyclerView.ViewHolder lastHolder = recyclerView.findViewHolderForAdapterPosition(lastItemPosition);
            if (lastHolder != null)
                setBackground(lastHolder, lastItemPosition, adapter.data().size(), adapter.getItemViewType(lastItemPosition));
        });
    }


    private void updateLastCarBg(RecyclerView.ViewHolder holder) {
        // When recyclerHasScroll is true the last car becomes plain, otherwise it keeps the shaped
        // first-item background.
        recyclerView.post(() -> {
            if (recyclerHasScroll(recyclerView))
                holder.itemView.setBackgroundResource(R.color.background_0);
            else
                holder.itemView.setBackgroundResource(R.drawable.shaped_list_bg_first_item_ripple);
        });
    }


    private void updateLastGroupBg(RecyclerView.ViewHolder holder) {
        // When recyclerHasScroll is true the last header uses the last-item shape, otherwise the
        // plain ripple shape.
        recyclerView.post(() -> {
            if (recyclerHasScroll(recyclerView))
                holder.itemView.setBackgroundResource(R.drawable.shaped_list_bg_last_item_ripple);
            else
                holder.itemView.setBackgroundResource(R.drawable.shaped_list_bg_ripple);
        });
    }
}
