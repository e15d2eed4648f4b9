/*
 * Picks a pricing strategy for a car from its person-count specification. The twelve listed values
 * get SinglePriceForAllPlacesPriceCalculator, which returns one fixed figure. Any other value,
 * null included, falls through to DefaultPriceCalculator.
 */
package ru.syrolia.timetable.cars.price;

import ru.syrolia.models.Car;

public class PriceCalculatorFactory {

    public PriceCalculator create(Car car) {
        final Car.PersonCountSpecification pcSpec = car.personCountSpecification;

        // The enum constants are compared by identity; a new specification that should get one
        // fixed figure must be added to this list.
        if (pcSpec == Car.PersonCountSpecification.TWO_PLACE_AT_ONCE ||
                pcSpec == Car.PersonCountSpecification.FOUR_PLACE_AT_ONCE ||
                pcSpec == Car.PersonCountSpecification.FPK_SOFT ||
                pcSpec == Car.PersonCountSpecification.SINGLT_11_009_1A ||
                pcSpec == Car.PersonCountSpecification.SINGLT_12_009_1A ||
                pcSpec == Car.PersonCountSpecification.SINGLT_11_13_1A ||
                pcSpec == Car.PersonCountSpecification.SINGLT_11_17_1A ||
                pcSpec == Car.PersonCountSpecification.SINGLT_12_13_1A ||
                pcSpec == Car.PersonCountSpecification.SINGLT_12_17_1A ||
                pcSpec == Car.PersonCountSpecification.GRAND_SOFT ||
                pcSpec == Car.PersonCountSpecification.FPK_1E ||
                pcSpec == Car.PersonCountSpecification.GRAND_1E) {
            return new SinglePriceForAllPlacesPriceCalculator(car);
        }

        return new DefaultPriceCalculator(car);
    }
}
