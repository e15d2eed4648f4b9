/*
 * Computes the total fare for an order in one car. The constructor indexes the seats that carry a
 * price by seat number. calculate asks SeatsResolver for the allowed seats, and resolvePrices
 * turns them into one price per place, falling back to basePrice when none of them is priced.
 * resolveCoeficentes supplies one multiplier per passenger, and the weighted sum plus any bedding
 * charge is rounded up. Any exception is recorded to Crashlytics and yields null, as does a car
 * with no usable price.
 */
package ru.syrolia.timetable.cars.price;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import ru.syrolia.models.Car;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.schemes.Scheme;
import ru.syrolia.schemes.SeatsResolver;

public class DefaultPriceCalculator implements PriceCalculator {
    /**
     * Holds only the seats whose price is non-null, keyed by seat number; Collectors.toMap throws
     * on a duplicate key, so two priced seats with one number make construction fail.
     */
    private final Map<Integer, Car.SeatDetail> places;
    private final Car car;

    public DefaultPriceCalculator(Car car) {
        this.car = car;
        places = car.seatDetails.stream()
                .filter(DefaultPriceCalculator::hasPrice)
                .collect(Collectors.toMap(Car.SeatDetail::getNumber, DefaultPriceCalculator::identity));
    }

    /**
     * Takes the price of the lowest-numbered priced seat, ordered by SeatsResolver.placeNum, and
     * falls back to car.priceMin; the result is rounded up, so 1234.2 becomes 1235.0, and it is
     * null when neither source exists.
     */
    private Float basePrice() {
        try {
            Float price = car.seatDetails != null ? places.values().stream()
                    .min(Comparator.comparingInt(SeatsResolver::placeNum))
                    .map(DefaultPriceCalculator::priceOf)
                    .orElse(null) : null;
            if (price == null && car.priceMin != null) {
                price = (float) car.priceMin;
            }
            if (price == null) {
                return null;
            }

            return (float) Math.ceil(price);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }


    private boolean isBeddingCar() {
        return car.orderFlags.isBedding != null && car.orderFlags.isBedding && car.bedding != null;
    }

    private static Car.SeatDetail identity(Car.SeatDetail seatDetail) {
        return seatDetail;
    }

    private static boolean hasPrice(Car.SeatDetail seatDetail) {
        return seatDetail.price != null;
    }

    private static Float priceOf(Car.SeatDetail seatDetail) {
        return seatDetail.price;
    }

    /**
     * Full fares come first at 1 and children follow at 0.35, so 2 full and 1 child give [1, 1,
     * 0.35]; calculate pairs index i here with the i-th price, so this order matters.
     */
    private List<Float> resolveCoeficentes(PersonCount pc) {
        ArrayList<Float> res = new ArrayList<>(pc.placesCount());
        for (int i = 0; i < pc.full(); i++) {
            res.add(1f);
        }
        for (int i = 0; i < pc.children(); i++) {
            res.add(0.35f);
        }
        return res;
    }

    /**
     * Keeps the allowed seats that have a price, in ascending order, and doubles the list until it
     * covers placesCount, so seats repeat cyclically. For allowed {12, 5} and 3 places the list
     * grows from [5, 12] to [5, 12, 5, 12], and seats 5, 12 and 5 are priced.
     */
    private List<Float> resolvePrices(Set<Integer> manualSeats, int placesCount) {
        List<Integer> list = manualSeats.stream()
                .filter(places::containsKey)
                .sorted()
                .collect(Collectors.toList());
        if (list.isEmpty()) {
            return resolvePricesForNoPlaces(placesCount);
        }

        while (list.size() < placesCount) {
            list.addAll(new ArrayList<>(list));
        }

        ArrayList<Float> res = new ArrayList<>(placesCount);
        for (int i = 0; i < placesCount; i++) {
            Integer num = list.get(i);
            res.add(places.get(num).price);
        }
        return res;
    }

    /**
     * Gives every place the same base price; a null base price reaches calculate, which then
     * returns null.
     */
    private List<Float> resolvePricesForNoPlaces(int placesCount) {
        Float p = basePrice();
        if (p == null) {
            return null;
        }
        ArrayList<Float> res = new ArrayList<>(placesCount);
        for (int i = 0; i < placesCount; i++) {
            res.add(p);
        }
        return res;
    }

    @Override
    public Float calculate(Scheme scheme, TrainOrderParams orderParams, PersonCount pc) {
        try {
            SeatsResolver resolver = new SeatsResolver(scheme, car, orderParams, pc);
            // Only seats that both pass the resolver and appear in places take part in pricing.
            Set<Integer> manualSeats = resolver.resolveAllowedSeats(true);

            int placesCount = pc.placesCount();
            List<Float> prices = resolvePrices(manualSeats, placesCount);
            if (prices == null) {
                return null;
            }
            List<Float> coefs = resolveCoeficentes(pc);

            float sum = 0;
            for (int i = 0; i < placesCount; i++) {
                sum += prices.get(i) * coefs.get(i);
            }

            // Bedding is added only when the car offers it (flag true and bedding data present)
            // and the order asks for it; the charge is per place, children included.
            if (isBeddingCar() && orderParams.bedding != null && orderParams.bedding) {
                sum += car.bedding.cost * placesCount;
            }

            return (float) Math.ceil(sum);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }
}
