package ru.syrolia.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.timetable.TimetableJobKit.click;
import static ru.syrolia.timetable.TimetableJobKit.fragment;
import static ru.syrolia.timetable.TimetableJobKit.next;
import static ru.syrolia.timetable.TimetableJobKit.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.preview.TrainOrderData;
import ru.syrolia.timetable.cars.ui.list.CarsListFragment;
import ru.syrolia.timetable.cars.ui.view.CarViewFragment;
import ru.syrolia.timetable.trains.ui.TrainListActivity;
import ru.syrolia.timetable.transfers.ui.TransferActivity;

/** Job 10: booking a transfer leg by leg, from the transfer list to the order screen. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    /** On the current leg: the first car, its first free seat, then the leg's button. */
    private static void bookLeg(TransferActivity transfer, String button) {
        waitFor("the cars of the leg", () -> {
            CarsListFragment cars = fragment(transfer, CarsListFragment.class);
            return cars != null && cars.carsResponce != null;
        });
        CarsListFragment cars = fragment(transfer, CarsListFragment.class);
        RecyclerView list = cars.requireView().findViewById(R.id.recyclerView);
        TrainViewJobsTest.openFirstCar(list, cars.carsResponce.carsThere.size());
        waitFor("the car view", () -> fragment(transfer, CarViewFragment.class) != null);
        View car = fragment(transfer, CarViewFragment.class).requireView();
        waitFor("the seat scheme", () -> TrainViewJobsTest.seat(car.findViewById(R.id.scheme)) != null);
        click(TrainViewJobsTest.seat(car.findViewById(R.id.scheme)));
        View buy = car.findViewById(R.id.buyButton);
        TimetableJobKit.assertShows(buy, button);
        click(buy);
    }

    @Test
    public void transferIsBookedLegByLegIntoOneOrder() {
        TrainListActivity list = TrainListJobsTest.searchTrains("Санкт", "САНКТ-ПЕТЕРБУРГ", "Казан", "КАЗАНЬ ПАСС", LocalDate.now().plusDays(2));
        click(list.transfersButton);
        TrainListJobsTest.waitLoaded(list);
        click(TimetableJobKit.rowWith(list.recyclerView, "Пересадка в МОСКВА"));
        click(TimetableJobKit.rowWith(list.recyclerView, "Пересадка в МОСКВА"));
        TransferActivity transfer = next(list, TransferActivity.class);

        bookLeg(transfer, transfer.getString(R.string.transfer_select_car_in_train_, 2));
        waitFor("the second leg", () -> fragment(transfer, CarsListFragment.class) != null
                && fragment(transfer, CarViewFragment.class) == null);
        bookLeg(transfer, transfer.getString(R.string.buy));

        Intent order = shadowOf(transfer).getNextStartedActivity();
        assertNotNull(order);
        assertEquals(TrainOrderActivity.class.getName(), order.getComponent().getClassName());
        TrainOrderData data = transfer.state;
        assertEquals(2, data.bundles.size());
        assertNotNull(data.bundles.get(0).params);
        assertNotNull(data.bundles.get(1).car);
    }
}
