/*
 * Base fragment for passenger entry. It packs its inputs into the argument Bundle, then in
 * onCreate reads them back with injected services. It restores or creates the order's persons and
 * builds the person filters. Subclasses supply the saved-person callbacks. When input is done, the
 * persons are converted to passengers and sent to the host activity. The persons live in the
 * shared currentOrder object. It is written to and read from the instance state so it survives
 * recreation.
 */
package ru.syrolia.order.ui;

import android.os.Bundle;

import io.reactivex.disposables.Disposable;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import dravolix.fragment.BaseFragment;
import dravolix.validation.filters.Filter;

import ru.syrolia.PreferencesManager;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewRequest;
import ru.syrolia.order.persons.count.PersonCountInterface;
import ru.syrolia.order.persons.list.filters.PersonsFiltersFactory;
import ru.syrolia.order.preview.OrderParamsInterface;
import ru.syrolia.persons.PersonRepository;
import ru.syrolia.persons.models.Person;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;

public abstract class BasePassangersInputFragment extends BaseFragment {
    protected RoutePolicyInterface routePolicy;
    protected Filter<Person> filters;
    protected CurrentOrder currentOrder;
    protected PersonRepository personRepository;
    protected PreferencesManager preferences;
    protected LocalDate departureDate;
    protected boolean needContacts;
    protected OrderParamsInterface orderParams;
    protected PersonCountInterface personCount;


    /**
     * Must be called before the fragment is created. onCreate reads these exact keys and casts
     * them back, so a missing or renamed key breaks creation.
     */
    public static <T extends BasePassangersInputFragment> void bindArguments(T fragment, RoutePolicyInterface routePolicy,
                                                                             LocalDate departureDate,
                                                                             PersonCountInterface personCount,
                                                                             OrderParamsInterface orderParams,
                                                                             boolean needContacts
    ) {
        Bundle args = new Bundle();
        args.putSerializable("routePolicy", routePolicy);
        args.putSerializable("departureDate", departureDate);
        args.putSerializable("personCount", personCount);
        args.putSerializable("orderParams", orderParams);
        args.putSerializable("needContacts", needContacts);
        fragment.setArguments(args);
    }

    /**
     * Needs onCreate to have run first, because personRepository is set there. The subscription
     * goes into the inherited disposables container instead of being dropped.
     */
    public void loadSavedPersons() {
        Disposable disp = personRepository.obervable()
                .subscribe(this::onSavedPersonsLoad, this::onSavedPersonsLoadError);
        disposables.add(disp);
    }

    public abstract void onSavedPersonsLoad(List<Person> persons);

    public abstract void onSavedPersonsLoadError(Throwable throwable);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentOrder = getInjector().currentOrder();
        personRepository = getInjector().personRepository();
        preferences = getInjector().preferencesManager();
        routePolicy = (RoutePolicyInterface) getArguments().getSerializable("routePolicy");
        departureDate = (LocalDate) getArguments().getSerializable("departureDate");
        personCount = (PersonCountInterface) getArguments().getSerializable("personCount");
        orderParams = (OrderParamsInterface) getArguments().getSerializable("orderParams");
        needContacts = getArguments().getBoolean("needContacts");
        // Restore runs before the check below, so isPersonsInited reflects the saved state.
        currentOrder.restoreFromInstanceState(savedInstanceState);

        // Persons are created on a fresh start, or when the restored state has none. This keeps
        // entries the user already made when the fragment is recreated.
        if (savedInstanceState == null || !currentOrder.isPersonsInited()){
            currentOrder.initPersons(personCount);
        }

        // Built after the persons are set up, because the factory is given currentOrder.
        filters = new PersonsFiltersFactory(preferences, currentOrder, routePolicy, departureDate,
                personCount, orderParams).createAll();
    }

    public void onPassangerInputed(){
        // The getActivity() check avoids requireActivity() throwing when the fragment is detached.
        // Hosts that do not implement Listener get nothing.
        if (getActivity() != null && requireActivity() instanceof Listener){
            Listener listener = (Listener) requireActivity();
            ArrayList<TrainOrderPreviewRequest.Passenger> passangers = new ArrayList<>();
            // The passenger list keeps the same order as currentOrder.persons().
            for (Person person : currentOrder.persons()){
                passangers.add(new TrainOrderPreviewRequest.Passenger(person));
            }
            listener.onPassangersInputed(passangers);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so that onCreate can restore the same persons on recreation.
        currentOrder.saveToInstanceState(outState);
    }

    public interface Listener {
        void onPassangersInputed(List<TrainOrderPreviewRequest.Passenger> passengers);
    }
}
