/*
 * Keeps in-progress order data: one person slot per passenger, null until filled, plus an
 * insurance flag, both saved to and restored from a Bundle. initPersons must run, or a list be
 * restored, before hasEmptyPersons, hasPerson or setPerson, which read the list directly.
 * additionalServices turns the flag into a request object.
 */
package ru.syrolia.order;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import ru.syrolia.di.SaveInstanceStateInterface;
import ru.syrolia.order.api.payment.AdditionalServices;
import ru.syrolia.order.persons.count.PersonCountInterface;
import ru.syrolia.persons.models.Person;

public class CurrentOrder implements SaveInstanceStateInterface {
    private static final String EXTRA_PERSONS = "currentOrder.persons";
    private static final String EXTRA_INSURANCE = "currentOrder.insurance";

    private ArrayList<Person> persons;
    private boolean insurance = false;

    public boolean hasEmptyPersons(PersonCountInterface personCount) {
        // Checks only the first personsCount() slots; the list must be at least that long, as it
        // is after initPersons with the same count, or get throws.
        for (int i = 0; i < personCount.personsCount(); i++) {
            if (persons.get(i) == null) {
                return true;
            }
        }

        return false;
    }

    public boolean hasPerson(int index) {
        // An index past the end gives false instead of throwing; a negative index still throws.
        return index < persons.size() && persons.get(index) != null;
    }

    public void initPersons(PersonCountInterface personCount) {
        // Every slot starts as null so setPerson can call set at any index below the count; a
        // count of 3 gives [null, null, null].
        persons = new ArrayList<>(personCount.personsCount());
        for (int i = 0; i < personCount.personsCount(); i++) {
            persons.add(null);
        }
    }

    public void setPerson(int index, Person person) {
        persons.set(index, person);
    }

    public boolean isAllFilled() {
        // A missing or empty list counts as not filled, so an order with zero persons returns
        // false.
        if (persons == null || persons.isEmpty()) {
            return false;
        }

        // For [p, null] this returns false; for [p, q] it returns true.
        return persons
                .stream()
                .noneMatch((Predicate<Person>) Objects::isNull);
    }

    @Override
    public void restoreFromInstanceState(Bundle savedInstanceState) {
        // Restores only while no list exists yet, so slots already filled in memory are not
        // overwritten; insurance is restored only in that same case.
        if (savedInstanceState != null && !isPersonsInited()) {
            ArrayList<Person> savedPersons = (ArrayList<Person>) savedInstanceState.getSerializable(EXTRA_PERSONS);
            if (savedPersons != null) {
                persons = savedPersons;
            }
            insurance = savedInstanceState.getBoolean(EXTRA_INSURANCE, false);
        }
    }

    @Override
    public void saveToInstanceState(Bundle bundle) {
        // A null list is not written, so a later restore leaves persons null.
        if (persons != null) {
            bundle.putSerializable(EXTRA_PERSONS, persons);
        }
        bundle.putBoolean(EXTRA_INSURANCE, insurance);
    }

    public void reset() {
        persons = null;
        insurance = false;
    }

    /**
     * Same effect as reset: both clear persons and insurance.
     */
    public void resetToCar() {
        persons = null;
        insurance = false;
    }

    public AdditionalServices additionalServices() {
        // Returns null when insurance is off; otherwise returns an object with insurance set to
        // true.
        AdditionalServices additionalServices = null;
        if (insurance) {
            additionalServices = new AdditionalServices();
            additionalServices.insurance = insurance;
        }

        return additionalServices;
    }

    public boolean isInsurance() {
        return insurance;
    }

    public void setInsurance(boolean insurance) {
        this.insurance = insurance;
    }

    public boolean isPersonsInited() {
        return persons != null;
    }

    public List<Person> persons() {
        return persons;
    }
}
