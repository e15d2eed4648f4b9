/*
 * Checks that StrategyResolver picks a passenger-count strategy from a car's count specification.
 * It also checks each strategy's rules through its validator, its post validator and its flags.
 * Each test resolves a strategy from a bare car and feeds PersonCount values of adults, children
 * and babies to a validator. It then compares the full set of resolved messages, so a missing
 * message or an extra one both fail. The main validator checks a count while it is being chosen.
 * The post validator checks the count once it is final.
 */
package ru.syrolia.order.persons.count.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dravolix.validation.Validator;
import ru.syrolia.R;
import ru.syrolia.models.Car;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.order.persons.count.strategy.strategies.FourPlacesAtOnceStrategy;
import ru.syrolia.order.persons.count.strategy.strategies.InternalCommonStrategy;
import ru.syrolia.order.persons.count.strategy.strategies.Spasn_MotherAndBabyStrategy;

@RunWith(RobolectricTestRunner.class)
public class StrategyResolverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final StrategyResolver resolver = new StrategyResolver();

    /**
     * The car carries nothing but its specification, so the resolver's choice can depend only on
     * that field.
     */
    private Strategy strategy(Car.PersonCountSpecification specification) {
        Car car = new Car();
        car.personCountSpecification = specification;
        return resolver.resolve(car);
    }

    /**
     * PersonCount arguments are adults, children and babies, in that order.
     */
    private Set<String> errors(Validator<PersonCount> validator, int full, int children, int baby) {
        return validator.validate(new PersonCount(full, children, baby)).getErrors(context);
    }

    /**
     * Accepts resource ids as Integer, and messages already formatted with arguments as String.
     * Any other type fails the Integer cast.
     */
    private Set<String> messages(Object... resIdsAndArgs) {
        Set<String> result = new HashSet<>();
        for (Object item : resIdsAndArgs) {
            result.add(item instanceof String ? (String) item : context.getString((Integer) item));
        }
        return result;
    }

    @Test
    public void carsWithoutTheirOwnSpecificationGetTheCommonRulesAndEveryCallANewStrategy() {
        // A car with no specification falls back to the common strategy, the same as the explicit
        // common one.
        assertTrue(strategy(null) instanceof InternalCommonStrategy);
        assertTrue(strategy(Car.PersonCountSpecification.INETRNAL_COMMON) instanceof InternalCommonStrategy);
        assertTrue(strategy(Car.PersonCountSpecification.FOUR_PLACE_AT_ONCE) instanceof FourPlacesAtOnceStrategy);
        assertTrue(strategy(Car.PersonCountSpecification.SAPSAN_MOTHER_AND_BABY) instanceof Spasn_MotherAndBabyStrategy);
        // Each resolve builds a new strategy, so two cars never share one strategy instance.
        assertNotSame(strategy(null), strategy(null));
    }

    @Test
    public void commonRulesCapPersonsAtFourAndBabiesByAdultsAndNeedSomeone() {
        Strategy common = strategy(null);
        // 2 + 1 + 1 is exactly the cap of 4 persons, so the count passes.
        assertTrue(common.getValidator().isValid(new PersonCount(2, 1, 1)));
        // 3 adults and 2 children make 5 persons, one over the cap; the message is formatted with
        // 4.
        assertEquals(messages(context.getString(R.string.person_counter_error_passangers_cant_be_more_than, 4)),
                errors(common.getValidator(), 3, 2, 0));
        // Two babies with one adult break the rule of at most one baby per adult.
        assertEquals(messages(R.string.person_counter_error_baby_can_not_be_more_that_adult),
                errors(common.getValidator(), 1, 0, 2));
        // An empty count is reported by the post validator, so it is refused only when the choice
        // is final.
        assertEquals(messages(R.string.person_counter_error_must_be_minimum_one_passanger),
                errors(common.getPostValidator(), 0, 0, 0));
        assertFalse(common.isBuyOnlyFullCoupe());
    }

    @Test
    public void wholeCoupeStrategiesCapPlacesNotPersons() {
        Strategy twoPlaces = strategy(Car.PersonCountSpecification.TWO_PLACE_AT_ONCE);
        assertTrue(twoPlaces.isBuyOnlyFullCoupe());
        assertFalse(twoPlaces.hasChildrenTariff());
        // Two adults and two babies pass against a two-place cap, so babies take no places here.
        assertTrue(twoPlaces.getValidator().isValid(new PersonCount(2, 0, 2)));
        // Two adults and one child make 3 places, one over the cap of 2.
        assertEquals(messages(context.getString(R.string.person_counter_error_count_of_places_cant_be_more_than, 2)),
                errors(twoPlaces.getValidator(), 2, 1, 0));

        // Two places are required only after the count is chosen, by the post validator.
        Strategy twelve009 = strategy(Car.PersonCountSpecification.SINGLT_12_009_1A);
        // The default count passes. The main validator refuses a single adult with the adult
        // minimum, and the post validator refuses the same count with the place minimum.
        assertTrue(twelve009.getValidator().isValid(twelve009.defaultValue()));
        assertEquals(messages(context.getString(R.string.person_counter_error_adult_cant_be_less_than, 2)),
                errors(twelve009.getValidator(), 1, 0, 0));
        assertEquals(messages(context.getString(R.string.person_counter_error_count_of_places_cant_be_less_than, 2)),
                errors(twelve009.getPostValidator(), 1, 0, 0));
    }

    @Test
    public void fpkSoftLetsOneAdultTakeTwoBabiesOrTwoChildrenButNoOtherMix() {
        Validator<PersonCount> fpkSoft = strategy(Car.PersonCountSpecification.FPK_SOFT).getValidator();
        // One adult may take two babies, or two children, under this specification.
        assertTrue(fpkSoft.isValid(new PersonCount(1, 0, 2)));
        assertTrue(fpkSoft.isValid(new PersonCount(1, 2, 0)));
        // With two adults the child limit drops to 1, so two children fail.
        assertEquals(messages(context.getString(R.string.person_counter_error_children_cant_be_more_than, 1)),
                errors(fpkSoft, 2, 2, 0));
        // Both messages come back together: 2 babies exceed 1 adult, and 1 child plus 2 babies
        // exceed the combined limit of 2. This validator collects every failure rather than
        // stopping at the first.
        assertEquals(messages(R.string.person_counter_error_baby_can_not_be_more_that_adult,
                        context.getString(R.string.person_counter_error_baby_or_children_cant_be_more_than, 2)),
                errors(fpkSoft, 1, 1, 2));
    }

    @Test
    public void namedMixesAreRejectedWithTheirOwnMessages() {
        // FPK_1E refuses two adults with two babies under its own message, yet accepts one adult,
        // one child and two babies.
        assertEquals(messages(R.string.rp_st_error_2_children_without_adult),
                errors(strategy(Car.PersonCountSpecification.FPK_1E).getValidator(), 2, 0, 2));
        assertTrue(strategy(Car.PersonCountSpecification.FPK_1E).getValidator().isValid(new PersonCount(1, 1, 2)));

        // GRAND_1E refuses one adult, one child and two babies, yet accepts two adults with two
        // babies.
        assertEquals(messages(R.string.rp_st_error_only_one_baby_if_one_full_and_one_children),
                errors(strategy(Car.PersonCountSpecification.GRAND_1E).getValidator(), 1, 1, 2));
        assertTrue(strategy(Car.PersonCountSpecification.GRAND_1E).getValidator().isValid(new PersonCount(2, 0, 2)));

        assertEquals(messages(R.string.rp_st_error_allowed_maximum_two_childrens),
                errors(strategy(Car.PersonCountSpecification.SINGLT_11_17_1A).getValidator(), 1, 2, 1));

        Validator<PersonCount> twelve17 = strategy(Car.PersonCountSpecification.SINGLT_12_17_1A).getValidator();
        // Two adults and a child fit this car, but adding one baby makes the layout unavailable.
        assertTrue(twelve17.isValid(new PersonCount(2, 1, 0)));
        assertEquals(messages(R.string.rp_st_error_this_places_configuration_not_allowed_for_this_car),
                errors(twelve17, 2, 1, 1));
    }

    @Test
    public void childCarsRequireAChildAndTheMotherAndBabyCarExactlyOneOfEach() {
        Strategy motherAndBaby = strategy(Car.PersonCountSpecification.SAPSAN_MOTHER_AND_BABY);
        assertTrue(motherAndBaby.getValidator().isValid(motherAndBaby.defaultValue()));
        // The mother-and-baby car refuses two adults with a baby. Its default count passes.
        assertEquals(messages(R.string.rp_st_error_mother_and_children_car), errors(motherAndBaby.getValidator(), 2, 0, 1));
        // This strategy has no post validator, so callers must handle a null one.
        assertNull(motherAndBaby.getPostValidator());

        assertEquals(messages(R.string.rp_st_error_must_be_as_minimum_one_children),
                errors(strategy(Car.PersonCountSpecification.SAPSAN_WITH_CHILD).getValidator(), 2, 0, 0));

        Strategy seatWithChild = strategy(Car.PersonCountSpecification.SEAT_WITH_CHILD);
        assertTrue(seatWithChild.getValidator().isValid(seatWithChild.defaultValue()));
        // An empty count breaks two rules at once: one passenger with a place, and one baby.
        assertEquals(messages(R.string.rp_st_error_must_be_one_passanger_with_place, R.string.rp_st_error_must_be_one_baby),
                errors(seatWithChild.getValidator(), 0, 0, 0));

        Strategy noRules = strategy(Car.PersonCountSpecification.NO_RULES);
        // NO_RULES accepts even 9 adults with 9 babies without any error.
        assertEquals(Collections.emptySet(), errors(noRules.getValidator(), 9, 0, 9));
        assertFalse(strategy(Car.PersonCountSpecification.RAILWAY_P2).hasBaby());
    }
}
