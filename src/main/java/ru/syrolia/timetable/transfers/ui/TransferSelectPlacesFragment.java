/*
 * Shows the seat-selection step for one leg of a transfer trip. It builds a toolbar describing the
 * leg's train, car and departure, and hosts a CarViewFragment for the actual seat choice. When
 * that child reports the chosen places, the result is passed up to the hosting TransferActivity
 * along with this leg's index. The arguments arrive as @Extra fields filled from the Bundle built
 * in newInstance. Injection in onCreate must happen before onCreateView, because the toolbar reads
 * the user's time-type preference.
 */
package ru.syrolia.timetable.transfers.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import dravolix.anotations.Extra;
import dravolix.fragment.BaseFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.common.activities.ToolbarHistoryFragment;
import ru.syrolia.models.Car;
import ru.syrolia.models.Time;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.cars.ui.view.CarViewFragment;
import ru.syrolia.timetable.cars.ui.view.OnPlacesAndParamsSelectedListener;
import ru.syrolia.utils.TimeUtils;

public class TransferSelectPlacesFragment extends BaseFragment implements ToolbarFragment, ToolbarHistoryFragment, OnPlacesAndParamsSelectedListener {

    @Inject
    PreferencesManager preferences;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_train_info)
    TextView toolbarTrainInfo;
    @BindView(R.id.toolbar_train_info_departure_time)
    TextView toolbarTrainInfoDepartureTime;

    @Extra
    public Train train;

    @Extra
    public Car car;

    @Extra
    public RoutePolicy routePolicy;

    @Extra
    public boolean needContacts;

    @Extra
    public String buyButtonText;

    /**
     * Zero-based position of this leg in the transfer; the toolbar title shows index + 1, and the
     * selection callback returns the index unchanged so the activity knows which leg was filled.
     */
    @Extra
    public int index;

    @Extra
    public PersonCount personCountReadOnly;


    public static TransferSelectPlacesFragment newInstance(Train train
            , Car car
            , RoutePolicy routePolicy
            , boolean needContacts
            , int index
            , String buyButtonText
            , PersonCount personCountReadOnly) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("train", train);
        bundle.putSerializable("car", car);
        bundle.putSerializable("routePolicy", routePolicy);
        bundle.putSerializable("needContacts", needContacts);
        bundle.putSerializable("index", index);
        bundle.putSerializable("buyButtonText", buyButtonText);
        bundle.putSerializable("personCountReadOnly", personCountReadOnly);

        TransferSelectPlacesFragment f = new TransferSelectPlacesFragment();
        f.setArguments(bundle);
        return f;
    }

    @SuppressLint("SetTextI18n")
    private void renderToolbar(Train train) {
        // The title shows a one-based number: an index of 0 formats as 1, and an index of 1
        // formats as 2.
        String title = getString(R.string.transfer_select_palces_in_car, index + 1);
        toolbarTitle.setText(title);
        toolbarTrainInfo.setText(String.format(
                Locale.getDefault(), "%s %s — %s",
                train.number2,
                train.stationFrom.name,
                train.stationTo.name
        ));

        // The departure shown depends on the time type stored in preferences. The same type is
        // passed to the short description below, so the formatted date and its details describe
        // the same time.
        Time.Type type = preferences.getTimeType();
        LocalDateTime preffered = train.departureTime.getPreffered(type);

        String formattedDeparture = preffered.format(
                DateTimeFormatter.ofPattern(getString(R.string.transfer_date_format))
        );

        String departureDetails = TimeUtils.getTimeDescriptionSuperShort(
                requireContext(), train.departureTime, type
        );

        String description = getString(
                R.string.transfer_car_toolbar_departure,
                car.number,
                formattedDeparture,
                departureDetails
        );

        toolbarTrainInfoDepartureTime.setText(description);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, because renderToolbar dereferences preferences;
        // without it that call would hit a null field.
        getInjector().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createView(R.layout.transfer_activity_select_places_fragment, inflater);
        // Called only after the layout is inflated, because it writes into the three toolbar
        // TextViews.
        renderToolbar(train);

        // On recreation the fragment manager restores the existing child. Adding a new
        // CarViewFragment here only on first creation avoids stacking a second copy over it.
        if (savedInstanceState == null) {
            setFragment(R.id.container_sub
                    , CarViewFragment.newInstance(
                            car, train, routePolicy, needContacts, buyButtonText, personCountReadOnly
                    ), null
            );
        }

        return contentView;
    }

    @Override
    public void onPlacesAndParamsSelectedListener(TrainOrderParams params, PersonCount personCount) {
        // Assumes the host is a TransferActivity. A different host throws ClassCastException, and
        // a detached fragment makes requireNonNull throw instead of silently dropping the
        // selection.
        TransferActivity activity = (TransferActivity) getActivity();
        Objects.requireNonNull(activity).onPlacesAndParamsSelectedListener(params, personCount, index);
    }
}
