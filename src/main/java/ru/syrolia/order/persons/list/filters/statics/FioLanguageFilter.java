/*
 * Requires a Latin first name on FINLAND and INTERNATIONAL routes and accepts any name on other
 * routes.
 */
package ru.syrolia.order.persons.list.filters.statics;

import dravolix.validation.filters.Filter;

import ru.syrolia.persons.models.Person;
import ru.syrolia.persons.validators.FioValidator;
import ru.syrolia.timetable.api.cars.RoutePolicy;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;

public class FioLanguageFilter implements Filter<Person> {

    private final  RoutePolicyInterface routePolicy;

    public FioLanguageFilter(RoutePolicyInterface routePolicy) {
        this.routePolicy = routePolicy;
    }

    @Override
    public boolean isAccepted(Person object) {
        //false - не подходит
        //true - подходит

        if (routePolicy.is(RoutePolicy.FINLAND) || routePolicy.is(RoutePolicy.INTERNATIONAL)) {
            // Only firstName is tested, and matches() needs the whole string to fit the pattern,
            // not just a part of it; lastName is never checked here.
            return FioValidator.AllowedLangs.LATIN.pattern.matcher(object.firstName).matches();
        }
        return true;
    }
}
