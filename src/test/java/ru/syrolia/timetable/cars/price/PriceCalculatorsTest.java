/*
 * Tests how PriceCalculatorFactory picks a calculator for a car and what price it gives. Each test
 * builds a Car by hand with seat prices, bedding and a priceMin, and checks the totals for a seat
 * range and a passenger count.
 */
package ru.syrolia.timetable.cars.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.syrolia.models.Car;
import ru.syrolia.models.OrderFlags;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;

@RunWith(RobolectricTestRunner.class)
public class PriceCalculatorsTest {

    /** Seats given as number, price pairs; a price of 0 means the seat has no price. */
    private static Car car(Car.PersonCountSpecification specification, float... numbersAndPrices) {
        // Bedding is off unless a test turns it on, and each seat allows all genders.
        Car car = new Car();
        car.personCountSpecification = specification;
        car.orderFlags = new OrderFlags();
        car.orderFlags.isBedding = false;
        car.seatDetails = new ArrayList<>();
        // The values are read in pairs, so an odd count runs past the array on its last pair.
        for (int i = 0; i < numbersAndPrices.length; i += 2) {
            Car.SeatDetail seat = new Car.SeatDetail();
            seat.number = (int) numbersAndPrices[i];
            seat.gender = Car.SeatDetail.GENDER_ALL;
            // A price of 0 becomes null, which is how the calculators see a seat with no price.
            seat.price = numbersAndPrices[i + 1] == 0 ? null : numbersAndPrices[i + 1];
            car.seatDetails.add(seat);
        }
        return car;
    }

    private static TrainOrderParams range(int from, int to) {
        TrainOrderParams params = new TrainOrderParams();
        params.setRange(from, to);
        return params;
    }

    private static Float price(Car car, TrainOrderParams params, PersonCount count) {
        // Goes through the factory each time, so every call uses the calculator that the factory
        // picks for this car; the first argument is passed as null.
        return new PriceCalculatorFactory().create(car).calculate(null, params, count);
    }

    @Test
    public void seatsArePricedCheapestNumberFirstWithChildrenAtAThirdAndRepeatedWhenTooFew() {
        // Seat 3 has no price, seat 2 costs 3000 and seat 1 costs 2000.
        Car car = car(null, 3, 0, 2, 3000, 1, 2000);
        assertTrue(new PriceCalculatorFactory().create(car) instanceof DefaultPriceCalculator);
        // The adult takes seat 1 at 2000 and the child seat 2 at 0.35 of 3000, which is 1050, so
        // the total is 3050 within 0.5.
        assertEquals(2000 + 3000 * 0.35f, price(car, new TrainOrderParams(), new PersonCount(1, 1)), 0.5f);
        // Only seat 2, at 3000, is in the range, and it is repeated for all three passengers:
        // 9000.
        assertEquals(9000f, price(car, range(2, 2), new PersonCount(3)), 0f);
        // Only an unpriced seat is in the range: the lowest-numbered priced seat sets the price.
        assertEquals(4000f, price(car, range(3, 3), new PersonCount(2)), 0f);
    }

    @Test
    public void pricedSeatIsRepeatedWhenTheRangeAlsoHoldsAnUnpricedSeat() {
        Car car = car(null, 1, 2000, 2, 0);
        // Seat 2 has no price, so seat 1's 2000 is charged three times, giving 6000.
        assertEquals(Float.valueOf(6000f), price(car, range(1, 2), new PersonCount(3)));
    }

    @Test
    public void beddingIsAddedOncePerPlaceWhenOrderedAlsoOverTheMinimumPrice() {
        Car car = car(null, 1, 2000);
        car.orderFlags.isBedding = true;
        car.bedding = new Car.Bedding();
        car.bedding.cost = 150.5f;
        TrainOrderParams withBedding = new TrainOrderParams();
        withBedding.bedding = true;
        // Bedding at 150.5 is added for each of the two places: 4000 + 301 = 4301.
        assertEquals(4301f, price(car, withBedding, new PersonCount(2)), 0f);
        // The car offers bedding, but the params don't ask for it, so only the seats are charged.
        assertEquals(4000f, price(car, new TrainOrderParams(), new PersonCount(2)), 0f);

        Car unpriced = car(null, 1, 0);
        // With no seat price, priceMin stands in for the seat.
        unpriced.priceMin = 1500;
        unpriced.orderFlags.isBedding = true;
        unpriced.bedding = new Car.Bedding();
        unpriced.bedding.cost = 100.2f;
        unpriced.bedding.defaultEnabled = true;
        // 1500 + 100.2 comes out as 1601, so the sum is rounded up to a whole number.
        assertEquals(1601f, price(unpriced, withBedding, new PersonCount(1)), 0f);
        // defaultEnabled is set, yet params without bedding give no bedding charge, so the params
        // decide.
        assertEquals(1500f, price(unpriced, new TrainOrderParams(), new PersonCount(1)), 0f);
        unpriced.priceMin = null;
        // With neither a seat price nor a priceMin, there is no price at all.
        assertNull(price(unpriced, new TrainOrderParams(), new PersonCount(1)));
    }

    @Test
    public void wholeCoupeCarsCostTheFirstSeatPriceWhateverThePassengers() {
        // FPK_SOFT makes the factory pick the single-price calculator for the same three seats as
        // the first test.
        Car car = car(Car.PersonCountSpecification.FPK_SOFT, 3, 0, 2, 3000, 1, 2000);
        assertTrue(new PriceCalculatorFactory().create(car) instanceof SinglePriceForAllPlacesPriceCalculator);
        // 3000 is the price of seat 2, the first priced seat in list order, not the
        // lowest-numbered seat 1 at 2000.
        assertEquals(3000f, price(car, new TrainOrderParams(), new PersonCount(1)), 0f);
        // Neither the range nor four passengers changes the single price.
        assertEquals(3000f, price(car, range(1, 1), new PersonCount(2, 1, 1)), 0f);
        // A GRAND_1E car whose only seat has no price gives null.
        assertNull(price(car(Car.PersonCountSpecification.GRAND_1E, 1, 0), new TrainOrderParams(), new PersonCount(1)));
    }
}
