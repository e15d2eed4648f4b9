/*
 * Shows the railway search screen, with a form for origin and destination stations and a
 * today/tomorrow/date choice, and below it a list of found trains. The form state lives in the
 * injected RailwaySearchService. Click handlers and picker results change that state and then call
 * updateForm(true), which redraws the form and either runs loadData or re-renders a stored
 * response. loadData builds a request from the form, calls the API and sends the result to
 * onLoadData or onError, which switch LoadLayout between progress, error and the list.
 */
package ru.syrolia.railways.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.time.LocalDate;

import javax.inject.Inject;

import dravolix.anotations.InstanceState;
import dravolix.fragment.BaseFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.recycler.AdapterBuilder;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.common.recycler.RecyclerUtils;
import ru.syrolia.common.recycler.backgrounds.ShapedRecycleBackgrounds;
import ru.syrolia.common.ui.LoadLayout;
import ru.syrolia.models.Station;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.railways.api.RailwaysSearchRequest;
import ru.syrolia.railways.api.RailwaysSearchResponse;
import ru.syrolia.railways.order.RailwayAnalitycService;
import ru.syrolia.railways.search.RailwaySearchForm.DateType;
import ru.syrolia.railways.view.RailwayViewActivity;
import ru.syrolia.timetable.search.train.ui.SelectStationActivity;
import ru.syrolia.timetable.search.train.ui.selectdate.SelectDateActivity;
import ru.syrolia.timetable.trains.exceptions.NoTrainsInSelectedDateException;

public class RailwaySearchFragment extends BaseFragment {

    /**
     * Request codes passed to SelectStationActivity so onActivityResult can tell whether a
     * returned station is the origin or the destination.
     */
    private static final int REQUEST_FROM_STATION = 1;
    private static final int REQUEST_TO_STATION = 2;
    private static final int REQUEST_SELECT_DEPARTURE_DATE = 101;

    @BindView(R.id.from_station)
    TextView fromStation;
    @BindView(R.id.to_station)
    TextView toStation;
    @BindView(R.id.date_type_today)
    Button dateTypeToday;
    @BindView(R.id.date_type_tomorrow)
    Button dateTypeTomorrow;
    @BindView(R.id.date_type_date)
    Button dateTypeDate;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;

    @Inject
    RailwaySearchService searchService;
    @Inject
    RailwayAnalitycService analitycs;
    @Inject
    ApiInterface api;
    @Inject
    PreferencesManager preferences;

    /**
     * Holds the last loaded response together with the form hash it was loaded for. It stays null
     * until onLoadData runs and is cleared at the start of each loadData, and onViewCreated treats
     * null as a reason to fetch from the network.
     */
    @InstanceState
    public StoredResponse response;

    /**
     * Holds the subscription of the request in flight. loadData disposes it before starting a new
     * one, so the reply to an older search cannot overwrite a newer one.
     */
    private Disposable loadDisposble;

    public static Fragment newInstance() {
        return new RailwaySearchFragment();
    }

    /**
     * Shows the throwable's message in LoadLayout and reports the failed search to analytics, with
     * the form and the resolved date.
     */
    private void onError(Throwable e) {
        loadLayout.error(e.getMessage());
        // When no trains run on the chosen date the retry button is hidden, so a new search comes
        // from changing the form.
        if (e instanceof NoTrainsInSelectedDateException) {
            loadLayout.hideRetryButton();
        }
        analitycs.railwaySearchError(searchService.form(), searchService.getSearchDate(), e);
    }

    /**
     * Stores the response with the current formHash before drawing anything. An empty railways
     * list then shows the not-found message; otherwise a new adapter is built with a header row
     * carrying the date text and one row per railway.
     */
    private void onLoadData(RailwaysSearchResponse response) {
        StoredResponse stored = new StoredResponse();
        stored.response = response;
        stored.hash = searchService.formHash();
        this.response = stored;
        loadLayout.hide();
        if (response.railways.isEmpty()) {
            loadLayout.error(R.string.not_find_railways);
        } else {
            BaseRecyclerAdapter adapter = AdapterBuilder.create()
                    .header(R.layout.fragment_railway_search_list_header)
                    .type(R.layout.fragment_railway_search_list_item,
                            RailwayHolder::new,
                            this::renderRailway)
                    .backgrounds(new ShapedRecycleBackgrounds(recyclerView))
                    .build();

            adapter.data()
                    .header(searchService.resolveHeaderText(requireContext()))
                    .addAll(response.railways);

            adapter.setHasStableIds(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(10);
            recyclerView.setAdapter(adapter);
            // The list is shown here because showProgress hid it while the request was loading.
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void onRailwayClick(Railway railway) {
        analitycs.railwayView(railway);
        RailwayViewActivity.open(this, railway);
    }

    /**
     * Binds one row through RailwayHolder; tapping the row logs the view to analytics and opens
     * RailwayViewActivity for that railway.
     */
    private void renderRailway(RailwayHolder holder, Railway model) {
        holder.renderRailway(model, preferences, searchService);
        holder.itemView.setOnClickListener(view -> onRailwayClick(model));
    }

    /**
     * Draws the button whose DateType equals form.dateType with the primary tint and white text,
     * and the others with the background_0 tint and primary text. For example, with TOMORROW
     * selected, dateTypeTomorrow is the one drawn active.
     */
    private void setDateTypeTint(Button button, DateType dateType) {
        boolean active = searchService.form.dateType == dateType;
        ColorStateList tint;
        if (active) {
            tint = ContextCompat.getColorStateList(requireContext(), R.color.color_primary);
        } else {
            tint = ContextCompat.getColorStateList(requireContext(), R.color.background_0);
        }

        button.setBackgroundTintList(tint);
        button.setTextColor(getResources().getColor(active ? R.color.text_white : R.color.text_primary));
    }

    /**
     * Runs on subscription, before the request goes out: it shows the progress state with the date
     * header as its hint and hides the list.
     */
    private void showProgress(Disposable disposable) {
        loadLayout.hintText(searchService.resolveHeaderText(requireContext()))
                .show();
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Cancels any running request, clears the stored response and validates the form before
     * searching.
     */
    public void loadData() {
        if (loadDisposble != null) {
            loadDisposble.dispose();
        }
        response = null;

        // 1. Валидируем форму
        if (new RailwaySearchFormValidator().validate(searchService.form()).hasErrors()) {
            // On validation errors nothing is requested and the screen keeps its current state.
            return;
        }

        // 2. Если форма та же самая - показываем ранее подгруженные результаты
        if (response == null || !searchService.formHash().equals(response.hash)) {
            // 3. Делаем поиск
            analitycs.railwaySearch(searchService.form(), searchService.getSearchDate());

            // Reads .code from both stations, so fromStation and toStation must be set by this
            // point. The date comes from getSearchDate and the time type from preferences.
            RailwaysSearchRequest request = new RailwaysSearchRequest();
            request.from = searchService.form.fromStation.code;
            request.to = searchService.form.toStation.code;
            request.date = searchService.getSearchDate();
            request.timeType = preferences.getTimeType();

            Single<RailwaysSearchResponse> railways = api.railways(request);
            railways = loader(railways);
            loadDisposble = railways
                    .doOnSubscribe(this::showProgress)
                    .subscribe(this::onLoadData, this::onError);
            disposables.add(loadDisposble);
        } else {
            onLoadData(response.response);
        }
    }

    /**
     * Applies a picked station or date to the search service, which saves the form, then redraws
     * the form and searches again. Cancelled pickers and unknown request codes change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_FROM_STATION:
                searchService.setFromStation((Station) data.getSerializableExtra("result"));
                updateForm(true);
                break;
            case REQUEST_TO_STATION:
                searchService.setToStation((Station) data.getSerializableExtra("result"));
                updateForm(true);
                break;
            case REQUEST_SELECT_DEPARTURE_DATE:
                searchService.setDepartureDate((LocalDate) data.getSerializableExtra("result_date"));
                updateForm(true);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setTitle(R.string.railways);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here, before onViewCreated calls updateForm, which reads
        // searchService.
        getInjector().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.fragment_railway_search, inflater);
        // Divider
        DividerItemDecoration decoration = new DividerItemDecoration(requireContext(), R.drawable.shaped_list_bg_splitter);
        RecyclerUtils.verticalWithDivider(requireContext(), recyclerView, decoration);

        loadLayout.reloadButton(R.string.retry_again, () -> loadData());
        return view;
    }

    @OnClick(R.id.date_type_date)
    public void onDateTypeDate() {
        SelectDateActivity.openForRailway(this, searchService.form().date);
    }

    @OnClick(R.id.date_type_today)
    public void onDateTypeToday() {
        searchService.setDateType(DateType.TODAY);
        updateForm(true);
    }

    @OnClick(R.id.date_type_tomorrow)
    public void onDateTypeTomorrow() {
        searchService.setDateType(DateType.TOMORROW);
        updateForm(true);
    }

    @OnClick(R.id.from_station)
    public void onSelectFromStationClick() {
        SelectStationActivity.openForRailway(this, REQUEST_FROM_STATION);
    }

    @OnClick(R.id.to_station)
    public void onSelectToStationClick() {
        SelectStationActivity.openForRailway(this, REQUEST_TO_STATION);
    }

    @OnClick(R.id.swith)
    public void onSwithBtnClick() {
        searchService.swithStations();
        updateForm(true);
    }

    /**
     * With no stored response the form is drawn and a search is started; with one, the stored
     * result is drawn again without a request.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        updateForm(response == null);
    }

    /**
     * Fills in the station names, leaving a field empty when its station is unset, and tints the
     * three date buttons. It then loads from the network or re-renders the stored response;
     * passing false requires response to be non-null.
     */
    public void updateForm(boolean loadInfoFromNet) {
        RailwaySearchForm form = searchService.form();
        fromStation.setText(form.fromStation != null ? form.fromStation.name : null);
        toStation.setText(form.toStation != null ? form.toStation.name : null);

        setDateTypeTint(dateTypeToday, DateType.TODAY);
        setDateTypeTint(dateTypeTomorrow, DateType.TOMORROW);
        setDateTypeTint(dateTypeDate, DateType.DATE);

        if (loadInfoFromNet) {
            loadData();
        } else {
            onLoadData(response.response);
        }
    }

    /**
     * Serializable holder that keeps the last result in the instance-state field. Its hash records
     * the formHash the result was loaded for.
     */
    public static final class StoredResponse implements Serializable {
        private String hash;
        private RailwaysSearchResponse response;
    }
}
