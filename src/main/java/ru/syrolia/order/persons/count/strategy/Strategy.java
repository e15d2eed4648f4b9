/*
 * Per-car rules for person counts: implementations must supply a validator and a default value,
 * while the rest default to a null post-validator, every category enabled, and full-coupe purchase
 * off.
 */
package ru.syrolia.order.persons.count.strategy;

import dravolix.validation.Validator;

import ru.syrolia.order.persons.count.PersonCount;

public interface Strategy {

    Validator<PersonCount> getValidator();

    default Validator<PersonCount> getPostValidator() {
        return null;
    }

    PersonCount defaultValue();

    default boolean hasChildrenTariff() {
        return true;
    }

    default boolean hasChildren() {
        return true;
    }

    default boolean hasBaby() {
        return true;
    }

    default boolean hasAdult() {
        return true;
    }

    default boolean isBuyOnlyFullCoupe() {
        return false;
    }
}
