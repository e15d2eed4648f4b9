/*
 * Picks the person-count rules for a car from its personCountSpecification, building a new
 * Strategy object on every call. A car with no specification and any value without its own case
 * both get InternalCommonStrategy, so an enum constant added without a case falls back to it too.
 * Because each call returns a fresh instance, no strategy object is shared between cars or calls.
 */
package ru.syrolia.order.persons.count.strategy;

import ru.syrolia.models.Car;
import ru.syrolia.order.persons.count.strategy.strategies.FourPlacesAtOnceStrategy;
import ru.syrolia.order.persons.count.strategy.strategies.FpkSoftStrategy;
import ru.syrolia.order.persons.count.strategy.strategies.Fpk_1E_Strategy;
import ru.syrolia.order.persons.count.strategy.strategies.GrandSoftStrategy;
import ru.syrolia.order.persons.count.strategy.strategies.Grand_1E_Strategy;
import ru.syrolia.order.persons.count.strategy.strategies.InternalCommonStrategy;
import ru.syrolia.order.persons.count.strategy.strategies.NoRulesStrategy;
import ru.syrolia.order.persons.count.strategy.strategies.RailwayP2Strategy;
import ru.syrolia.order.persons.count.strategy.strategies.Seat_WithChildStrategy;
import ru.syrolia.order.persons.count.strategy.strategies.Singlt_11_009_1A_Strategy;
import ru.syrolia.order.persons.count.strategy.strategies.Singlt_11_13_1A_Strategy;
import ru.syrolia.order.persons.count.strategy.strategies.Singlt_11_17_1A_Strategy;
import ru.syrolia.order.persons.count.strategy.strategies.Singlt_12_009_1A_Strategy;
import ru.syrolia.order.persons.count.strategy.strategies.Singlt_12_13_1A_Strategy;
import ru.syrolia.order.persons.count.strategy.strategies.Singlt_12_17_1A_Strategy;
import ru.syrolia.order.persons.count.strategy.strategies.Spasn_MotherAndBabyStrategy;
import ru.syrolia.order.persons.count.strategy.strategies.Spasn_WithChildStrategy;
import ru.syrolia.order.persons.count.strategy.strategies.TwoPlaceAtOnceStrategy;

public class StrategyResolver {
    /**
     * car must be non-null; only its personCountSpecification field is read.
     */
    public Strategy resolve(Car car) {
        // Checked before the switch because switching on a null enum value throws
        // NullPointerException.
        if (car.personCountSpecification == null) {
            return new InternalCommonStrategy();
        }
        //noinspection EnhancedSwitchMigration
        switch (car.personCountSpecification) {
            // Each case maps one constant to its own strategy class; e.g. TWO_PLACE_AT_ONCE yields
            // TwoPlaceAtOnceStrategy and FOUR_PLACE_AT_ONCE yields FourPlacesAtOnceStrategy.
            case TWO_PLACE_AT_ONCE:
                return new TwoPlaceAtOnceStrategy();
            case FOUR_PLACE_AT_ONCE:
                return new FourPlacesAtOnceStrategy();
            case SINGLT_11_009_1A:
                return new Singlt_11_009_1A_Strategy();
            case SINGLT_12_009_1A:
                return new Singlt_12_009_1A_Strategy();
            case SINGLT_11_13_1A:
                return new Singlt_11_13_1A_Strategy();
            case SINGLT_11_17_1A:
                return new Singlt_11_17_1A_Strategy();
            case SINGLT_12_13_1A:
                return new Singlt_12_13_1A_Strategy();
            case SINGLT_12_17_1A:
                return new Singlt_12_17_1A_Strategy();
            case SAPSAN_MOTHER_AND_BABY:
                return new Spasn_MotherAndBabyStrategy();
            case SAPSAN_WITH_CHILD:
                return new Spasn_WithChildStrategy();
            case SEAT_WITH_CHILD:
                return new Seat_WithChildStrategy();
            case GRAND_1E:
                return new Grand_1E_Strategy();
            case FPK_1E:
                return new Fpk_1E_Strategy();
            case GRAND_SOFT:
                return new GrandSoftStrategy();
            case FPK_SOFT:
                return new FpkSoftStrategy();
            case RAILWAY_P2:
                return new RailwayP2Strategy();
            // NO_RULES gets a dedicated strategy, distinct from the InternalCommonStrategy used
            // for null and unmatched values.
            case NO_RULES:
                return new NoRulesStrategy();
            // Reached for any constant not listed above, giving the same result as a missing
            // specification.
            default:
                return new InternalCommonStrategy();
        }
    }
}
