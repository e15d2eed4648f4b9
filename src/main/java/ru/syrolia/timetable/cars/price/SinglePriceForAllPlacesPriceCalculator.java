/*
 * Prices every order with one fixed figure, taken at construction from the first priced seat in
 * the car's seat details.
 */
package ru.syrolia.timetable.cars.price;

import java.util.Collection;

import ru.syrolia.models.Car;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.schemes.Scheme;

public class SinglePriceForAllPlacesPriceCalculator implements PriceCalculator {
    /**
     * Null when seatDetails is null or no seat has a price, so calculate then returns null.
     */
    private final Float price;

    public SinglePriceForAllPlacesPriceCalculator(Car car) {
        Collection<Car.SeatDetail> sd = car.seatDetails;
        price = sd != null ? sd.stream()
                .filter(SinglePriceForAllPlacesPriceCalculator::hasPrice)
                .findFirst()
                .map(SinglePriceForAllPlacesPriceCalculator::priceOf)
                .orElse(null) : null;
    }

    private static boolean hasPrice(Car.SeatDetail seatDetail) {
        return seatDetail.price != null;
    }

    private static Float priceOf(Car.SeatDetail seatDetail) {
        return seatDetail.price;
    }


    @Override
    public Float calculate(Scheme scheme, TrainOrderParams orderParams, PersonCount pc) {
        return price;
    }
}
