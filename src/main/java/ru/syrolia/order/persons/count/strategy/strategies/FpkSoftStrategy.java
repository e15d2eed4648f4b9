/*
 * Person-count strategy whose main validator mixes fixed limits with two exception rules. The
 * fixed limits are a minimum of one adult, a maximum of two adults, four persons, and two
 * babies-or-children. The exception rules are private methods passed in by method reference. Each
 * exception method calls a reused validator only when the count is not its one allowed
 * combination, so that combination skips the ordinary baby or child limit. The strategy returns
 * false from hasChildrenTariff and true from isBuyOnlyFullCoupe.
 */
package ru.syrolia.order.persons.count.strategy.strategies;

import dravolix.validation.CompositValidator;
import dravolix.validation.ErrorsBundle;
import dravolix.validation.Validator;

import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.Strategy;
import ru.syrolia.order.persons.count.strategy.validators.AtLeastOnePerson;
import ru.syrolia.order.persons.count.strategy.validators.BabyNoMoreAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxAdultValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxBabyOrChildrenValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxChildrensValidator;
import ru.syrolia.order.persons.count.strategy.validators.MaxPersonsValidator;
import ru.syrolia.order.persons.count.strategy.validators.MinAdultValidator;

public class FpkSoftStrategy implements Strategy {

    /**
     * These two are kept in fields and reused by the method-reference rules below on every
     * validation.
     */
    private final BabyNoMoreAdultValidator babyNoMoreAdultValidator = new BabyNoMoreAdultValidator();
    private final MaxChildrensValidator maxChildrensValidator = new MaxChildrensValidator(1);

    @Override
    public PersonCount defaultValue() {
        return new PersonCount(1);
    }

    @Override
    public Validator<PersonCount> getPostValidator() {
        return new AtLeastOnePerson();
    }

    @Override
    public Validator<PersonCount> getValidator() {
        return CompositValidator.<PersonCount>create()
                .add(
                        new MinAdultValidator(1),
                        new MaxAdultValidator(2),
                        new MaxPersonsValidator(4),
                        new MaxBabyOrChildrenValidator(2),
                        this::babyValidator,
                        this::childrenValidator
                );
    }

    // One adult with exactly two babies is allowed; otherwise babies must not outnumber adults
    private void babyValidator(PersonCount personCount, ErrorsBundle errorsBundle) {
        // Example: full 1, children 0, baby 2 skips the delegate. Full 2, children 0, baby 2 goes
        // to BabyNoMoreAdultValidator, and so does full 1, children 1, baby 2.
        if (personCount.full() != 1 || personCount.children() != 0 || personCount.baby() != 2) {
            babyNoMoreAdultValidator.validate(personCount, errorsBundle);
        }
    }

    // One adult with exactly two children is allowed; otherwise at most one child
    private void childrenValidator(PersonCount personCount, ErrorsBundle errorsBundle) {
        // Example: full 1, children 2, baby 0 skips the one-child limit, while full 2, children 2,
        // baby 0 is checked against it. MaxPersonsValidator(4) and MaxBabyOrChildrenValidator(2)
        // still run in both cases.
        if (personCount.full() != 1 || personCount.children() != 2 || personCount.baby() != 0) {
            maxChildrensValidator.validate(personCount, errorsBundle);
        }
    }

    @Override
    public boolean hasChildrenTariff() {
        return false;
    }

    @Override
    public boolean isBuyOnlyFullCoupe() {
        return true;
    }
}
