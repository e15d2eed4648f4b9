/*
 * Lists the monitoring entries and lets each be deleted or opened. onViewCreated fetches the list
 * with a progress bar shown; renderData then shows an empty-list error or builds an adapter whose
 * rows come from MonitoringViewHolderFactory and are filled by MonitoringItemBinder calling
 * renderItem. renderItem relies on adapter and timeText, which onCreate and renderData set first.
 */
package ru.syrolia.timetable.monitoring.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import dravolix.fragment.BaseFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiAsyncTransformer;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.common.recycler.AdapterBuilder;
import ru.syrolia.common.recycler.BaseRecyclerAdapter;
import ru.syrolia.common.recycler.RecyclerUtils;
import ru.syrolia.common.recycler.backgrounds.ShapedRecycleBackgrounds;
import ru.syrolia.models.Time;
import ru.syrolia.timetable.monitoring.models.Monitoring;
import ru.syrolia.timetable.trains.ui.TrainViewActivity;
import ru.syrolia.utils.TimeUtils;

public class MonitoringListFragment extends BaseFragment implements ToolbarFragment {

    //поскольку повторно используемый дата и время (для разных типов времени) будет
    //одинаков, то сделать для него одну переменную в родителе, чтобы не создавать
    //много раз.
    private String timeText;
    /**
     * Set only when the response has items; the delete handler in renderItem reads it, and rows
     * exist only after it is set.
     */
    private BaseRecyclerAdapter adapter;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @Inject
    PreferencesManager preferencesManager;

    @Inject
    ApiInterface api;

    public static Fragment newInstance() {
        return new MonitoringListFragment();
    }

    private void renderData(ApiResponse<List<Monitoring>> response) {

        //если записей мониторинга нет, то выдать пусто
        if (response.data.isEmpty()) {
            // No adapter is created in this case, so the list shows no rows.
            setError(R.string.monitoring_list_empty);
        }
        else {
            // Each successful response builds a fresh adapter; the binder gets this fragment so
            // rows are filled by renderItem.
            adapter = AdapterBuilder
                    .create()
                    .type(R.layout.monitoring_list_item, new MonitoringViewHolderFactory(), new MonitoringItemBinder(this))
                    .backgrounds(new ShapedRecycleBackgrounds(recyclerView))
                    .build();

            adapter.data().addAll(response.data);
            recyclerView.setAdapter(adapter);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated uses api and before any row reads preferencesManager.
        getInjector().inject(this);
        setHasOptionsMenu(true);

        // Read once here; renderItem uses it as the template for both times in every row.
        timeText = requireContext().getString(R.string.date_time_bold);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = createView(R.layout.template_recycerview_fragment_toolbar, inflater);
        RecyclerUtils.verticalWithDivider(requireContext(), recyclerView, R.drawable.shaped_list_bg_splitter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle(R.string.monitoring);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //список мониторингов
        Disposable d = api.monitorings()
                .compose(ApiAsyncTransformer.single())
                .doOnSubscribe(this::showProgressBar)
                .doFinally(this::hideProgressBar)
                .subscribe(this::renderData, this::showError);
        disposables.add(d);
    }

    /*MONITORING-LIST*/
    public void renderItem(Holder holder, Monitoring monitoring) {

        // A recycled holder still shows its previous item, so every view and listener is set again
        // here.
        holder.stationFrom.setText(monitoring.train.stationFrom.name);
        holder.stationTo.setText(monitoring.train.stationTo.name);

        // Read on every bind, so a changed time type appears as rows are rebound.
        Time.Type timeType = preferencesManager.getTimeType();
        holder.departureTime.setText(Html.fromHtml(TimeUtils.formatTemplate(requireContext(), timeText, monitoring.train.departureTime, timeType)));
        holder.arrivalTime.setText(Html.fromHtml(TimeUtils.formatTemplate(requireContext(), timeText, monitoring.train.arrivalTime, timeType)));

        holder.trainNumber.setText(monitoring.train.number2);
        holder.trainBrand.setText(monitoring.train.brand);

        //make places
        holder.placesLayout.removeAllViews();
        // Old seat views are removed just above; one view is added per monitored seat, so an empty
        // list leaves the area blank.
        for (Monitoring.AvaliableSeat place: monitoring.getMonitoredAvaliableSeats()) {
            // Passing the parent with attachToRoot false gives proper layout params; addView below
            // attaches it.
            View v = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.monitoring_list_item_seat_type, holder.placesLayout, false);
            ((TextView) v.findViewById(R.id.text)).setText(place.title);
            ((TextView) v.findViewById(R.id.count)).setText("" + place.freeCount);

            holder.placesLayout.addView(v);
        }

        //Delete Monitoring
        holder.delete.setOnClickListener(v -> {

            // The index is found at click time rather than bind time, since earlier removals shift
            // positions; a negative index ends the click with no request.
            int currentPosition = adapter.data().index(monitoring);
            if (currentPosition < 0) {
                return;
            }

            // The row is removed at once without waiting for the server; a failed delete only
            // shows a toast and the row stays gone.
            Disposable d = api.deleteMonitoring(monitoring.train.trainId)
                    .compose(ApiAsyncTransformer.completable())
                    .subscribe(() -> {}, this::toast);
            disposables.add(d);

            adapter.data().remove(monitoring);
            adapter.notifyItemRemoved(currentPosition);

        });

        // Tapping the row opens the train screen with a search form built from this entry.
        holder.layout.setOnClickListener(v -> TrainViewActivity.open(getActivity(), monitoring.toSearchRouteForm()));
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor, so they are ready before
     * renderItem runs.
     */
    static public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.stationFrom)
        public TextView stationFrom;
        @BindView(R.id.stationTo)
        public TextView stationTo;
        @BindView(R.id.departureTime)
        public TextView departureTime;
        @BindView(R.id.arrivalTime)
        public TextView arrivalTime;
        @BindView(R.id.trainNumber)
        public TextView trainNumber;
        @BindView(R.id.trainBrand)
        public TextView trainBrand;
        @BindView(R.id.delete)
        public View delete;
        @BindView(R.id.places)
        ViewGroup placesLayout;
        @BindView(R.id.layout)
        View layout;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
