/*
 * One car-selection step of the transfer flow for one train. The toolbar shows the step number,
 * the train and its departure time in the preferred time type. It also builds two tabs, one for
 * seats and one for the route. The cars request result is kept in an instance-state field so it
 * can be returned again. A chosen car is passed up to TransferActivity together with this
 * fragment's index.
 */
package ru.syrolia.timetable.transfers.ui;

import javax.inject.Inject;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.Single;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;
import dravolix.fragment.BaseFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiAsyncTransformer;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.common.activities.ToolbarHistoryFragment;
import ru.syrolia.common.fragmentadapter.FragmentAdapterBuilder;
import ru.syrolia.models.Car;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.api.cars.CarsSearchRequest;
import ru.syrolia.timetable.api.cars.CarsSearchResponse;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.cars.ui.list.CarsListFragment;
import ru.syrolia.timetable.cars.ui.list.CarsListProvider;
import ru.syrolia.timetable.cars.ui.list.OnCarSelectedListener;
import ru.syrolia.timetable.trains.ui.RouteTabProviderInterface;
import ru.syrolia.timetable.trains.ui.TrainRouteFragment;
import ru.syrolia.utils.TimeUtils;

public class TransferSelectCarFragment extends BaseFragment implements
        ToolbarFragment, ToolbarHistoryFragment,
        OnCarSelectedListener, CarsListProvider, RouteTabProviderInterface {

    /**
     * This matches the order of the add calls in onCreateView: seats is tab 0 and route is tab 1.
     */
    private static final int TAB_ROUTE = 1;

    @BindView(R.id.toolbar_title)                       TextView toolbarTitle;
    @BindView(R.id.toolbar_train_info)                  TextView toolbarTrainInfo;
    @BindView(R.id.toolbar_train_info_departure_time)   TextView toolbarTrainInfoDepartureTime;

    @Extra
    public Train train;

    @Extra
    public int index;

    @Inject ApiInterface api;
    @Inject PreferencesManager preferences;

    @InstanceState
    public ApiResponse<CarsSearchResponse> carsResponse;

    private FragmentAdapterBuilder.Adapter tabAdapter;

    public static TransferSelectCarFragment newInstance(Train train, int index) {
        Bundle args = new Bundle();
        args.putSerializable("train", train);
        // The int is boxed to an Integer to be stored as a Serializable.
        args.putSerializable("index", index);

        TransferSelectCarFragment fragment = new TransferSelectCarFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @SuppressLint("SetTextI18n")
    private void renderToolbar(Train train) {
        // The index is 0-based, so the first train shows as 1 in the title.
        String title = getString(R.string.transfer_select_car_in_train, index + 1);
        toolbarTitle.setText(title);
        toolbarTrainInfo.setText(train.number2 + " " + train.stationFrom.name + " — " + train.stationTo.name);

        Time.Type timeType = preferences.getTimeType();
        // The preferred time type picks which LocalDateTime of the departure is shown. The same
        // type is passed to the short description so that both parts agree.
        LocalDateTime dateTime = train.departureTime.getPreffered(timeType);

        String departureTimeStr = getString(R.string.transfer_train_toolbar_departure,
                DateTimeFormatter.ofPattern(getString(R.string.transfer_date_format)).format(dateTime),
                TimeUtils.getTimeDescriptionSuperShort(requireContext(), train.departureTime,
                        timeType));
        toolbarTrainInfoDepartureTime.setText(departureTimeStr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateView reads preferences in renderToolbar.
        getInjector().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.transfer_activity_select_car_fragment, inflater);

        // This reads the bound toolbar views, so it has to run after createView.
        renderToolbar(train);

        tabAdapter = FragmentAdapterBuilder.create(getContext())
                .add(R.string.seats, () -> CarsListFragment.newInstance(train))
                .add(R.string.route, () -> TrainRouteFragment.newInstance(train))
                .build(this)
                .setupToView(view);

        return view;
    }

    @Override
    public int getRouteTabIndex() {
        return TAB_ROUTE;
    }

    @Override
    public FragmentAdapterBuilder.Adapter getTabAdapter() {
        return tabAdapter;
    }

    @Override
    public Single<ApiResponse<CarsSearchResponse>> getCarsObservable() {
        // A stored response is replayed at once without a new request.
        if (carsResponse != null) {
            return Single.just(carsResponse);
        } else {
            Single<ApiResponse<CarsSearchResponse>> result = api.cars(CarsSearchRequest.newInstance(train))
                    .compose(ApiAsyncTransformer.single());
            // Only a success is stored. After an error, the next call sends a new request.
            result = result.doOnSuccess(apiResponse ->
                    carsResponse = apiResponse);
            // cache() lets several subscribers of this Single share one request. A call made
            // before the response arrives still builds a separate request.
            return result.cache();
        }
    }

    @Override
    public void onCarSelectedListener(Train train, Car car, RoutePolicy policy,
            ArrayList<Integer> docTypes, boolean needContacts) {
        ((TransferActivity) requireActivity()).onCarSelected(train, car, policy, docTypes,
                needContacts, index);
    }
}
