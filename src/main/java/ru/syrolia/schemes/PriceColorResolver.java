package ru.syrolia.schemes;

import java.util.Map;
import java.util.TreeMap;

import ru.syrolia.R;
import ru.syrolia.models.Car;

/**
 * Gives each distinct seat price of a car a colour: the cheapest price gets scheme_seat_price1,
 * the next scheme_seat_price2, and every dearer one scheme_seat_price3. Seats without a price, and
 * every seat when there is no car, get scheme_seat_price1.
 */
public class PriceColorResolver {

    private static final int[] COLORS = {
            R.color.scheme_seat_price1,
            R.color.scheme_seat_price2,
            R.color.scheme_seat_price3
    };

    private final Map<Float, Integer> priceColors = new TreeMap<>();

    public PriceColorResolver(Car car) {
        if (car == null || car.seatDetails == null) {
            return;
        }

        for (Car.SeatDetail seat : car.seatDetails) {
            if (seat.price != null) {
                priceColors.put(seat.price, 0);
            }
        }

        int index = 0;
        for (Map.Entry<Float, Integer> entry : priceColors.entrySet()) {
            entry.setValue(COLORS[Math.min(index, COLORS.length - 1)]);
            index++;
        }
    }

    public boolean hasFewPrices() {
        return priceColors.size() > 1;
    }

    /**
     * Price to colour resource, ordered from the cheapest price up.
     */
    public Map<Float, Integer> map() {
        return priceColors;
    }

    public int getColorForPlace(Car.SeatDetail place) {
        Integer color = place == null || place.price == null ? null : priceColors.get(place.price);
        return color != null ? color : COLORS[0];
    }
}
