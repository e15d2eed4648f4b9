/*
 * Works out which seat numbers of one car match an order's parameters. The constructor indexes the
 * car's seat details by number and the scheme's seat cells by number, keeping only cells for seats
 * the car has. resolveAllowedSeats copies every seat number and then narrows that set in place, in
 * a fixed order: optional number range, gender, level, then composition. Steps that need the
 * layout (level, lateral, coupe) do nothing when the scheme was null, because cellMap is then
 * null.
 */
package ru.syrolia.schemes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import ru.syrolia.models.Car;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.persons.count.PersonCount;
import ru.syrolia.schemes.cells.SeatCell;

public class SeatsResolver {

    private final TrainOrderParams orderParams;
    private final PersonCount seatsCount;
    /**
     * Keys are the seat numbers of the car and form the starting set for every resolve call.
     */
    private final Map<Integer, Car.SeatDetail> seatMap;
    /**
     * Null when no scheme was given; every layout-based trim checks this first and leaves the set
     * unchanged.
     */
    private final Map<Integer, SeatCell> cellMap;

    public SeatsResolver(Scheme scheme,
                         Car car,
                         TrainOrderParams orderParams,
                         PersonCount seatsCount) {

        this.orderParams = orderParams;
        this.seatsCount = seatsCount;

        // Collectors.toMap throws IllegalStateException if two seat details share a number.
        seatMap = car.seatDetails.stream().collect(Collectors.toMap(d -> d.getNumber(), d -> d));
        Set<Integer> carSeats = seatMap.keySet();

        cellMap = createCellMap(scheme, carSeats);
    }

    public static int placeNum(Car.SeatDetail seatDetail) {
        return seatDetail.getNumber();
    }

    private Map<Integer, SeatCell> createCellMap(Scheme scheme, Set<Integer> carSeats) {

        if (scheme == null) {
            return null;
        }

        // Cells that are not SeatCell instances are dropped, as are seat cells whose number the
        // car lacks, so later lookups by an allowed number may still return null.
        return Arrays.stream(scheme.cells)
                .filter(c -> c instanceof SeatCell)
                .map(c -> (SeatCell) c)
                .filter(s -> carSeats.contains(s.number))
                .collect(Collectors.toMap(c -> c.getNumber(), c -> c));
    }

    /**
     * Groups the allowed seats by coupe and counts total, lower (level 1) and upper (level 2)
     * seats in each. Seats with no cell are skipped, and a level other than 1 or 2 adds only to
     * the total.
     */
    private Map<Integer, CoupeDetail> createCoupeDetailsMap(Set<Integer> allowedSeats) {

        Map<Integer, CoupeDetail> detailMap = new HashMap<>();

        if (cellMap == null) {
            return detailMap;
        }

        for (Integer number : allowedSeats) {
            SeatCell cell = cellMap.get(number);

            if (cell == null)
                continue;

            CoupeDetail detail = detailMap.get(cell.coupe);

            if (detail == null) {
                detail = new CoupeDetail();
                detailMap.put(cell.coupe, detail);
            }

            detail.seatsCount++;
            if (cell.level == 1) {
                detail.seatsDownCount++;
            }
            if (cell.level == 2) {
                detail.seatsUpCount++;
            }
        }

        return detailMap;
    }

    /**
     * Per-coupe counters filled only by createCoupeDetailsMap and read by trimByOneCoupeOrOneCell.
     */
    public static final class CoupeDetail {
        int seatsCount = 0;
        int seatsUpCount = 0;
        int seatsDownCount = 0;

        private CoupeDetail() {}
    }

    // upDown: units digit is the number of upper seats, tens digit the number of lower seats
    private int getLevelByUpDownValue(Integer upDownParam) {
        // Example: 20 gives up 0 and down 2, so level 1 (lower only); 3 gives level 2 (upper
        // only); 11 asks for both and gives 0. Both null and 0 also give 0, which means no level
        // filter.
        if (upDownParam == null) {
            return 0;
        }

        int up = upDownParam % 10;
        int down = upDownParam / 10;

        if (up > 0 && down == 0) {
            return 2;
        }
        if (down > 0 && up == 0) {
            return 1;
        }
        return 0;
    }

    private void trimByComposition(Set<Integer> allowedSeats) {

        if (cellMap == null) {
            return;
        }

        // Lateral seats go first, so for composition 1 the coupe counts below are taken without
        // them.
        trimByCompositionLateral(allowedSeats);
        trimByOneCoupeOrOneCell(allowedSeats);
    }

    private void trimByCompositionLateral(Set<Integer> allowedSeats) {

        if (cellMap == null) {
            return;
        }

        // Composition 1 or 2 drops lateral seats; seats without a cell are kept.
        if (orderParams.composition == 2 || orderParams.composition == 1) {
            // Iterating a copy lets seats be removed from allowedSeats without a
            // ConcurrentModificationException.
            for (Integer seatNumber : new ArrayList<>(allowedSeats)) {
                SeatCell cell = cellMap.get(seatNumber);
                if (cell == null || !cell.isLateral) {
                    continue;
                }
                allowedSeats.remove(seatNumber);
            }
        }
    }

    private void trimByGender(Set<Integer> allowedSeats) {

        // gender 0 puts no restriction on seats
        if (orderParams.gender == 0) {
            return;
        }

        for (Integer seatNumber : new ArrayList<>(allowedSeats)) {
            Car.SeatDetail seatDetail = seatMap.get(seatNumber);

            if (seatDetail == null) {
                continue;
            }

            boolean delete = true;
            // Seat gender 1 fits any order gender; 2 fits only order gender 1, 3 only 2, 4 only 3.
            // Any other seat gender value removes the seat.
            switch (seatDetail.gender) {
                case 1:
                    delete = false;
                    break;
                case 2:
                    if (orderParams.gender == 1) {
                        delete = false;
                    }
                    break;
                case 3:
                    if (orderParams.gender == 2) {
                        delete = false;
                    }
                    break;
                case 4:
                    if (orderParams.gender == 3) {
                        delete = false;
                    }
                    break;
            }

            if (delete) {
                allowedSeats.remove(seatNumber);
            }
        }
    }

    private void trimByLevel(Set<Integer> allowedSeats) {

        if (cellMap == null) {
            return;
        }

        int level = getLevelByUpDownValue(orderParams.upDown);

        if (level == 0) {
            return;
        }

        for (Integer seatNumber : new HashSet<>(allowedSeats)) {

            if (seatNumber == null) {
                continue;
            }

            SeatCell cell = cellMap.get(seatNumber);

            if (cell == null) {
                continue;
            }

            // Keeps only seats on the requested level; seats with no cell are never removed here.
            if (cell.level != level) {
                allowedSeats.remove(seatNumber);
            }
        }
    }

    private void trimByOneCoupeOrOneCell(Set<Integer> allowedSeats) {

        if (cellMap == null) {
            return;
        }

        // Only compositions 1 and 3 require each remaining coupe to hold the whole order.
        if (orderParams.composition != 1
                && orderParams.composition != 3) {
            return;
        }

        // Counts are taken once before any removal, so clearing one coupe does not change the
        // counts checked for another.
        Map<Integer, CoupeDetail> detailMap = createCoupeDetailsMap(allowedSeats);

        for (Integer coupeId : detailMap.keySet()) {

            CoupeDetail detail = detailMap.get(coupeId);

            if (detail == null) {
                continue;
            }

            boolean toRemoveAllSeatsFromCoupe = false;

            // Example: with upDown 0 and placesCount 4, a coupe with 3 allowed seats is cleared.
            // With upDown 21 a coupe needs at least 2 lower and 1 upper allowed seats, else it is
            // cleared.
            if (orderParams.upDown == 0) {
                if (detail.seatsCount < seatsCount.placesCount()) {
                    toRemoveAllSeatsFromCoupe = true;
                }
            } else {
                int needUp = (orderParams.upDown % 10);
                int needDown = (orderParams.upDown / 10);

                if (detail.seatsUpCount < needUp || detail.seatsDownCount < needDown) {
                    toRemoveAllSeatsFromCoupe = true;
                }
            }

            if (toRemoveAllSeatsFromCoupe) {
                // Removes every still-allowed seat whose cell lies in this coupe.
                for (Integer seatNumber : new ArrayList<>(allowedSeats)) {
                    SeatCell seatCell = cellMap.get(seatNumber);

                    if (seatCell == null) {
                        continue;
                    }

                    if (coupeId.equals(seatCell.coupe)) {
                        allowedSeats.remove(seatNumber);
                    }
                }
            }
        }
    }

    private void trimByRange(Set<Integer> allowedSeats) {

        // Both bounds are inclusive and each is skipped when null; a seat failing both is removed
        // twice, which is harmless.
        for (Integer seatNumber : new ArrayList<>(allowedSeats)) {
            if (orderParams.minSeatNumber != null && seatNumber < orderParams.minSeatNumber) {
                allowedSeats.remove(seatNumber);
            }
            if (orderParams.maxSeatNumber != null && seatNumber > orderParams.maxSeatNumber) {
                allowedSeats.remove(seatNumber);
            }
        }
    }

    /**
     * Returns a new mutable set on each call. Level trimming runs before the composition step, so
     * coupe capacity is judged only on seats already on the requested level.
     */
    public Set<Integer> resolveAllowedSeats(boolean alsoByRange) {

        // This is a copy of seatMap's key set, so removals below leave seatMap intact and every
        // call starts from all seats of the car.
        Set<Integer> allowedSeats = new HashSet<>(seatMap.keySet());

        // When false, minSeatNumber and maxSeatNumber are ignored.
        if (alsoByRange) {
            trimByRange(allowedSeats);
        }

        trimByGender(allowedSeats);
        trimByLevel(allowedSeats);
        trimByComposition(allowedSeats);

        return allowedSeats;
    }
}
