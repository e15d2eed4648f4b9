package ru.syrolia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.syrolia.order.OrderJobs.content;
import static ru.syrolia.order.OrderJobs.waitFor;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import apiserver.ApiServer;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import ru.syrolia.StandIns;
import ru.syrolia.order.api.payment.preview.payment.PaymentMethodType;
import ru.syrolia.order.payment.PaymentService;
import ru.syrolia.order.ui.OrderState;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.ui.TrainSuccessfulPaymentFragment;

/** Job 4: which payment methods are offered (Google Pay left out when not ready, Samsung Pay never) and the payment status poll. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaymentAvailabilityAndStatusTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @After
    public void reset() {
        OrderJobs.settle();
        RxJavaPlugins.reset();
    }

    @Test
    public void unreadyGooglePayAndSamsungPayAreLeftOutAndThePollWaitsForThePayment() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
        PaymentService service = activity.paymentService();

        // No Google Play services on this device, so Google Pay is not ready: only the preview's card and saved-card methods remain.
        List<PaymentMethodType> offered = service.getAvaliableMethods().blockingGet().stream().map(m -> m.type).collect(Collectors.toList());
        assertEquals(List.of(PaymentMethodType.CARD, PaymentMethodType.QUASAVIA), offered);
        TestObserver<PaymentMethodType> google = service.getPaymentMethod(PaymentMethodType.GOOGLE_PAY).isAvalidable(activity).test();
        OrderJobs.settle();
        google.assertError(Exception.class);
        service.getPaymentMethod(PaymentMethodType.SAMSUNG_PAY).isAvalidable(activity).test().assertError(Throwable.class);

        // Paying by card: the poll (every 10 s) keeps waiting while unpaid and moves on once paid.
        OrderJobs.buy(activity);
        OrderJobs.paymentPage(activity);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        OrderJobs.settle();
        assertEquals(OrderState.PAY, activity.state());
        assertTrue(ApiServer.markPaid(activity.preview().saleOrderId()));
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        waitFor("success screen", () -> content(activity) instanceof TrainSuccessfulPaymentFragment);
    }
}
