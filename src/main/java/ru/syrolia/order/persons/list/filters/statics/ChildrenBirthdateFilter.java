/*
 * Hands each person to TariffValidator, which decides whether their birthdate fits their tariff
 * under the route's age rules, measured at the departure date.
 */
package ru.syrolia.order.persons.list.filters.statics;

import java.time.LocalDate;

import dravolix.validation.filters.Filter;

import ru.syrolia.models.responces.AgeStrategyInterface;
import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.validators.TariffValidator;

public class ChildrenBirthdateFilter implements Filter<Person> {

    /**
     * Receives routePolicy.ages() from the factory.
     */
    private AgeStrategyInterface ages;
    private final LocalDate departureDate;

    public ChildrenBirthdateFilter(AgeStrategyInterface ages, LocalDate departureDate) {
        this.ages = ages;
        this.departureDate = departureDate;
    }

    @Override
    public boolean isAccepted(Person object) {
        //false - не подходит
        //true - подходит

        return TariffValidator.isCorrectBirthDateForTariff(object,ages,departureDate);
    }
}
