/*
 * Shows a train's stop-by-stop route in a RecyclerView, fetching it from the API the first time
 * the route tab is shown. The response is kept in instance state, so a recreated fragment renders
 * it at once without another request. The options menu's save action stores the loaded response
 * together with the train in RouteRepository. Injection in onCreate must happen before any field
 * from the injector is read, and recyclerView is used in onCreateView right after createView, so
 * the view must be bound by then.
 */
package ru.syrolia.timetable.trains.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.SingleSource;

import javax.inject.Inject;

import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;
import dravolix.fragment.BaseFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.repositories.RouteRepository;
import ru.syrolia.timetable.api.routes.RouteRequest;
import ru.syrolia.timetable.api.routes.TrainRouteResponce;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.routes.TrainRouteAdapter;
import ru.syrolia.utils.TimeUtils;

public class TrainRouteFragment extends BaseFragment {
    @Extra
    public Train train;
    @InstanceState
    public TrainRouteResponce responce;
    @Inject
    RouteRepository routeRepository;
    @Inject
    ApiInterface api;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.empty)
    TextView emptyText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @Inject
    PreferencesManager preferencesManager;

    public static TrainRouteFragment newInstance(Train train) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("train", train);
        TrainRouteFragment fragment = new TrainRouteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjector().inject(this);
        // Without this the options menu callbacks are not invoked, so the save action would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.train_show_route, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(R.layout.template_recycerview_fragment, inflater);
        view.setBackgroundResource(R.color.background_0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_route) {
            try {
                // A null response means the route has not loaded yet, so nothing is saved.
                if (responce == null) {
                    toast(R.string.wait_for_route_load);
                } else {
                    routeRepository.addRoute(responce, train);
                    toast(R.string.route_was_saved);
                }
            } catch (Throwable t) {
                // Any failure while saving is caught, shown as a toast and reported to
                // Crashlytics; the item counts as handled either way.
                toast(R.string.error_save_route);
                FirebaseCrashlytics.getInstance().recordException(t);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The Integer argument is ignored; it only matches the flatMap signature, and the request is
     * built from the current train.
     */
    private SingleSource<ApiResponse<TrainRouteResponce>> loadRoute(Integer integer) throws Exception {
        return loader(api.trainRoute(new RouteRequest(train)));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (responce != null) {
            renderRoute();
        } else {
            // Load the route only once its tab is shown for the first time
            RouteTabProviderInterface instance = getInstance(RouteTabProviderInterface.class);
            // firstOrError reacts only to the first show event of the route tab, so later tab
            // switches do not reload; the progress bar is hidden in doFinally on success, error or
            // disposal, and the subscription is held in disposables.
            disposables.add(instance.getTabAdapter().getShowObservable(instance.getRouteTabIndex())
                    .firstOrError()
                    .flatMap(this::loadRoute)
                    .doOnSubscribe(disposable -> showProgressBar(disposable))
                    .doFinally(this::hideProgressBar)
                    .subscribe(r -> {
                        // The raw ApiResponse is cast, and its data field becomes the response
                        // that renderRoute reads.
                        responce = (TrainRouteResponce) ((ApiResponse) r).data;

                        renderRoute();
                    }, this::showError));
        }
    }

    public void renderRoute() {
        // A result can arrive after the view is gone, when unbinding has set recyclerView to null,
        // so rendering is skipped.
        if (recyclerView == null) return;
        recyclerView.setAdapter(new TrainRouteAdapter(requireActivity(), responce, false, TimeUtils.needShowRouteNotice(train), preferencesManager.getTimeType()));
        // Scrolls so the list opens at the stop where this train's part of the route starts.
        recyclerView.scrollToPosition(responce.getIndexOfStartRoute());
    }
}
