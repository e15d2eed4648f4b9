/*
 * Common contract for pricing an order in one car; the calculators shown return null when no price
 * exists.
 */
package ru.syrolia.timetable.cars.price;

import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.schemes.Scheme;

public interface PriceCalculator {

    Float calculate(Scheme scheme, TrainOrderParams orderParams, PersonCount pc);
}
