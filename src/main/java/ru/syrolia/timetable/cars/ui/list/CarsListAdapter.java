/*
 * Shows train car groups as one flat RecyclerView list, in which each group header row is followed
 * by its cars only while the group is expanded. The constructor builds that list and restores the
 * expanded groups from a saved Bundle of group indexes. Clicking a header inserts or removes the
 * group's car rows next to the header, and onSaveInstanceState writes the expanded indexes back.
 * The expandedGroups set is passed to CarsListBackgrounds, which reads the same instance to pick
 * row backgrounds.
 */
package ru.syrolia.timetable.cars.ui.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dravolix.ui.ViewUtils;

import ru.syrolia.R;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.models.Car;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.api.cars.CarsSearchResponse;

public class CarsListAdapter extends BaseRecyclerAdapter {
    public static final int VIEW_TYPE_CAR_GROUP = 1;
    public static final int VIEW_TYPE_CAR = 2;

    /**
     * Bundle key for the list of expanded group indexes, which onSaveInstanceState writes and the
     * constructor reads.
     */
    private static final String EXPANDED_STATE_MAP = "CarsAdapter.EXPANDED_SATE";

    private final Listener listener;
    private final CarItemBinder carBinder;
    private final List<CarsSearchResponse.CarGroup> carsGroups;
    /**
     * This same set object is given to CarsListBackgrounds, so expanding or collapsing a group
     * changes the backgrounds it chooses.
     */
    private final Set<CarsSearchResponse.CarGroup> expandedGroups = new HashSet<>();

    /**
     * Keeps one CarItemWrapper per Car, looked up through the Car's equals and hashCode, so
     * rebinding a recycled row reuses the same wrapper.
     */
    private final Map<Car, CarItemWrapper> carViewItemMap = new HashMap<>();


    public CarsListAdapter(List<CarsSearchResponse.CarGroup> groups,
                           Listener listener, Bundle state,
                           boolean isPassRzd, Time.Type dateType) {
        super();
        carBinder = new CarItemBinder(isPassRzd, dateType);
        this.listener = listener;
        this.carsGroups = groups;

        // Null when there is no saved state, so expansion then falls back to the single-group rule
        // below.
        ArrayList<Integer> expandedGroupIndexes = (state != null) ? state.getIntegerArrayList(EXPANDED_STATE_MAP) : null;

        int groupIndex = 0;
        for (CarsSearchResponse.CarGroup group : groups) {
            // A group's cars are appended right after its header by preExpand, so the order is
            // header, cars, next header; for example, expanded A with 2 cars and collapsed B gives
            // A, a1, a2, B.
            data().add(VIEW_TYPE_CAR_GROUP, group);
            if (expandedGroupIndexes != null && expandedGroupIndexes.contains(groupIndex))
                preExpand(group);
            groupIndex++;
        }

        // With no saved state, a single group is shown expanded
        if (expandedGroupIndexes == null && groups.size() == 1)
            preExpand(groups.get(0));

        // Each render lambda casts the row item to the type registered for its view type.
        initType(
                VIEW_TYPE_CAR_GROUP,
                R.layout.train_cars_group,
                CarGroupHolder::new,
                (holder, groupData) -> renderGroup((CarGroupHolder) holder, (CarsSearchResponse.CarGroup) groupData)
        );
        initType(
                VIEW_TYPE_CAR,
                R.layout.train_cars_item,
                CarItemHolder::new,
                (holder, carData) -> renderCar((CarItemHolder) holder, (Car) carData)
        );
    }


    private void renderGroup(CarGroupHolder holder, CarsSearchResponse.CarGroup data) {
        Context context = holder.itemView.getContext();
        holder.header.setText(data.title);
        if (TextUtils.isEmpty(data.description)) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setText(data.description);
            holder.description.setVisibility(View.VISIBLE);
        }
        // seatsCount both selects the plural form and fills the number into the text.
        holder.placesCount.setText(context.getResources().getQuantityString(R.plurals.seat_count_plural, data.seatsCount, data.seatsCount));
        // A minPrice of 0 is shown as having no price information, not as a free seat.
        if (data.minPrice == 0) {
            holder.minPrice.setVisibility(View.GONE);
            holder.noPriceInformation.setVisibility(View.VISIBLE);
        } else {
            holder.noPriceInformation.setVisibility(View.GONE);
            holder.minPrice.setVisibility(View.VISIBLE);
            holder.minPrice.setText(holder.itemView.getContext().getString(R.string.price_from) + " " + ViewUtils.foramtCurrency(data.minPrice));
        }
        // The notice shows only when at least two places must be ordered together, and the count
        // is filled into the text.
        if (data.orderMinPlaces > 1) {
            holder.placeReservationTypeDescription.setText(context.getString(R.string.showed_price_for_all_coupe_for_count_places, data.orderMinPlaces));
            holder.placeReservationTypeDescription.setVisibility(View.VISIBLE);
        } else {
            holder.placeReservationTypeDescription.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> handleGroupClick(data, v));
    }


    private void renderCar(CarItemHolder holder, Car car) {
        // The wrapper is made on first bind and kept in carViewItemMap afterwards.
        CarItemWrapper item = carViewItemMap.get(car);
        if (item == null) {
            item = new CarItemWrapper(car);
            carViewItemMap.put(car, item);
        }
        carBinder.bind(holder, item);
        holder.itemView.setOnClickListener(v -> handleCarClick(car, v));
    }


    private void preExpand(CarsSearchResponse.CarGroup group) {
        data().addAll(VIEW_TYPE_CAR, group.cars);
        expandedGroups.add(group);
    }


    private void toggleCarGroup(CarsSearchResponse.CarGroup carsGroup) {
        // The header's position in the flat list; its cars, when shown, occupy the positions after
        // it.
        int groupPosition = data().index(carsGroup);

        if (expandedGroups.contains(carsGroup)) {
            expandedGroups.remove(carsGroup);
            int itemsToRemove = carsGroup.cars.size();
            // Removes from the highest index down, so each removal leaves the lower indexes still
            // to be removed in place; a header at 3 with 2 cars removes 5, then 4, then notifies
            // (4, 2).
            for (int i = itemsToRemove - 1; i >= 0; i--)
                data().remove(groupPosition + i + 1);
            // The notify calls reach CarsListBackgrounds through its data observer, which then
            // restyles the row before positionStart, that is, this header.
            notifyItemRangeRemoved(groupPosition + 1, itemsToRemove);
        } else {
            expandedGroups.add(carsGroup);
            data().addAllToPosition(groupPosition + 1, VIEW_TYPE_CAR, carsGroup.cars);
            notifyItemRangeInserted(groupPosition + 1, carsGroup.cars.size());
            // The listener is told only on expand, never on collapse, with the header's position
            // in the flat list.
            if (listener != null)
                listener.onCarGroupClick(carsGroup, groupPosition);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A new CarsListBackgrounds registers itself as an observer of this adapter when it is
        // built.
        setBackgrounds(new CarsListBackgrounds(recyclerView, carsGroups, expandedGroups, this));
    }


    private void handleCarClick(Car car, View v) {
        if (listener != null)
            listener.onCarClick(car);
    }


    private void handleGroupClick(CarsSearchResponse.CarGroup carsGroup, View v) {
        toggleCarGroup(carsGroup);
    }


    public void onSaveInstanceState(Bundle outState) {
        ArrayList<Integer> expandedGroupPositions = new ArrayList<>();
        // HashSet order is arbitrary, but the constructor only tests membership, so the order of
        // the saved list does not matter.
        for (CarsSearchResponse.CarGroup group : expandedGroups)
            expandedGroupPositions.add(carsGroups.indexOf(group));
        outState.putIntegerArrayList(EXPANDED_STATE_MAP, expandedGroupPositions);
    }


    /**
     * Callbacks for car row clicks and for group expansion.
     */
    public interface Listener {
        void onCarClick(Car car);
        void onCarGroupClick(CarsSearchResponse.CarGroup carsGroup, int position);
    }


}
