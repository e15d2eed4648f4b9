/*
 * Runs a two-train order flow for one transfer. For bundle index 0 and then index 1, it shows a
 * car-selection fragment and then a place-selection fragment. Each fragment reports back with its
 * index, and the chosen car, policy, document types and params are written into the matching
 * bundle of a shared TrainOrderData. After the last index, the whole state is validated. It then
 * either shows the errors as a toast or opens the order screen with the state.
 */
package ru.syrolia.timetable.transfers.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;

import dravolix.activity.BaseActivity;
import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;
import dravolix.validation.ErrorsBundle;

import ru.syrolia.R;
import ru.syrolia.models.Car;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.preview.TrainOrderData;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.transfers.TransferOrderDataValidator;

/**
 * Holds the order state for the whole flow; fragments reach it only through the callbacks below,
 * which carry the bundle index.
 */
public class TransferActivity extends BaseActivity {

    @Extra
    public Transfer transfer;

    @InstanceState
    public TrainOrderData state;

    /**
     * The lint warning is suppressed because this calls the BaseActivity overload that takes a
     * layout id rather than onCreate(Bundle).
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(R.layout.transfer_activity, savedInstanceState);
        // Injection and initState come before any fragment is opened, because the callbacks depend
        // on state.
        getInjector().inject(this);

        initState();

        // On recreation the platform restores the fragments that were already added, so the first
        // step is opened only on a fresh start.
        if (savedInstanceState == null) openSelectCarFragment(transfer.train1, 0);
    }

    /**
     * Builds state only when it is still null, so a state that was already set is kept. The result
     * always has two bundles: index 0 holds train1 and index 1 holds train2, and the fragment
     * indices point to these positions.
     */
    private void initState() {
        if (state == null) {
            state = new TrainOrderData();
            // A single-element list that cannot be changed afterwards.
            state.transfers = Collections.singletonList(transfer.transfer);

            state.bundles = new ArrayList<>(2);
            TrainOrderData.OrderBundle bundle = new TrainOrderData.OrderBundle();
            bundle.train = transfer.train1;
            state.bundles.add(bundle);

            TrainOrderData.OrderBundle transferBundle = new TrainOrderData.OrderBundle();
            transferBundle.train = transfer.train2;
            state.bundles.add(transferBundle);
        }
    }

    /**
     * With the two bundles built in initState, this is true only for index 1.
     */
    private boolean isLastIndex(int index) {
        return index == state.bundles.size() - 1;
    }

    public static void open(Context context, Transfer transfer) {
        Intent intent = new Intent(context, TransferActivity.class);
        // The key "transfer" is the same as the name of the @Extra field.
        intent.putExtra("transfer", transfer);
        context.startActivity(intent);
    }

    private void openSelectCarFragment(Train train, int index) {
        TransferSelectCarFragment fragment = TransferSelectCarFragment.newInstance(train, index);
        // The first fragment gets a null tag. Later ones get tags such as
        // "TransferSelectCarFragment_1".
        String tag = (index > 0) ? fragment.getClass().getSimpleName() + "_" + index : null;
        // The final flag is false only for the first train.
        setFragment(R.id.content, fragment, tag, index != 0);
    }

    private void openSelectPlacesFragment(
            Train train, final Car car,
            final RoutePolicy routePolicy,
            final boolean passportRequired,
            final int index
    ) {
        // The button text is "buy" on the last step. Otherwise it names the next train, so index 0
        // formats 2. The person count is passed only from the second train on, so that train
        // reuses the count chosen for the first.
        TransferSelectPlacesFragment fragment = TransferSelectPlacesFragment
                .newInstance(train, car, routePolicy, passportRequired, index,
                        isLastIndex(index) ?
                                getString(R.string.buy) :
                                getString(R.string.transfer_select_car_in_train_, index + 2),
                        index == 0 ? null : state.personCount
                );

        setFragment(R.id.content, fragment, fragment.getClass().getSimpleName() + "_" + index, true);
    }

    /**
     * Stores the car choice in the bundle at index. It then opens the places step for the same
     * train and index.
     */
    public void onCarSelected(
            Train train, Car car, RoutePolicy policy,
            ArrayList<Integer> docTypes, boolean needContacts, int index
    ) {
        TrainOrderData.OrderBundle bundle = state.bundles.get(index);
        bundle.car = car;
        bundle.routePolicy = policy;
        bundle.docTypes = docTypes;

        // The flag is shared across trains, so the value from the most recently selected car
        // replaces any earlier one.
        state.needContacts = needContacts;

        openSelectPlacesFragment(train, car, policy, needContacts, index);
    }

    /**
     * Saves the params to the bundle and replaces the shared person count. It then either finishes
     * the flow or moves on to the next train.
     */
    public void onPlacesAndParamsSelectedListener(TrainOrderParams params, PersonCount count, int index) {
        state.bundles.get(index).params = params;
        state.personCount = count;

        if (isLastIndex(index)) {
            ErrorsBundle errors = new TransferOrderDataValidator().validate(state);
            if (errors.hasErrors()) toast(errors.getErrorsOneLine(this));
            else TrainOrderActivity.open(this, state);
        } else {
            // Always opens train2. With two bundles, index + 1 is 1 here.
            openSelectCarFragment(transfer.train2, index + 1);
        }
    }
}
