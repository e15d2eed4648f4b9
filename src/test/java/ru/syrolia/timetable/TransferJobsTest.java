package ru.syrolia.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.timetable.TimetableJobKit.click;
import static ru.syrolia.timetable.TimetableJobKit.fragment;
import static ru.syrolia.timetable.TimetableJobKit.next;
import static ru.syrolia.timetable.TimetableJobKit.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.OrderJobs;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.preview.TrainOrderData;
import ru.syrolia.timetable.cars.ui.list.CarsListFragment;
import ru.syrolia.timetable.cars.ui.view.CarViewFragment;
import ru.syrolia.timetable.trains.ui.TrainListActivity;
import ru.syrolia.timetable.transfers.ui.TransferActivity;

/** Job 10: booking a transfer leg by leg, from the transfer list through the order preview to payment. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

    @BeforeClass
    public static void startStandIns() {
        StandIns.start();
    }

    /** On the current leg: the first car, its first free seat, then the leg's button. */
    private static void bookLeg(TransferActivity transfer, String button) {
        bookLeg(transfer, 0, -1, button);
    }

    /**
     * On the current leg: the first car of the car group at the index, the coupe gender at the
     * index of the gender list unless it is -1, the first free seat, then the leg's button.
     */
    private static void bookLeg(TransferActivity transfer, int group, int gender, String button) {
        waitFor("the cars of the leg", () -> {
            CarsListFragment cars = fragment(transfer, CarsListFragment.class);
            return cars != null && cars.carsResponce != null;
        });
        CarsListFragment cars = fragment(transfer, CarsListFragment.class);
        RecyclerView list = cars.requireView().findViewById(R.id.recyclerView);
        if (group == 0) {
            TrainViewJobsTest.openFirstCar(list, cars.carsResponce.carsThere.size());
        } else {
            click(TrainViewJobsTest.row(list, group));
            click(TrainViewJobsTest.row(list, group + 1));
        }
        waitFor("the car view", () -> fragment(transfer, CarViewFragment.class) != null);
        View car = fragment(transfer, CarViewFragment.class).requireView();
        waitFor("the seat scheme", () -> TrainViewJobsTest.seat(car.findViewById(R.id.scheme)) != null);
        if (gender >= 0) {
            click(car.findViewById(R.id.gender));
            AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
            genders.getListView().performItemClick(null, gender, gender);
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(TrainViewJobsTest.seat(car.findViewById(R.id.scheme)));
        View buy = car.findViewById(R.id.buyButton);
        TimetableJobKit.assertShows(buy, button);
        click(buy);
    }

    /**
     * The transfers St Petersburg - Kazan on the day: 016Е leaves Moscow on odd days, so on an odd
     * day the Sapsan 751А brings one to it, and on an even day the night train 001А does.
     */
    private static TransferActivity openTransfer(LocalDate day) {
        TrainListActivity list = TrainListJobsTest.searchTrains("Санкт", "САНКТ-ПЕТЕРБУРГ", "Казан", "КАЗАНЬ ПАСС", day);
        click(list.transfersButton);
        TrainListJobsTest.waitLoaded(list);
        // The train rows stay until the transfers' answer replaces them.
        waitFor("the transfers", () -> TimetableJobKit.shows(list.recyclerView, "Пересадка в МОСКВА"));
        click(TimetableJobKit.rowWith(list.recyclerView, "Пересадка в МОСКВА"));
        click(TimetableJobKit.rowWith(list.recyclerView, "Пересадка в МОСКВА"));
        return next(list, TransferActivity.class);
    }

    /** The first day from the day after tomorrow whose day of the month is odd (or even). */
    private static LocalDate dayFromTheDayAfterTomorrow(boolean odd) {
        LocalDate day = LocalDate.now().plusDays(2);
        return day.getDayOfMonth() % 2 == (odd ? 1 : 0) ? day : day.plusDays(1);
    }

    @Test
    public void transferIsBookedLegByLegIntoOneOrder() {
        TransferActivity transfer = openTransfer(dayFromTheDayAfterTomorrow(true));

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

        // On through the passenger and the preview of both legs to the payment page.
        OrderJobs.login();
        TrainOrderActivity activity = OrderJobs.toPreview(Robolectric.buildActivity(TrainOrderActivity.class, order).setup(), 1);
        TimetableJobKit.assertShows(activity.findViewById(R.id.orders_container), activity.getString(R.string.transfer_train_after_transfer));
        OrderJobs.buy(activity);
        OrderJobs.paymentPage(activity);
    }

    /**
     * The coupe-gender check: a women's coupe in car 03 of 001А and a men's coupe in car 01 of
     * 016Е (its second car group) can't go in one order; the screen stays with the error.
     */
    @Test
    public void transferRejectsAWomensAndAMensCoupeInOneOrder() {
        TransferActivity transfer = openTransfer(dayFromTheDayAfterTomorrow(false));
        assertEquals("001А", transfer.transfer.train1.number2);
        bookLeg(transfer, 0, 0, transfer.getString(R.string.transfer_select_car_in_train_, 2));
        waitFor("the second leg", () -> fragment(transfer, CarsListFragment.class) != null
                && fragment(transfer, CarViewFragment.class) == null);
        bookLeg(transfer, 1, 1, transfer.getString(R.string.buy));

        assertEquals(transfer.getString(R.string.transfer_error_onetime_man_and_woman_coupe), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(transfer).getNextStartedActivity());
    }
}
