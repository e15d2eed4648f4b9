/*
 * Limits the tariffs that can still be picked by comparing the allowed numbers of full, child and
 * baby passengers with how many of each are already selected. A person passes only while their
 * tariff still has a free slot.
 */
package ru.syrolia.order.persons.list.filters.dynamic;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dravolix.validation.filters.Filter;

import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.PersonCountInterface;
import ru.syrolia.persons.models.Person;

public class PersonCountFilter implements Filter<Person> {

    private final List<Person> selectedPersons;
    private final PersonCountInterface personCount;


    public PersonCountFilter(List<Person> selectedPersons, PersonCountInterface personCount) {
        this.selectedPersons = selectedPersons;
        this.personCount = personCount;
    }

    /**
     * Tallies the selected persons by tariff, skipping null entries, and adds a tariff code only
     * while its allowed count is above the selected count. Example: allowed full=2, children=1,
     * baby=0 and selected tariffs [1, 2] give 2>1 true, 1>1 false and 0>0 false, so the result is
     * {1}. Codes other than 1, 2 and 3 are never counted and never allowed.
     */
    public static Set<Integer> calculateAllowedTarrifs(List<Person> selectedPersons, PersonCountInterface personCount) {
        Set<Integer> allowedTarrifs = new HashSet<>();
        PersonCount selected = new PersonCount();
        selected.full = 0;
        selected.baby = 0;
        selected.children = 0;
        for (Person person: selectedPersons){
            if (person == null){
                continue;
            }
            if (person.tariff == 1){
                selected.full++;
            }
            if (person.tariff == 2){
                selected.children++;
            }
            if (person.tariff == 3){
                selected.baby++;
            }
        }


        if (personCount.full() > selected.full()){
            allowedTarrifs.add(1);
        }
        if (personCount.children() > selected.children()){
            allowedTarrifs.add(2);
        }
        if (personCount.baby() > selected.baby()){
            allowedTarrifs.add(3);
        }

        return allowedTarrifs;
    }

    /**
     * The allowed set is rebuilt on every call, so the answer follows later additions to or
     * removals from the selected list.
     */
    @Override
    public boolean isAccepted(Person object) {
        //false - не подходит
        //true - подходит

        return calculateAllowedTarrifs(selectedPersons, personCount).contains(object.tariff);

    }
}
