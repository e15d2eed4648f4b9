/*
 * Lets the user fill one passenger slot per counted person for a train order. onCreateView builds
 * one PassangerItemView per slot and keeps them in widgets, whose index matches the slot index in
 * currentOrder. A slot is filled by picking a saved person or creating one; both screens get the
 * slot index, and onActivityResult reads the person and index back. onResume calls
 * loadSavedPersons and repaints every slot from currentOrder. The buy button proceeds only when
 * every slot holds a person.
 */
package ru.syrolia.order.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;

import ru.syrolia.R;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.order.persons.count.PersonCountInterface;
import ru.syrolia.order.persons.list.ui.SelectPersonActivityOpener;
import ru.syrolia.order.preview.OrderParamsInterface;
import ru.syrolia.order.ui.views.PassangerItemView;
import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.ui.PersonEditActivity;
import ru.syrolia.persons.ui.UpdatePersonContactsDialog;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;

public class TrainPassangersInputFragment extends BasePassangersInputFragment implements PassangerItemView.Listener, ToolbarFragment, UpdatePersonContactsDialog.OnContactsInputed {

    public static TrainPassangersInputFragment newInstance(RoutePolicyInterface routePolicy, LocalDate departureDate, PersonCountInterface personCount, OrderParamsInterface orderParams, boolean needContacts, boolean isAllowedSchoolboy) {
        TrainPassangersInputFragment fragment = new TrainPassangersInputFragment();
        BasePassangersInputFragment.bindArguments(fragment, routePolicy, departureDate, personCount, orderParams, needContacts);
        // Stored under the same name as the @Extra field isAllowedSchoolboy below.
        fragment.getArguments().putSerializable("isAllowedSchoolboy", isAllowedSchoolboy);
        return fragment;
    }

    @BindView(R.id.container)
    public LinearLayout container;

    @BindView(R.id.personsList)
    public View personsList;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @Extra
    public boolean isAllowedSchoolboy;

    /**
     * Limits the load-error toast to one showing; the annotation marks it as instance state.
     */
    @InstanceState
    public boolean loadPersonsErrorShown = false;

    /**
     * The position in this list is the passenger slot index used by currentOrder and passed to the
     * opened screens; it is cleared in onDestroyView and rebuilt in onCreateView.
     */
    private final List<PassangerItemView> widgets = new ArrayList<>();
    /**
     * Starts empty until onSavedPersonsLoad replaces it, so filters work on an empty list before
     * the load finishes.
     */
    private List<Person> savedPersons = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 15434 is the request code of the person selection and person edit screens
        if (requestCode == 15434) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Person person = (Person) data.getSerializableExtra("person");
                // index defaults to 0 when the result lacks it, so such a result would fill the
                // first slot.
                int index = data.getIntExtra("index", 0);
                // Updates both the widget and currentOrder so the screen and the order agree
                // without waiting for onResume.
                widgets.get(index).setPerson(person, isAllowedSchoolboy);
                currentOrder.setPerson(index, person);
            }
        }
    }

    @Override
    public void onAddUserClick(PassangerItemView widget) {
        // indexOf gives this widget's slot, and onActivityResult expects it back as the "index"
        // extra.
        PersonEditActivity.openForOrder(this, widgets.indexOf(widget), routePolicy, departureDate, personCount, orderParams, needContacts, isAllowedSchoolboy);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setTitle(R.string.passangers);
    }

    @OnClick(R.id.bayButton)
    public void onBuyClick() {
        int size = 0;

        // Counts the filled slots; for example, 3 persons with slots 0 and 2 filled gives size 2,
        // so the toast shows and onPassangerInputed is not called.
        for (int i = 0; i < personCount.personsCount(); i++) {
            if (currentOrder.hasPerson(i))
                size++;
        }

        if (size < personCount.personsCount()) {
            toast(R.string.fill_all_passangers);
            return;
        }

        onPassangerInputed();
    }

    @Override
    public void onContactsInputed(int pasangerId, UpdatePersonContactsDialog.Contacts contacts) {
        // If the slot has no person, an error toast shows and nothing is saved.
        if (!currentOrder.hasPerson(pasangerId)) {
            toast(R.string.passangers_save_error);
            return;
        }

        // Edits the Person object held in currentOrder in place, so the order sees the new
        // contacts without a setPerson call.
        Person person = currentOrder.persons().get(pasangerId);
        person.phone = contacts.phone;
        person.email = contacts.email;

        widgets.get(pasangerId).hideContactsNotify();

        // Only persons with a non-null id are updated in the repository; otherwise the contacts
        // stay only on the order's Person.
        if (person.id != null) {
            personRepository.updateContacts(person.id, contacts);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loop below adds to this.container, so that field must be set by the time createView
        // returns.
        ViewGroup content = (ViewGroup) createView(R.layout.order_activivty_pasagers_input_fragment, inflater);

        for (int i = 0; i < personCount.personsCount(); i++) {
            // Passing the container as parent with attachToRoot false lets the inflater apply
            // layout params, and the widget is then added explicitly.
            PassangerItemView widget = (PassangerItemView) inflater.inflate(R.layout.pasagers_input_item, this.container, false);
            widget.setNotifyNeedContacts(preferences.notifyNeedContacts(), needContacts);
            widget.setListener(this);
            this.container.addView(widget);
            widgets.add(widget);
        }

        return content;
    }

    @Override
    public void onDestroyView() {
        // Without this, a recreated view would append a second set of widgets after the old ones
        // and shift every slot index.
        widgets.clear();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(PassangerItemView widget) {
        // A filled slot ignores clicks until it is cleared through onResetClick.
        if (currentOrder.hasPerson(widgets.indexOf(widget)))
            return;

        // When no saved person passes the filters, creating a new person is the only choice
        // offered.
        if (filters.filter(savedPersons).isEmpty()) {
            onAddUserClick(widget);
        } else {
            onSelectUserClick(widget);
        }
    }

    @Override
    public void onResetClick(PassangerItemView widget) {
        // Only the order slot is set to null here; the widget's display is left to
        // PassangerItemView.
        currentOrder.setPerson(widgets.indexOf(widget), null);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadSavedPersons();

        for (int i = 0; i < personCount.personsCount(); i++) {
            // Expects persons() to hold at least personsCount entries, with null for empty slots
            // as onResetClick stores.
            widgets.get(i).setPerson(currentOrder.persons().get(i), isAllowedSchoolboy);
        }
    }

    @Override
    public void onSavedPersonsLoad(List<Person> persons) {
        savedPersons = persons;
        progressBar.setVisibility(View.GONE);
        personsList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSavedPersonsLoadError(Throwable error) {
        // The toast shows only once, but the list is made visible either way so passengers can
        // still be added.
        if (!loadPersonsErrorShown) {
            toast(R.string.passangers_load_error);
            loadPersonsErrorShown = true;
        }

        progressBar.setVisibility(View.GONE);
        personsList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelectUserClick(PassangerItemView widget) {
        if (filters.filter(savedPersons).isEmpty()) {
            toast(R.string.pi_error_no_saved_pasager_for_tariff);
        } else {
            // Passes false where PersonEditActivity.openForOrder receives needContacts.
            SelectPersonActivityOpener.open(this, widgets.indexOf(widget), routePolicy, departureDate, personCount, orderParams, false, isAllowedSchoolboy);
        }
    }

    @Override
    public void onUpdateContactsClick(PassangerItemView widget) {
        int index = widgets.indexOf(widget);

        if (!currentOrder.hasPerson(index)) {
            return;
        }

        // Empty slots returned early above, so the dialog always gets a person to edit.
        UpdatePersonContactsDialog.newInstance(index, currentOrder.persons().get(index))
                .show(getChildFragmentManager(), "UpdatePersonContactsDialog");
    }
}
