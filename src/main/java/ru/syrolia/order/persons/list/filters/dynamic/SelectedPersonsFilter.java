/*
 * Hides persons already in the selected list, so a person cannot be picked twice.
 */
package ru.syrolia.order.persons.list.filters.dynamic;

import java.util.List;

import dravolix.validation.filters.Filter;

import ru.syrolia.persons.models.Person;

public class SelectedPersonsFilter implements Filter<Person> {

    private final List<Person> selectedPersons;

    public SelectedPersonsFilter(List<Person> selectedPersons) {
        this.selectedPersons = selectedPersons;
    }

    /**
     * Membership uses the list's contains, so Person equality decides what counts as already
     * selected.
     */
    @Override
    public boolean isAccepted(Person object) {
        //false - не подходит
        //true - подходит
        return !selectedPersons.contains(object);
    }
}
