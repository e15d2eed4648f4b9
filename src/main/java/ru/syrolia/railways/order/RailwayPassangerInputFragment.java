/*
 * Collects passengers for a rail order. newInstance stores the railway route policy, the departure
 * date, and fresh one-per-category count and params objects as arguments. On the first view
 * creation the fragment loads saved persons; if any pass the inherited filters it opens the
 * selection screen, otherwise the new-person editor. Results from those screens finish the host
 * activity on cancel, store an edited person into the current order, or proceed once the
 * passengers are entered. The filters, disposables, current order and order settings are inherited
 * state.
 */
package ru.syrolia.railways.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.time.LocalDate;
import java.util.List;

import ru.syrolia.R;
import ru.syrolia.order.persons.list.ui.SelectPersonActivityOpener;
import ru.syrolia.order.ui.BasePassangersInputFragment;
import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.ui.PersonEditActivity;
import ru.syrolia.railways.order.selectperson.RailwayOrderParams;
import ru.syrolia.railways.order.selectperson.RailwayPersonCount;
import ru.syrolia.timetable.api.cars.RoutePolicy;

public class RailwayPassangerInputFragment extends BasePassangersInputFragment {

    private boolean hasSituablePerson(List<Person> persons) {
        // True when at least one person survives the inherited filters; an empty list gives false,
        // which sends the user to create a new person.
        return filters.filter(persons).size() > 0;
    }

    public static RailwayPassangerInputFragment newInstance(LocalDate departureDate) {
        RailwayPassangerInputFragment fragment = new RailwayPassangerInputFragment();
        bindArguments(fragment, RoutePolicy.RAILWAY, departureDate, new RailwayPersonCount(), new RailwayOrderParams(), false);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading only when there is no saved state keeps a recreated fragment from opening the
        // selection or edit screen a second time.
        if (savedInstanceState == null) {
            loadSavedPersons();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(R.layout.railway_passanger_input_fragment, inflater);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setTitle(R.string.passangers);
    }

    @Override
    public void onSavedPersonsLoad(List<Person> persons) {
        // The inherited subscriptions are disposed once the saved list has arrived, before
        // navigating away.
        disposables.dispose();
        if (hasSituablePerson(persons)) {
            SelectPersonActivityOpener.open(this, 0, RoutePolicy.RAILWAY, departureDate,
                    new RailwayPersonCount(), new RailwayOrderParams(), true, false);
        } else {
            openNewPersonActivity();
        }
    }

    @Override
    public void onSavedPersonsLoadError(Throwable error) {
        toast(R.string.passangers_saved_load_error);
        // A load failure still leads on to the new-person editor after the toast, so the flow goes
        // on without saved persons.
        openNewPersonActivity();
    }

    private void openNewPersonActivity() {
        // Unlike the selection call, which builds fresh railway count and params objects, this
        // passes the fragment's inherited route policy, count, params and contacts flag.
        PersonEditActivity.openForOrder(this, 0, routePolicy, departureDate, personCount, orderParams, needContacts, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10232: person selection result, 15434: person edit result
        if (requestCode == 10232 && resultCode == Activity.RESULT_CANCELED) {
            // Cancelling either screen ends the whole host activity, since there is no passenger
            // to continue with.
            requireActivity().finish();
        }
        if(requestCode == 15434 && resultCode == Activity.RESULT_CANCELED){
            requireActivity().finish();
        }
        // A successful selection moves on only if the current order reports every slot filled;
        // otherwise none of the branches below match and nothing happens.
        if (requestCode == 10232 && resultCode == Activity.RESULT_OK && currentOrder.isAllFilled()) {
            onPassangerInputed();
        } else if (requestCode == 15434 && resultCode == Activity.RESULT_OK && data != null) {
            // The edited person is stored at the returned index, which defaults to slot 0 when the
            // extra is absent.
            Person person = (Person) data.getSerializableExtra("person");
            int index = data.getIntExtra("index", 0);
            currentOrder.setPerson(index, person);
            onPassangerInputed();
        } else if (requestCode == 10232 && resultCode == 5432) {
            // selection screen asked to add a new person
            openNewPersonActivity();
        }
    }
}
