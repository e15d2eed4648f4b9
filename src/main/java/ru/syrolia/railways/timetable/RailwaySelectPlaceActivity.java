/*
 * Lets the user pick a seat number in the chosen car and continue to the order. onCreate fills a
 * spinner with every number from the car's place groups, preceded by an empty entry.
 * onItemSelected and onNothingSelected keep selectedValue in step with the spinner and show or
 * hide a hint label. onBuyClick either stores the chosen place in orderData and opens
 * RailwayOrderActivity, or shows a toast when no seat is chosen.
 */
package ru.syrolia.railways.timetable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import dravolix.activity.BaseActivity;
import dravolix.anotations.Extra;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.railways.api.RailwayCarsResponse;
import ru.syrolia.railways.order.RailwayOrderActivity;
import ru.syrolia.railways.order.RailwayOrderData;

public class RailwaySelectPlaceActivity extends BaseActivity
    implements AdapterView.OnItemSelectedListener {

    /**
     * Sentinel in selectedValue meaning no seat is chosen; onBuyClick will not continue while it
     * is set.
     */
    private static final int EMPTY_VALUE = -1;

    @Extra
    public Railway railway;

    @Extra
    public RailwayCarsResponse.Car car;

    @Extra
    public RailwayOrderData orderData;

    @Inject
    protected ApiInterface api;

    @BindView(R.id.place_spinner)
    protected Spinner spinner;

    private int selectedValue = EMPTY_VALUE;

    public static void open(Context context, Railway railway, RailwayCarsResponse.Car car,
                            RailwayOrderData orderData) {
        Intent intent = new Intent(context, RailwaySelectPlaceActivity.class);
        intent.putExtra("railway", railway);
        intent.putExtra("car", car);
        intent.putExtra("orderData", orderData);

        context.startActivity(intent);
    }

    // Called by the shared synthetic predicate
    public static boolean $r8$lambda$aAAp2pwzq6GbdT_J2Ze1I7qie6M(RailwayCarsResponse.PlaceGroup group) {
        return hasPlaces(group);
    }

    // Called by the shared synthetic mapping function
    public static Stream $r8$lambda$vP_UH3BTGbBbGr1gjovomDFs14Y(RailwayCarsResponse.PlaceGroup group) {
        return placeStream(group);
    }

    /**
     * Groups with null places are skipped and the rest are flattened in order, so groups [1, 2]
     * and [5] give "", "1", "2", "5". The empty first entry is what position 0 refers to in
     * onItemSelected.
     */
    private List<String> places() {
        List<String> list = car.places.stream()
            .filter(RailwaySelectPlaceActivity::hasPlaces)
            .flatMap(RailwaySelectPlaceActivity::placeStream)
            .map(Object::toString)
            .collect(Collectors.toList());
        list.add(0, "");
        return list;
    }

    private static boolean hasPlaces(RailwayCarsResponse.PlaceGroup g) {
        return g.places != null;
    }

    private static Stream<Integer> placeStream(RailwayCarsResponse.PlaceGroup g) {
        return g.places.stream();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(R.layout.railway_select_places_activity, bundle);
        getInjector().inject(this);

        setTitle(getString(R.string.car_number, car.number));

        ArrayAdapter adapter = new ArrayAdapter<>(
            this, R.layout.railway_car_place_select_selected, R.id.text, places());
        adapter.setDropDownViewResource(R.layout.railway_car_place_select_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the empty entry, so choosing it clears the selection and shows the hint
        // again.
        if (position == 0) {
            resetSelectedValue();
            return;
        }

        findViewById(R.id.not_selected_place_label).setVisibility(View.GONE);
        // Item strings come from toString on Integer values in places(), so parsing them gives
        // back the seat number.
        selectedValue = Integer.parseInt((String) parent.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        resetSelectedValue();
    }

    private void resetSelectedValue() {
        findViewById(R.id.not_selected_place_label).setVisibility(View.VISIBLE);
        selectedValue = EMPTY_VALUE;
    }

    @OnClick(R.id.buy_now)
    public void onBuyClick() {
        // While no seat is chosen the order screen is not opened, and the user only sees the
        // prompt.
        if (selectedValue == EMPTY_VALUE) {
            toast(R.string.select_place);
            return;
        }
        // orderData already carries the car set in the cars list; the place is added before the
        // order screen opens.
        orderData.place = selectedValue;
        RailwayOrderActivity.open(this, orderData);
    }
}
