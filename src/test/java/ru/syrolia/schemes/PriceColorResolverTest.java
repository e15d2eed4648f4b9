/*
 * Checks how PriceColorResolver colours a car's seats by price, as a plain JUnit test with no
 * Android runtime. The helper cars hold seat details that differ only in price, with null prices
 * mixed in.
 */
package ru.syrolia.schemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import ru.syrolia.R;
import ru.syrolia.models.Car;

public class PriceColorResolverTest {

    /**
     * A null price stands for a seat without one.
     */
    private static Car.SeatDetail seat(Float price) {
        Car.SeatDetail seat = new Car.SeatDetail();
        seat.price = price;
        return seat;
    }

    private static Car car(Float... prices) {
        Car car = new Car();
        car.seatDetails = new ArrayList<>();
        for (Float price : prices) {
            car.seatDetails.add(seat(price));
        }
        return car;
    }

    @Test
    public void cheapestPricesGetTheFirstTwoColoursAndEveryDearerOneTheThird() {
        // The distinct non-null prices 1500, 2000, 3000 and 4000 come out of map() in ascending
        // order: the second 1500 collapses and the null is left out. The first key gets price1,
        // the second price2, and both the third and fourth get price3; a seat with a null price
        // also gets price1.
        PriceColorResolver resolver = new PriceColorResolver(car(3000f, 1500f, null, 2000f, 1500f, 4000f));
        assertTrue(resolver.hasFewPrices());
        assertEquals(Arrays.asList(1500f, 2000f, 3000f, 4000f), new ArrayList<>(resolver.map().keySet()));
        assertEquals(R.color.scheme_seat_price1, resolver.getColorForPlace(seat(1500f)));
        assertEquals(R.color.scheme_seat_price2, resolver.getColorForPlace(seat(2000f)));
        assertEquals(R.color.scheme_seat_price3, resolver.getColorForPlace(seat(3000f)));
        assertEquals(R.color.scheme_seat_price3, resolver.getColorForPlace(seat(4000f)));
        assertEquals(R.color.scheme_seat_price1, resolver.getColorForPlace(seat(null)));
    }

    @Test
    public void oneOrNoPriceIsNotWorthColouring() {
        // Two equal prices and a null make a single distinct price, so hasFewPrices is false; a
        // null car is not worth colouring either, yet getColorForPlace still answers price1.
        assertFalse(new PriceColorResolver(car(2000f, 2000f, null)).hasFewPrices());
        PriceColorResolver noCar = new PriceColorResolver(null);
        assertFalse(noCar.hasFewPrices());
        assertEquals(R.color.scheme_seat_price1, noCar.getColorForPlace(seat(2000f)));
    }
}
