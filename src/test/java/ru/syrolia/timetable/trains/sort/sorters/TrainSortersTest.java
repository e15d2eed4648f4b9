/*
 * Checks that each train sorter's comparator orders a fixed list of three trains by departure,
 * arrival, travel time or cheapest seat.
 */
package ru.syrolia.timetable.trains.sort.sorters;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import ru.syrolia.models.Time;
import ru.syrolia.models.TrainSeat;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.common.sort.Sorter;

public class TrainSortersTest {

    private static Time time(long timestamp) {
        Time time = new Time();
        time.timestamp = timestamp;
        return time;
    }

    /**
     * Travel time is arrival minus departure, cast to int. Each price becomes one seat, so passing
     * no prices leaves an empty seat list.
     */
    private static Train train(String number, long departure, long arrival, int... prices) {
        Train train = new Train();
        train.number2 = number;
        train.departureTime = time(departure);
        train.arrivalTime = time(arrival);
        train.timeInWaySeconds = (int) (arrival - departure);
        train.seats = new ArrayList<>();
        for (int price : prices) {
            TrainSeat seat = new TrainSeat();
            seat.price = price;
            train.seats.add(seat);
        }
        return train;
    }

    private static List<String> sorted(Sorter<Train> sorter, List<Train> trains) {
        return trains.stream().sorted(sorter.comparator()).map(t -> t.number2).collect(Collectors.toList());
    }

    @Test
    public void eachSorterOrdersTheTrainsByItsOwnKey() {
        // Worked keys: departures are B 1,000, C 2,000 and A 3,000,000,000. Arrivals are C 50,000,
        // B 2,000,000,000 and A 3,000,090,000. Travel times are C 48,000, A 90,000 and B
        // 1,999,999,000. Cheapest seats are A 1,200 (the lower of its two), C 3,000 and B none.
        // A's timestamps exceed the int range.
        List<Train> trains = Arrays.asList(
                train("A", 3_000_000_000L, 3_000_090_000L, 5000, 1200),
                train("B", 1_000, 2_000_000_000L),
                train("C", 2_000, 50_000, 3000));

        assertEquals(Arrays.asList("B", "C", "A"), sorted(new DepartureTimeSorter(), trains));
        assertEquals(Arrays.asList("C", "B", "A"), sorted(new ArrivialTimeSorter(), trains));
        assertEquals(Arrays.asList("C", "A", "B"), sorted(new TimeInWaySorter(), trains));
        // A train without seats goes last, after any priced train.
        assertEquals(Arrays.asList("A", "C", "B"), sorted(new MinPriceSorter(), trains));
    }
}
