/*
 * Rule strategy for a train: its age rules, the set of accepted document type codes, and a check
 * of whether it matches a given RoutePolicy.
 */
package ru.syrolia.timetable.api.cars;

import java.io.Serializable;
import java.util.Set;

import ru.syrolia.models.responces.AgeStrategyInterface;

/**
 * Описание стратегии правил для поезда
 */
public interface RoutePolicyInterface extends Serializable {
    AgeStrategyInterface ages();

    Set<Integer> documents();

    boolean is(RoutePolicy policy);
}
