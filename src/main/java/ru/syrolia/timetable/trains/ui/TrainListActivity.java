/*
 * Shows the direct trains, or else the routes with transfers, between the two stations and on the
 * date held by TrainSearchService, loaded through ApiInterface. Each load runs beforeLoad, builds
 * a TrainSearchRequest from the search form, and sends the result to onLoadTrains or
 * onLoadTrainsfers, or sends any error to showError. The loaded lists and errors are cached in the
 * response field. Both renderTrains and renderTransfers sort, then filter, then fill the shared
 * TrainsAdapter. The sort and filter managers come in train and transfer pairs, and
 * response.isTrain() picks which pair the sort dialog and the filter reset act on.
 */
package ru.syrolia.timetable.trains.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import dravolix.CDateValue;
import dravolix.activity.BaseActivity;
import dravolix.anotations.InstanceState;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.common.recycler.RecyclerUtils;
import ru.syrolia.models.forms.SearchRoteForm;
import ru.syrolia.models.forms.SearchTrainForm;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.railways.order.RailwayAnalitycService;
import ru.syrolia.railways.search.DividerItemDecoration;
import ru.syrolia.railways.view.RailwayViewActivity;
import ru.syrolia.services.TrainAnalitycsService;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.api.trains.TrainSearchRequest;
import ru.syrolia.timetable.api.trains.TrainSearchResponce;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.api.transfer.TransfersResponse;
import ru.syrolia.timetable.common.sort.BaseSorterManager;
import ru.syrolia.timetable.search.train.TrainSearchService;
import ru.syrolia.timetable.search.train.ui.selectdate.SelectDateActivity;
import ru.syrolia.timetable.trains.exceptions.NoDirectTrainsException;
import ru.syrolia.timetable.trains.exceptions.NoTrainsInSelectedDateException;
import ru.syrolia.timetable.trains.filters.TrainFilterManager;
import ru.syrolia.timetable.trains.sort.TrainSortManager;
import ru.syrolia.timetable.trains.ui.adapter.TrainsAdapter;
import ru.syrolia.timetable.transfers.exceptions.NoTransfersInSelectedDateException;
import ru.syrolia.timetable.transfers.filters.TransferFilterManager;
import ru.syrolia.timetable.transfers.sort.TransferSortManager;
import ru.syrolia.timetable.transfers.ui.TransferActivity;
import ru.syrolia.utils.TimeUtils;

public class TrainListActivity extends BaseActivity {
    
    /**
     * Cache of the last loaded train list, transfer list or error. It is marked as instance state,
     * so onCreate can show it again through renderResponse instead of sending a new request.
     */
    @InstanceState
    public TrainListActivityResponse response;
    
    /**
     * Set to true only when the transfers button is tapped. Together with noDirectTrains, it makes
     * a new date, or a restore with nothing cached, reload transfers instead of trains.
     */
    @InstanceState
    public boolean loadTransfers = false;
    /**
     * Set by showError when it gets a NoDirectTrainsException.
     */
    @InstanceState
    public boolean noDirectTrains = false;
    
    @BindView(R.id.progressLayout)
    public View progressLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.error_text)
    public TextView scheduleErrorText;
    @BindView(R.id.error_hint)
    public TextView scheduleErrorHint;
    @BindView(R.id.schedule_button)
    public View scheduleButton;
    @BindView(R.id.transfers_button)
    public View transfersButton;
    @BindView(R.id.retry_button)
    public View retryButton;
    @BindView(R.id.error_layout)
    public View scheduleErrorLayout;
    @BindView(R.id.filterResetLayout)
    public View filterResetLayout;
    @BindView(R.id.toolbarStationFrom)
    public TextView toolbarStationFrom;
    @BindView(R.id.toolbarStationTo)
    public TextView toolbarStationTo;
    @BindView(R.id.toolbarDate)
    public TextView toolbarDate;
    @BindView(R.id.swipe_container)
    public SwipeRefreshLayout refreshLayout;
    @Inject
    PreferencesManager preferences;
    @Inject
    ApiInterface api;
    
    
    private TrainFilterManager trainFilterManager;
    private TrainSortManager trainSortManager;
    
    private TransferFilterManager transferFilterManager;
    private TransferSortManager transferSortManager;
    @Inject
    TrainAnalitycsService analitycs;
    @Inject
    CurrentOrder currentOrder;
    @Inject
    RailwayAnalitycService railwayAnalitycService;
    @Inject
    TrainSearchService searchService;
    /**
     * One container shared by both filter managers, which onCreate builds with the same layout.
     */
    @BindView(R.id.trainsFilterLayout)
    public ViewGroup trainsFilterLayout;
    private TrainsAdapter adapter;
    
    /**
     * Resets the screen before any request: hides the reset and error layouts, resets the train
     * filter, empties the adapter and stops the swipe spinner. It also clears disposables before
     * the new subscription is added and empties the cached response.
     */
    private void beforeLoad() {
        filterResetLayout.setVisibility(View.GONE);
        scheduleErrorLayout.setVisibility(View.GONE);
        trainFilterManager.reset();
        adapter.clear();
        refreshLayout.setRefreshing(false);
        hideError();
        disposables.clear();
        response.clear();
    }
    
    @Override
    public void hideProgressBar() {
        // Guarded against a null view, unlike showProgressBar, which uses progressLayout directly.
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * The search form supplies the station codes and the date (as its toString text), and the time
     * type comes from preferences. The progress view appears on subscribe and is hidden in
     * doFinally, so it goes away on success and on error alike.
     */
    public void loadTrains() {
        beforeLoad();
        TrainSearchRequest request = new TrainSearchRequest();
        request.stationFrom = searchService.form().fromStation.code;
        request.stationTo = searchService.form().toStation.code;
        request.dateThere = searchService.form().date.toString();
        request.timeType = preferences.getTimeType();
        Single<ApiResponse<TrainSearchResponce>> loader = loader(api.trains(request))
                .doOnSubscribe(this::showProgressBar)
                .doFinally(this::hideProgressBar);
        disposables.add(loader.subscribe(this::onLoadTrains, this::showError));
    }
    
    /**
     * Builds the same request as loadTrains but calls the transfers endpoint, whose response has
     * no ApiResponse wrapper and is read from its there field.
     */
    public void loadTransfers() {
        beforeLoad();
        TrainSearchRequest request = new TrainSearchRequest();
        request.stationFrom = searchService.form().fromStation.code;
        request.stationTo = searchService.form().toStation.code;
        request.dateThere = searchService.form().date.toString();
        request.timeType = preferences.getTimeType();
        Single<TransfersResponse> loader = loader(api.transfers(request))
                .doOnSubscribe(this::showProgressBar)
                .doFinally(this::hideProgressBar);
        disposables.add(loader.subscribe(this::onLoadTrainsfers, this::showError));
    }
    
    /**
     * Callback from TrainFilterManager. It filters the full cached list again rather than the list
     * on screen, and shows the reset bar only when the filter hides every train.
     */
    public void onUpdateTrainFilter() {
        List<Train> result = trainFilterManager.filter(response.getTrains());
        adapter.setTrains(result);
        filterResetLayout.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Transfer counterpart of onUpdateTrainFilter, wired into TransferFilterManager in onCreate.
     */
    private void onUpdateTransferFilter() {
        List<Transfer> result = transferFilterManager.filter(response.getTransfers());
        adapter.setTransfers(result);
        filterResetLayout.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the date screen, leaves the
        // current list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 101 - result of the date selection screen
        if (requestCode == 101) {
            CDateValue date = (CDateValue) data.getSerializableExtra("result");
            // The new date goes into the search service before the reload, because both load
            // methods read the date from searchService.form().
            searchService.setDepartureDate(date);
            updateTitles();
            adapter.clear();
            // Transfers are loaded again only if direct trains were missing and the user had
            // already asked for transfers; in every other case trains are loaded.
            if (noDirectTrains && loadTransfers) {
                loadTransfers();
            } else {
                loadTrains();
            }
        }
    }
    
    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle state) {
        // Injection has to come before any use of searchService, preferences or the other injected
        // fields below.
        super.onCreate(R.layout.train_list_activity, state);
        getInjector().inject(this);
        // The search form, the sort choices and, further down, the adapter state are restored
        // here. The filter state is restored later, when renderResponse passes the same bundle to
        // initFilters.
        searchService.restoreFromInstanceState(state);
        trainSortManager = new TrainSortManager(preferences);
        trainSortManager.restoreFromInstanceState(state);
        
        transferSortManager = new TransferSortManager(preferences);
        transferSortManager.restoreFromInstanceState(state);
        
        // Both filter managers are built on trainsFilterLayout. Each one calls back its own update
        // method when the user changes a filter.
        trainFilterManager = new TrainFilterManager(
                trainsFilterLayout, preferences, this,
                this::onUpdateTrainFilter);
        
        transferFilterManager = new TransferFilterManager(
                trainsFilterLayout, preferences, this,
                this::onUpdateTransferFilter);
        
        currentOrder.reset();
        
        updateTitles();
        adapter = new TrainsAdapter(this, preferences.getTimeType());
        adapter.restoreFromInstanceState(state);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, R.drawable.shaped_list_bg_splitter);
        RecyclerUtils.verticalWithDivider(this, recyclerView, dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_primary));
        // Pull to refresh always reloads direct trains, whatever mode the list is in.
        refreshLayout.setOnRefreshListener(this::loadTrains);
        
        // A null response means there was nothing to keep, so a fresh holder is made and trains
        // are requested. Otherwise the kept data is redrawn without a network call.
        if (response == null) {
            response = new TrainListActivityResponse();
            loadTrains();
        } else {
            renderResponse(state);
        }
    }
    
    private void updateTitles() {
        SearchTrainForm form = searchService.form();
        toolbarStationFrom.setText(form.fromStation.name);
        toolbarStationTo.setText(form.toStation.name);
        toolbarDate.setText(TimeUtils.formatForTrainSearch(form.date));
    }
    
    /**
     * Returns null while nothing is loaded or after an error, so openSortDialog can show a toast
     * instead of a dialog.
     */
    private BaseSorterManager<?> getActialSorterManager() {
        if (response == null || response.isEmpty() || response.isError()) {
            return null;
        }
        return response.isTrain() ? trainSortManager : transferSortManager;
    }
    
    /**
     * Called by the dialog's Save button. It passes the checked position to saveSorterIndex and
     * redraws from the unfiltered cached list, so the new order and the current filters are both
     * applied.
     */
    private void saveSortAndRender(BaseSorterManager<?> sorterManager, DialogInterface dialog, int which) {
        AlertDialog alert = (AlertDialog) dialog;
        sorterManager.saveSorterIndex(alert.getListView().getCheckedItemPosition());
        if (response.isTrain()) {
            renderTrains(response.getTrains());
        } else {
            renderTransfers(response.getTransfers());
        }
    }
    
    /**
     * Called by the Apply button. It is the same as saveSortAndRender except that it calls
     * applySorterIndex.
     */
    private void applySortAndRender(BaseSorterManager<?> sorterManager, DialogInterface dialog, int which) {
        AlertDialog alert = (AlertDialog) dialog;
        sorterManager.applySorterIndex(alert.getListView().getCheckedItemPosition());
        if (response.isTrain()) {
            renderTrains(response.getTrains());
        } else {
            renderTransfers(response.getTransfers());
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.train_list, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ab_sort: {
                openSortDialog();
                return true;
            }
            case R.id.ab_calendar: {
                // Opens the date screen. Its result comes back to onActivityResult with request
                // code 101.
                SelectDateActivity.openWithSchedule(this, searchService.form());
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
    
    private void onLoadTrains(ApiResponse<TrainSearchResponce> response) {
        // The list is cached before initFilters runs. Passing null as state builds the filters
        // from the fresh data and not from any saved bundle.
        this.response.setTrains(response.data.trainsThere);
        trainFilterManager.initFilters(response.data.trainsThere, null);
        renderTrains(response.data.trainsThere);
    }
    
    private void onLoadTrainsfers(TransfersResponse response) {
        this.response.setTransfers(response.there);
        transferFilterManager.initFilters(response.there, null);
        renderTransfers(response.there);
    }
    
    private void openSortDialog() {
        BaseSorterManager<?> sorterManager = getActialSorterManager();
        if (sorterManager == null) {
            toast(R.string.trains_list_not_loaded);
            return;
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.train_sort);
        
        // Labels and the checked position come from whichever manager fits the loaded data. The
        // single-choice listener is null, so the choice is only read when a button is pressed.
        String[] labels = sorterManager.labels(this);
        int currentIndex = sorterManager.currentSorterIndex();
        
        builder.setSingleChoiceItems(labels, currentIndex, null);
        builder.setNegativeButton(R.string.save, (d, w) -> saveSortAndRender(sorterManager, d, w));
        builder.setPositiveButton(R.string.apply, (d, w) -> applySortAndRender(sorterManager, d, w));
        builder.show();
    }
    
    /**
     * The order of checks matters. A train list wins over an error, and an error wins over
     * transfers. For example, after a rotation with transfers shown, trains are null and there is
     * no error, so the transfers are redrawn with their saved filters. If nothing is cached, the
     * data is loaded again in the current mode.
     */
    private void renderResponse(Bundle state) {
        if (response.getTrains() != null) {
            trainFilterManager.initFilters(response.getTrains(), state);
            renderTrains(response.getTrains());
        } else if (response.isError()) {
            showError(response.getError());
        } else if (response.getTransfers() != null) {
            transferFilterManager.initFilters(response.getTransfers(), state);
            renderTransfers(response.getTransfers());
        } else if (noDirectTrains && loadTransfers) {
            loadTransfers();
        } else {
            loadTrains();
        }
    }
    
    /**
     * An empty result shows the trainsEmpty error and returns before sorting, filtering or the
     * analytics event. Sorting runs before filtering on the list that is passed in. When filtering
     * leaves nothing, the reset bar is shown instead of an error.
     */
    private void renderTrains(List<Train> trains) {
        hideProgressBar();
        if (trains.isEmpty()) {
            setError(R.string.trainsEmpty);
            return;
        }
        trainSortManager.sort(trains);
        trains = trainFilterManager.filter(trains);
        adapter.setTrains(trains);
        filterResetLayout.setVisibility(trains.isEmpty() ? View.VISIBLE : View.GONE);
        analitycs.viewTrainList(searchService.form());
    }
    
    /**
     * Same steps as renderTrains, using the transfer sorter and filter. It reports the same
     * viewTrainList analytics event.
     */
    private void renderTransfers(List<Transfer> transfers) {
        hideProgressBar();
        if (transfers.isEmpty()) {
            setError(R.string.trainsEmpty);
            return;
        }
        transferSortManager.sort(transfers);
        transfers = transferFilterManager.filter(transfers);
        adapter.setTransfers(transfers);
        filterResetLayout.setVisibility(transfers.isEmpty() ? View.VISIBLE : View.GONE);
        analitycs.viewTrainList(searchService.form());
    }
    
    @OnClick(R.id.schedule_button)
    public void onShowScheduleClick() {
        SelectDateActivity.openWithSchedule(this, searchService.form());
    }
    
    @OnClick(R.id.transfers_button)
    public void onFindWithTransferClick() {
        // The flag is set before loading, so a later date change or restore stays in transfer
        // mode.
        loadTransfers = true;
        loadTransfers();
    }
    
    @OnClick(R.id.retry_button)
    public void onRetryAgainClick() {
        loadTrains();
    }
    
    public void openTrain(Train train) {
        // A train outside the sales depth opens only an information dialog that shows the depth,
        // the start date and the max date. Any exception while formatting or showing it is sent to
        // Crashlytics and not rethrown.
        if (train.depthInfo != null && !train.depthInfo.inDepth) {
            try {
                String maxDateText = TimeUtils.DATE_WITH_FULL_MONTH_FORMATTER.format(train.depthInfo.maxDate);
                String startDateTimeText = TimeUtils.DATE_WITH_FULL_MONTH_FORMATTER.format(train.depthInfo.startDate);
                String message = getResources().getString(R.string.train_list_not_in_depth_dialog_message,
                        train.depthInfo.depth, startDateTimeText, maxDateText);
                
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.train_list_not_in_depth_dialog_title);
                builder.setMessage(message);
                
                builder.setNegativeButton(R.string.close, null);
                builder.show();
            } catch (Throwable ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        } else {
            SearchRoteForm searchRoteForm = SearchRoteForm.newInstance(train, searchService.form());
            // Trains in the depth open the timetable route screen with a SearchRoteForm, or the
            // railway screen, which also logs a click event, depending on isRailway.
            if (!train.isRailway) {
                TrainViewActivity.open(this, searchRoteForm);
            } else {
                railwayAnalitycService.trainListRailwayClick(train);
                RailwayViewActivity.openFromTrainList(this, train);
            }
        }
    }
    
    public void openTransfer(Transfer transfer) {
        TransferActivity.open(this, transfer);
    }
    
    @Override
    public void showError(Throwable error) {
        // The error is cached first, so that renderResponse can show it again after a restore.
        response.setError(error);
        hideProgressBar();
        // Each known exception picks a hint and a set of buttons. No trains on the date shows the
        // date and transfer buttons. No direct trains shows only the transfers button and sets
        // noDirectTrains. No transfers on the date shows only the date button. Any other error
        // shows only retry and no hint.
        if (error instanceof NoTrainsInSelectedDateException) {
            showErrorLayout(
                    error.getMessage(),
                    getString(R.string.view_schedule_or_transfers),
                    true, true, false);
        } else if (error instanceof NoDirectTrainsException) {
            noDirectTrains = true;
            showErrorLayout(
                    error.getMessage(),
                    getString(R.string.view_transfers),
                    false, true, false);
        } else if (error instanceof NoTransfersInSelectedDateException) {
            showErrorLayout(error.getMessage(),
                    getString(R.string.view_schedule),
                    true, false, false);
        } else {
            showErrorLayout(error.getMessage(), null, false, false, true);
        }
    }
    
    private void showErrorLayout(String errorText, String hintText,
                                 boolean showSelectDateButton,
                                 boolean showTransfersButton,
                                 boolean showTryAgainButton) {
        String text = errorText;
        // A null or empty message falls back to the generic load_trains_error text, which is how
        // errors without their own text are shown.
        if (TextUtils.isEmpty(errorText)) {
            text = getString(R.string.load_trains_error);
        }
        scheduleErrorText.setText(text);
        // A null hint hides the hint view, which is what the generic error branch of showError
        // passes.
        scheduleErrorHint.setVisibility(hintText != null ? View.VISIBLE : View.GONE);
        scheduleErrorHint.setText(hintText);
        
        scheduleButton.setVisibility(showSelectDateButton ? View.VISIBLE : View.GONE);
        transfersButton.setVisibility(showTransfersButton ? View.VISIBLE : View.GONE);
        retryButton.setVisibility(showTryAgainButton ? View.VISIBLE : View.GONE);
        
        scheduleErrorLayout.setVisibility(View.VISIBLE);
    }
    
    @OnClick(R.id.filterResetButton)
    public void onResetFiltersClick() {
        filterResetLayout.setVisibility(View.GONE);
        // The filter manager is chosen the same way as the sorter, by the type of data cached in
        // response.
        if (response.isTrain()) {
            trainFilterManager.toDefault();
        } else {
            transferFilterManager.toDefault();
        }
    }
    
    @Override
    public void showProgressBar(Disposable disposable) {
        // Overrides the base progress display so that the list is emptied while a request runs.
        adapter.clear();
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves all six state holders. They are read back in onCreate, except the filters, which
        // are read back when renderResponse calls initFilters.
        super.onSaveInstanceState(outState);
        searchService.saveToInstanceState(outState);
        adapter.saveToInstanceState(outState);
        trainSortManager.saveToInstanceState(outState);
        transferSortManager.saveToInstanceState(outState);
        trainFilterManager.saveToInstanceState(outState);
        transferFilterManager.saveToInstanceState(outState);
    }
    
}
