/*
 * Tests SeatsResolver, which works out the seat numbers an order may take from the car's seat
 * details, the scheme's seat cells, the order's TrainOrderParams and the party's PersonCount.
 * Every case starts from the same small scheme and car described on their helpers, and results are
 * compared as sets, so their order does not matter. The cases cover the range filter, gender, the
 * level wish in upDown, and the composition wishes not lateral, one coupe and one cell.
 */
package ru.syrolia.schemes;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import ru.syrolia.models.Car;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.schemes.cells.BaseCell;
import ru.syrolia.schemes.cells.SeatCell;

public class SeatsResolverTest {

    /**
     * Builds a TYPE_SEAT cell with the number, coupe, level and lateral flag the resolver reads;
     * level 2 is the upper one.
     */
    private static SeatCell seat(int number, int coupe, int level, boolean lateral) {
        SeatCell cell = new SeatCell();
        cell.type = BaseCell.TYPE_SEAT;
        cell.number = number;
        cell.coupe = coupe;
        cell.level = level;
        cell.isLateral = lateral;
        return cell;
    }

    /** Coupe 1 is complete (seats 1-4), coupe 2 has seats 5 and 6 left, 37 and 38 are lateral. */
    private static Scheme scheme() {
        Scheme scheme = new Scheme();
        // The trailing plain BaseCell is not a seat, so the resolver has to pass over cells that
        // are not seats.
        scheme.cells = new BaseCell[]{
                seat(1, 1, 1, false), seat(2, 1, 2, false), seat(3, 1, 1, false), seat(4, 1, 2, false),
                seat(5, 2, 1, false), seat(6, 2, 2, false),
                seat(37, 10, 1, true), seat(38, 10, 2, true),
                new BaseCell()
        };
        return scheme;
    }

    /** Seat 50 is sold in the car but has no cell on the scheme. */
    private static Car car(int... womenOnlySeats) {
        Car car = new Car();
        car.seatDetails = new ArrayList<>();
        // Seat details exist for each numbered cell plus 50, all starting as GENDER_ALL; the
        // numbers passed in become GENDER_WOMAN.
        for (int number : new int[]{1, 2, 3, 4, 5, 6, 37, 38, 50}) {
            Car.SeatDetail detail = new Car.SeatDetail();
            detail.number = number;
            detail.gender = Car.SeatDetail.GENDER_ALL;
            car.seatDetails.add(detail);
        }
        for (int number : womenOnlySeats) {
            car.seatDetails.stream().filter(d -> d.number == number).forEach(d -> d.gender = Car.SeatDetail.GENDER_WOMAN);
        }
        return car;
    }

    private static TrainOrderParams params(int upDown, int composition) {
        TrainOrderParams params = new TrainOrderParams();
        params.upDown = upDown;
        params.composition = composition;
        return params;
    }

    private static Set<Integer> seats(Integer... numbers) {
        return new HashSet<>(Arrays.asList(numbers));
    }

    private static Set<Integer> allowed(Scheme scheme, Car car, TrainOrderParams params, PersonCount count, boolean byRange) {
        return new HashSet<>(new SeatsResolver(scheme, car, params, count).resolveAllowedSeats(byRange));
    }

    @Test
    public void rangeAppliesOnlyWhenAskedAndGenderedSeatsOnlyToThatGender() {
        TrainOrderParams params = params(0, 0);
        // The range is given high end first; with byRange true the result 5, 6, 37, 38 shows both
        // ends are included, while 1 to 4 and 50 fall outside.
        params.setRange(38, 5);
        assertEquals(seats(5, 6, 37, 38), allowed(scheme(), car(), params, new PersonCount(), true));
        // With byRange false the same params allow every seat, so the range applies only when
        // asked.
        assertEquals(seats(1, 2, 3, 4, 5, 6, 37, 38, 50), allowed(scheme(), car(), params, new PersonCount(), false));

        // car(2, 6) makes seats 2 and 6 women-only; index 0 is seat 1, set to men's, and index 2
        // is seat 3, set to mixed.
        Car car = car(2, 6);
        car.seatDetails.get(0).gender = Car.SeatDetail.GENDER_MAN;
        car.seatDetails.get(2).gender = Car.SeatDetail.GENDER_MIXED;
        TrainOrderParams women = params(0, 0);
        women.gender = TrainOrderParams.GENDER_WOMAN;
        // For a woman, seat 1 (men's) and seat 3 (mixed) drop out and the women-only seats 2 and 6
        // stay; the scheme is null, so only gender filters.
        assertEquals(seats(2, 4, 5, 6, 37, 38, 50), allowed(null, car, women, new PersonCount(), false));
        women.gender = TrainOrderParams.GENDER_MEN;
        // For men, the women-only seats 2 and 6 drop out along with the mixed seat 3, while the
        // men's seat 1 stays.
        assertEquals(seats(1, 4, 5, 37, 38, 50), allowed(null, car, women, new PersonCount(), false));
    }

    @Test
    public void onlyLowerOrOnlyUpperRequestsKeepThatLevelAndSeatsOffTheScheme() {
        // With two people, upDown 20 keeps only the level-1 seats 1, 3, 5 and 37, and upDown 2
        // only the level-2 seats 2, 4, 6 and 38; seat 50 has no cell, so it stays in both.
        assertEquals(seats(1, 3, 5, 37, 50), allowed(scheme(), car(), params(20, 0), new PersonCount(2), false));
        assertEquals(seats(2, 4, 6, 38, 50), allowed(scheme(), car(), params(2, 0), new PersonCount(2), false));
        // upDown 11 filters no level, and with no scheme the levels are unknown, so upDown 20
        // removes nothing.
        assertEquals(seats(1, 2, 3, 4, 5, 6, 37, 38, 50), allowed(scheme(), car(), params(11, 0), new PersonCount(2), false));
        assertEquals(seats(1, 2, 3, 4, 5, 6, 37, 38, 50), allowed(null, car(), params(20, 0), new PersonCount(2), false));
    }

    @Test
    public void compositionDropsLateralSeatsAndCoupesThatCannotHoldTheWholeParty() {
        // COMPOSITION_NOT_LATERAL removes 37 and 38, the lateral seats; seat 50, with no cell,
        // stays.
        assertEquals(seats(1, 2, 3, 4, 5, 6, 50),
                allowed(scheme(), car(), params(0, TrainOrderParams.COMPOSITION_NOT_LATERAL), new PersonCount(3), false));
        // The party given as PersonCount(2, 1, 1) keeps only coupe 1 with its four seats; coupes 2
        // and 10 have two seats each and are dropped.
        assertEquals(seats(1, 2, 3, 4, 50),
                allowed(scheme(), car(), params(0, TrainOrderParams.COMPOSITION_ONE_COUPE), new PersonCount(2, 1, 1), false));
        // Two people in one cell with no level wish keep every seat, as each coupe here holds at
        // least two.
        assertEquals(seats(1, 2, 3, 4, 5, 6, 37, 38, 50),
                allowed(scheme(), car(), params(0, TrainOrderParams.COMPOSITION_ONE_CELL), new PersonCount(2), false));
        // Two lower and one upper seat are needed in one cell: only coupe 1 has them.
        assertEquals(seats(1, 2, 3, 4, 50),
                allowed(scheme(), car(), params(21, TrainOrderParams.COMPOSITION_ONE_CELL), new PersonCount(3), false));
        // A woman-only seat taken out by gender no longer counts for its coupe.
        TrainOrderParams oneCoupe = params(0, TrainOrderParams.COMPOSITION_ONE_COUPE);
        // Seat 1 is women-only but the params set no gender, so coupe 1 keeps all four seats and a
        // party of four fits.
        assertEquals(seats(1, 2, 3, 4, 50), allowed(scheme(), car(1), oneCoupe, new PersonCount(4), false));
        oneCoupe.gender = TrainOrderParams.GENDER_MEN;
        // With the gender set to men, seat 1 is removed and coupe 1 drops to three seats; no coupe
        // can take four, leaving only seat 50, which has no cell.
        assertEquals(seats(50), allowed(scheme(), car(1), oneCoupe, new PersonCount(4), false));
    }
}
