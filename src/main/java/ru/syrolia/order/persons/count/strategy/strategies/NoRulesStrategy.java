/*
 * Strategy with a default of PersonCount(1) whose main validator is a CompositValidator with
 * nothing added, so it holds no rules. Every other Strategy member comes from the interface.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.Validator;

import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;

public class NoRulesStrategy implements Strategy {
    @Override
    public PersonCount defaultValue() {
        return new PersonCount(1);
    }

    @Override
    public Validator<PersonCount> getValidator() {
        return new CompositValidator<>();
    }
}
