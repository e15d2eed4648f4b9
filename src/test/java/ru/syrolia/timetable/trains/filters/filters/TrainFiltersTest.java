/*
 * Robolectric tests for the train-list filters by car type, railway, seatless trains and brand.
 * Each test builds trains, asks a filter which options fit the list, switches one on with
 * updateState and checks isAccepted per train. The car-type and seatless filters are also saved to
 * a Bundle and restored into a new instance.
 */
package ru.syrolia.timetable.trains.filters.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.syrolia.R;
import ru.syrolia.models.TrainSeat;
import ru.syrolia.timetable.api.trains.Train;
import ru.syrolia.timetable.common.filters.FilterDescription;
import ru.syrolia.timetable.trains.filters.filters.brand.Brand;
import ru.syrolia.timetable.trains.filters.filters.brand.BrandTrainFilter;

@RunWith(RobolectricTestRunner.class)
public class TrainFiltersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Passing no seat types yields an empty seat list, not a null one.
     */
    private static Train train(boolean railway, String brand, Integer... seatTypes) {
        Train train = new Train();
        train.isRailway = railway;
        train.brand = brand;
        train.seats = new ArrayList<>();
        for (Integer type : seatTypes) {
            TrainSeat seat = new TrainSeat();
            seat.type = type;
            train.seats.add(seat);
        }
        return train;
    }

    private static List<String> titles(List<FilterDescription> descriptions) {
        return descriptions.stream().map(FilterDescription::getTitle).collect(Collectors.toList());
    }

    @Test
    public void carTypesAreOfferedOnlyWhenTheyDifferAndTrainsPassWithAnySelectedType() {
        String[] names = context.getResources().getStringArray(R.array.car_types);
        Train coupe = train(false, null, 4, 1);
        Train seated = train(false, null, 3);
        Train unknown = train(false, null);
        // Null seats model a train of unknown car types, which must still pass once a type is
        // chosen.
        unknown.seats = null;

        CarTypeTrainFilter filter = new CarTypeTrainFilter(context);
        // Types 4 and 1 plus type 3 give three titles, ordered by type index 1, 3, 4 rather than
        // by where they appear.
        assertEquals(Arrays.asList(names[1], names[3], names[4]), titles(filter.resolveSituableFilters(context, Arrays.asList(coupe, seated))));
        assertEquals(Collections.emptyList(), filter.resolveSituableFilters(context, Collections.singletonList(seated)));

        // With type 4 on, coupe passes by its type-4 seat, seated fails with only type 3, and
        // unknown passes.
        filter.updateState(4, true);
        assertTrue(filter.isAccepted(coupe));
        assertFalse(filter.isAccepted(seated));
        assertTrue(filter.isAccepted(unknown));

        Bundle state = new Bundle();
        filter.saveToInstanceState(state);
        CarTypeTrainFilter restored = new CarTypeTrainFilter(context);
        restored.restoreFromInstanceState(state);
        assertFalse(restored.isAccepted(seated));
        // Index 2 is type 4 in that 1, 3, 4 order, so its enabled flag shows the choice came
        // through the Bundle.
        assertTrue(restored.resolveSituableFilters(context, Arrays.asList(coupe, seated)).get(2).isEnabled());
    }

    @Test
    public void railwayAndNoPlacesTogglesApplyOnlyToMixedListsAndHideTheirTrainsWhenOff() {
        Train railway = train(true, null);
        Train withSeats = train(false, null, 4);
        Train noSeats = train(false, null);

        // Built with false, it hides railway trains but keeps seatless ordinary ones, and it is
        // offered only when railway and other trains are mixed.
        RailwaysFilter railways = new RailwaysFilter(false);
        assertEquals(Collections.singletonList(context.getString(R.string.railways)),
                titles(railways.resolveSituableFilters(context, Arrays.asList(withSeats, railway))));
        assertTrue(railways.resolveSituableFilters(context, Arrays.asList(withSeats, noSeats)).isEmpty());
        assertFalse(railways.isAccepted(railway));
        assertTrue(railways.isAccepted(noSeats));

        WithNoPlacesTrainFilter noPlaces = new WithNoPlacesTrainFilter();
        // One seatless train alone is not a mix. Adding the seatless railway train makes the
        // filter situable, and it accepts that train while hiding the ordinary seatless one.
        assertFalse(noPlaces.isSituable(Collections.singletonList(noSeats)));
        assertTrue(noPlaces.isSituable(Arrays.asList(noSeats, railway)));
        assertFalse(noPlaces.isAccepted(noSeats));
        assertTrue(noPlaces.isAccepted(railway));
        Bundle state = new Bundle();
        // Given a null tag and true, then saved and restored, the new instance lets the seatless
        // train pass.
        noPlaces.updateState(null, true);
        noPlaces.saveToInstanceState(state);
        WithNoPlacesTrainFilter restored = new WithNoPlacesTrainFilter();
        restored.restoreFromInstanceState(state);
        assertTrue(restored.isAccepted(noSeats));
    }

    @Test
    public void brandsAreReadLooselyAndOnceChosenHideOtherAndUnbrandedTrains() {
        // Padded and upper-case brands still match, while an unknown brand gives no option.
        Train sapsan = train(false, " Сапсан ");
        Train lastochka = train(false, "ЛАСТОЧКА");
        Train plain = train(false, "Невский экспресс");

        BrandTrainFilter filter = new BrandTrainFilter();
        List<FilterDescription> options = filter.resolveSituableFilters(context, Arrays.asList(lastochka, plain, sapsan));
        // Options come out sapsan then lastochka, although the input lists lastochka first.
        assertEquals(Arrays.asList(context.getString(R.string.brand_sapsan), context.getString(R.string.brand_lastochka)), titles(options));
        assertTrue(filter.isAccepted(plain));

        // Option 1 carries Brand.LASTOCHKA as its tag. Once it is chosen, a train of another brand
        // and one of an unmatched brand are rejected, though all passed before.
        filter.updateState(options.get(1).getTag(), true);
        assertTrue(filter.isAccepted(lastochka));
        assertFalse(filter.isAccepted(sapsan));
        assertFalse(filter.isAccepted(plain));
        assertEquals(Brand.LASTOCHKA, options.get(1).getTag());
    }
}
