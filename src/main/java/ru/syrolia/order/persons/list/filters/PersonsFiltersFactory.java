/*
 * Builds the person filters for an order from the route policy, the departure date, the order's
 * gender parameter, the current order's selected persons and the allowed person count. The static
 * filters take everything they need when createStatic is called, while the dynamic one recounts
 * the list it was handed on every check. createAll nests both composites under one outer filter.
 * Each call creates new filter objects, so a caller whose inputs have changed can simply build
 * again.
 */
package ru.syrolia.order.persons.list.filters;

import java.time.LocalDate;

import dravolix.validation.filters.CompositFilter;
import dravolix.validation.filters.Filter;

import ru.syrolia.PreferencesManager;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.persons.count.PersonCountInterface;
import ru.syrolia.order.persons.list.filters.dynamic.PersonCountFilter;
import ru.syrolia.order.persons.list.filters.statics.BirthCertificateFilter;
import ru.syrolia.order.persons.list.filters.statics.CabinGenderKindFilter;
import ru.syrolia.order.persons.list.filters.statics.ChildrenBirthdateFilter;
import ru.syrolia.order.persons.list.filters.statics.DocumentTypeFilter;
import ru.syrolia.order.persons.list.filters.statics.FioLanguageFilter;
import ru.syrolia.order.preview.OrderParamsInterface;
import ru.syrolia.persons.models.Person;
import ru.syrolia.timetable.api.cars.RoutePolicyInterface;

public class PersonsFiltersFactory {
    private final PreferencesManager preferencesManager;

    private final CurrentOrder currentOrder;
    private final RoutePolicyInterface routePolicy;
    private final LocalDate departureDate;
    private final PersonCountInterface personCount;
    private final OrderParamsInterface orderParams;

    public PersonsFiltersFactory(PreferencesManager preferencesManager,
                                 CurrentOrder currentOrder,
                                 RoutePolicyInterface routePolicy,
                                 LocalDate departureDate,
                                 PersonCountInterface personCount,
                                 OrderParamsInterface orderParams) {
        this.preferencesManager = preferencesManager;
        this.currentOrder = currentOrder;
        this.routePolicy = routePolicy;
        this.departureDate = departureDate;
        this.personCount = personCount;
        this.orderParams = orderParams;
    }

    /**
     * Puts the static composite first and the dynamic composite second inside a new outer
     * composite; how the children's results are combined is decided by CompositFilter.
     */
    public Filter<Person> createAll() {
        CompositFilter<Person> compositFilter = CompositFilter.create();
        compositFilter.add(createStatic()).add(createDynamic());
        return compositFilter;
    }

    public Filter<Person> createDynamic() {
        CompositFilter<Person> compositFilter = CompositFilter.create();
        // currentOrder.persons() is read once here, so the filter keeps that list reference and
        // counts whatever it holds at check time.
        compositFilter.add(new PersonCountFilter(currentOrder.persons(), personCount));
        return compositFilter;
    }

    public Filter<Person> createStatic() {
        CompositFilter<Person> compositFilter = CompositFilter.create();
        // The gender, ages and documents values are read from orderParams and routePolicy at this
        // moment, and departureDate is shared by the certificate and birthdate checks, so a
        // changed gender or policy needs a fresh createStatic call.
        compositFilter.add(new BirthCertificateFilter(departureDate),
                new CabinGenderKindFilter(orderParams.gender(), routePolicy),
                new ChildrenBirthdateFilter(routePolicy.ages(), departureDate),
                new DocumentTypeFilter(routePolicy.documents()),
                new FioLanguageFilter(routePolicy));
        return compositFilter;
    }

}
