/*
 * Shows the cars of one train and hands the car the user picks to the screen that continues the
 * flow. On first view it subscribes to the Single from the CarsListProvider got through
 * getInstance; on later views it reuses the stored carsResponce and skips the request. Both paths
 * go through onCarsLoaded, which builds the CarsListAdapter and sends an analytics event. Taps
 * come back through the CarsListAdapter.Listener methods, and load errors go to an inline carrier
 * panel or to showError. onCreate must inject preferencesManager and analitycs before
 * onViewCreated, because the adapter factory and onCarsLoaded read them.
 */
package ru.syrolia.timetable.cars.ui.list;

import javax.inject.Inject;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;
import dravolix.fragment.BaseFragment;
import dravolix.ui.ViewUtils;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.models.Car;
import ru.syrolia.services.TrainAnalitycsService;
import ru.syrolia.timetable.api.cars.CarsSearchResponse;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.cars.ui.view.ChangeArrivalTimeDialogFragment;
import ru.syrolia.timetable.cars.ui.view.NotBuyableCarDialogFragment;
import ru.syrolia.timetable.trains.exceptions.TavriaException;
import ru.syrolia.ui.CarBadgeDialog;

public class CarsListFragment extends BaseFragment implements CarsListAdapter.Listener {
    /**
     * Holds the last non-empty response, with routePolicy already defaulted; onViewCreated treats
     * non-null as already loaded, and the info menu item uses null to mean still loading.
     */
    @InstanceState
    public CarsSearchResponse carsResponce;
    /**
     * newInstance stores this under the "train" key of the arguments; it is passed unchanged to
     * the dialogs and to the selection listener.
     */
    @Extra
    public Train train;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @Inject TrainAnalitycsService analitycs;
    @Inject PreferencesManager preferencesManager;
    private CarsListAdapter adapter;

    /**
     * Only carsThere is listed. The small-scheme and time-type preferences are read once here, so
     * a preference change shows only in the next adapter built.
     */
    private CarsListAdapter factoryAdapter(CarsSearchResponse carsRespose, Bundle state) {
        return new CarsListAdapter(
                carsRespose.carsThere,
                this,
                state,
                preferencesManager.showCarsSmallScheme(),
                preferencesManager.getTimeType());
    }

    private CarsListProvider getCarsProvider() {
        return getInstance(CarsListProvider.class);
    }

    private OnCarSelectedListener getSelectedListener() {
        return getInstance(OnCarSelectedListener.class);
    }

    private void openCarrierLink(String link, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link));
        // With no activity able to view the link, startActivity would throw
        // ActivityNotFoundException, so the user gets a toast instead.
        if (intent.resolveActivity(requireContext().getPackageManager()) == null) {
            toast(R.string.broser_not_avaliable_error);
        } else {
            startActivity(intent);
        }
    }

    public static CarsListFragment newInstance(Train train) {
        Bundle args = new Bundle();
        // The key must stay "train" so that the @Extra field receives the value.
        args.putSerializable("train", train);

        CarsListFragment fragment = new CarsListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void onCarsLoadError(Throwable throwable) {
        // A TavriaException is shown inline only when showTavriaError accepts it; without a view
        // or a carrier link it falls through to the generic error.
        if (throwable instanceof TavriaException) {
            if (showTavriaError(((TavriaException) throwable))) {
                return;
            }
        }

        showError(throwable);
    }

    private void onCarsLoaded(CarsSearchResponse carsRespose, Bundle state) {
        // An empty list shows the no-seats error and returns before storing the response, so on a
        // first load carsResponce stays null.
        if (carsRespose.carsThere.isEmpty()) {
            setError(R.string.no_free_sears);
            return;
        }

        // A missing policy becomes INTERNAL here, so onCarClick never passes a null routePolicy to
        // the listener declared @NotNull.
        if (carsRespose.routePolicy == null) {
            carsRespose.routePolicy = RoutePolicy.INTERNAL;
        }

        this.carsResponce = carsRespose;

        // The restore path in onViewCreated builds the adapter first, so this check keeps the
        // adapter, and the state it restored, from being built twice.
        if (adapter == null) {
            adapter = factoryAdapter(carsRespose, state);
        }
        recyclerView.setAdapter(adapter);
        analitycs.viewCarsList(train);
    }

    private boolean showTavriaError(TavriaException exception) {
        View view = getView();
        String link = exception.carrierLink;
        // This returns false when the view is already gone or the exception carries no link, so
        // the caller can fall back to showError.
        if (view != null && link != null) {
            recyclerView.setVisibility(View.GONE);
            ViewUtils.setVisability(view, R.id.tavria_error_layout, true);
            ViewUtils.setText(view, R.id.tavria_error_text, exception.getMessage());
            view.findViewById(R.id.tavria_error_button).setOnClickListener((v) -> openCarrierLink(link, v));
            return true;
        }

        return false;
    }

    @Override
    public void onCarClick(Car car) {
        // The checks run in order and only the first match acts; for example, a car that is both
        // invalid and not buyable shows only the invalid-place alert.
        if (car.isInvalid) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle(R.string.invalid_place_title);
            builder.setMessage(R.string.invalid_place_description);
            builder.setNegativeButton(R.string.close, null);
            builder.show();
        } else if (car.modifications != null && car.modifications.arrivialTime != null) {
            ChangeArrivalTimeDialogFragment.newInstance(
                    train,
                    car,
                    carsResponce.routePolicy,
                    carsResponce.there == null ? null : carsResponce.there.docTypes,
                    carsResponce.needContacts)
                    .show(getChildFragmentManager(), ChangeArrivalTimeDialogFragment.TAG);
        } else if (!car.bayable) {
            NotBuyableCarDialogFragment.newInstance(car)
                    .show(getChildFragmentManager(), "NotBuyableCarDialogFragment");
        } else {
            getSelectedListener().onCarSelectedListener(
                    train,
                    car,
                    carsResponce.routePolicy,
                    carsResponce.there == null ? null : carsResponce.there.docTypes,
                    carsResponce.needContacts);
        }
    }

    @Override
    public void onCarGroupClick(CarsSearchResponse.CarGroup carGroup, int position) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (manager != null) {
            // Puts the group's row 15 pixels below the top of the list; the layout manager comes
            // from onCreateView and is checked for null anyway.
            manager.scrollToPositionWithOffset(position, (int) 15);
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Injection runs before any view is created, since factoryAdapter and onCarsLoaded read
        // the injected fields.
        getInjector().inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.train_show_cars_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.cars_list_fragment, inflater);
        // This relies on createView having already bound recyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_information) {
            // Any exception while building the badge dialog is reported to Crashlytics and shown
            // as a read-error toast; the item counts as handled either way.
            try {
                if (carsResponce == null) {
                    toast(R.string.wait_for_load_cars_list);
                } else {
                    CarBadgeDialog.show(requireContext(), carsResponce);
                }
            } catch (Exception e) {
                toast(R.string.read_error);
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // The adapter writes into the same bundle that comes back as state in onViewCreated and
        // then in factoryAdapter.
        if (adapter != null) {
            adapter.onSaveInstanceState(state);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        // The stored response is used without a new request; onCarsLoaded still runs its checks
        // and sends the analytics event again.
        if (carsResponce != null) {
            adapter = factoryAdapter(carsResponce, state);
            onCarsLoaded(carsResponce, state);
        } else {
            // The subscription is kept in disposables; the progress bar hides in doFinally, after
            // success or error alike.
            disposables.add(getCarsProvider().getCarsObservable()
                    .doOnSubscribe((d) -> showProgressBar(d))
                    .doFinally(this::hideProgressBar)
                    .subscribe(
                            (carsRespose) -> onCarsLoaded(carsRespose.data, state),
                            this::onCarsLoadError
                    ));
        }
    }
}
