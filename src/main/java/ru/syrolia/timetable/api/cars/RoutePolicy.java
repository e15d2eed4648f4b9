package ru.syrolia.timetable.api.cars;

import java.util.Set;

import dravolix.validation.Utils;

import ru.syrolia.models.responces.AgeStrategyImpl;
import ru.syrolia.models.responces.AgeStrategyInterface;

/**
 * Rules of a kind of route: the age limits of the child and baby tariffs and the documents a
 * passenger may travel with (document type codes as in ParamsResolver.ALL_DOCUMENTS). The server
 * sends it by constant name. The declaration order is the order in which the kinds are offered.
 */
public enum RoutePolicy implements RoutePolicyInterface {
    INTERNAL("Поезда по России", new AgeStrategyImpl(10, 5, 1), Utils.asSet(1, 2, 3, 4, 5, 6, 7, 11)),
    INTERNATIONAL("Международные поезда", new AgeStrategyImpl(12, 4, 1), Utils.asSet(3, 4, 5)),
    FINLAND("Поезда в Финляндию", new AgeStrategyImpl(17, 6, 1), Utils.asSet(3, 4)),
    RAILWAY("Электрички", new AgeStrategyImpl(7, 5, 1), Utils.asSet(1, 2, 3, 4, 5, 6, 7, 11)),
    SUBURBAN("Пригородные поезда", new AgeStrategyImpl(7, 5, 1), Utils.asSet(1, 2, 3, 4, 5, 6, 7, 11));

    private final String description;
    private final AgeStrategyInterface ages;
    private final Set<Integer> documents;

    RoutePolicy(String description, AgeStrategyInterface ages, Set<Integer> documents) {
        this.description = description;
        this.ages = ages;
        this.documents = documents;
    }

    public String description() {
        return description;
    }

    @Override
    public AgeStrategyInterface ages() {
        return ages;
    }

    @Override
    public Set<Integer> documents() {
        return documents;
    }

    @Override
    public boolean is(RoutePolicy policy) {
        return this == policy;
    }
}
