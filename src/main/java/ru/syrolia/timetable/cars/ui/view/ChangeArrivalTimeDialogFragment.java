/*
 * Shows a bottom sheet that compares a train's scheduled arrival with a car's changed arrival and
 * lets the user go on to purchase. newInstance packs the train, car, route policy, document types
 * and contacts flag into the arguments Bundle. onCreate injects PreferencesManager, which
 * onCreateView needs to pick the time type for both labels. On the buy button the sheet closes,
 * reads the same arguments again and hands them to the OnCarSelectedListener obtained from
 * getInstance.
 */
package ru.syrolia.timetable.cars.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.time.LocalDateTime;
import java.util.ArrayList;

import javax.inject.Inject;

import dravolix.fragment.BaseBottomSheetDialogFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.models.Car;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.cars.ui.list.OnCarSelectedListener;
import ru.syrolia.utils.TimeUtils;

public class ChangeArrivalTimeDialogFragment extends BaseBottomSheetDialogFragment {

    public static final String TAG = "ChangeArrivalTimeDialogFragment";
    private static final String ARG_ROUTE_POLICY = "routePolicy";
    private static final String ARG_DOC_TYPES = "docTypes";
    private static final String ARG_TRAIN = "train";
    private static final String ARG_CAR = "car";
    private static final String ARG_NEED_CONTACTS = "needContacts";

    @BindView(R.id.oldArrivalDatetime)
    TextView oldArrivaTime;

    @BindView(R.id.arrivalTime)
    TextView arrivalTime;
    @BindView(R.id.arrivalDate)
    TextView arrivalDate;

    @Inject
    PreferencesManager preferences;

    @OnClick(R.id.buyButton)
    public void onBuyClick() {
        // The sheet is dismissed before the arguments are checked, so it also closes when a later
        // check ends in an error toast.
        dismiss();
        OnCarSelectedListener listener = getInstance(OnCarSelectedListener.class);
        Bundle arguments = getArguments();
        if (arguments == null) {
            toast(R.string.error_show_car);
            return;
        }

        Train train = (Train) arguments.getSerializable(ARG_TRAIN);
        Car car = (Car) arguments.getSerializable(ARG_CAR);
        RoutePolicy routePolicy = (RoutePolicy) arguments.getSerializable(ARG_ROUTE_POLICY);
        // Document types are passed on as read and are not among the required values checked
        // below; an absent entry reaches the listener as null.
        ArrayList<Integer> docTypes = (ArrayList<Integer>) arguments.getSerializable(ARG_DOC_TYPES);

        if (train == null || car == null || routePolicy == null) {
            toast(R.string.error_show_car);
            return;
        }
        // getArguments returns the Bundle already checked above, and the contacts flag is false if
        // it was never put.
        listener.onCarSelectedListener(train, car, routePolicy, docTypes, getArguments().getBoolean(ARG_NEED_CONTACTS));
    }

    public static ChangeArrivalTimeDialogFragment newInstance(Train train, Car car, RoutePolicy routePolicy,
                                                              ArrayList<Integer> docTypes, boolean needContacts) {
        ChangeArrivalTimeDialogFragment fragment = new ChangeArrivalTimeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TRAIN, train);
        args.putSerializable(ARG_CAR, car);
        args.putSerializable(ARG_ROUTE_POLICY, routePolicy);
        args.putSerializable(ARG_DOC_TYPES, docTypes);
        args.putBoolean(ARG_NEED_CONTACTS, needContacts);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here so that preferences is set before onCreateView reads the time
        // type.
        getInjector().inject(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.car_change_arrival_time_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        Train train = (Train) getArguments().getSerializable(ARG_TRAIN);
        Car car = (Car) getArguments().getSerializable(ARG_CAR);
        Time.Type timeType = preferences.getTimeType();
        // The car's changed arrival is taken in the form matching the stored time type, and this
        // one value feeds both the time label and the date label.
        LocalDateTime time = car.modifications.arrivialTime.getPreffered(timeType);
        arrivalTime.setText(TimeUtils.formatTime(time));
        // The date label joins the lowercased short-month date and the time description with a
        // comma and a space.
        String arrivalDateLabel = time.format(TimeUtils.formatterDateWithShortMonth).toLowerCase() + ", " + TimeUtils.getTimeDescription(requireContext(), car.modifications.arrivialTime, timeType);
        arrivalDate.setText(arrivalDateLabel);

        // The old arrival comes from the train, not the car, and is formatted with the same time
        // type, so the two lines can be compared.
        oldArrivaTime.setText(getString(R.string.chage_arraival_time,
                TimeUtils.formatTemplate(requireContext(), getString(R.string.chage_arraival_time_date_time_format), train
                        .arrivalTime, timeType)
        ));


        return view;
    }

}
