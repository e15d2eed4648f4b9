package ru.syrolia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.order.OrderJobs.content;
import static ru.syrolia.order.OrderJobs.waitFor;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import apiserver.ApiServer;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.wallet.PaymentsClient;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.api.payment.preview.payment.PaymentMethodType;
import ru.syrolia.order.payment.PaymentService;
import ru.syrolia.order.ui.FailedPaymentFragment;
import ru.syrolia.order.ui.OrderState;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.ui.TrainSuccessfulPaymentFragment;

/**
 * Job 4: which payment methods are offered (Google Pay only with Play services and a ready wallet,
 * Samsung Pay never) and the payment status poll; job 6: paying with Google Pay.
 */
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

        // The preview lists card, saved cards, Google Pay and Samsung Pay. No Google Play services on this device, so
        // Google Pay is not ready, and Samsung Pay never is: only card and saved cards remain.
        assertEquals(List.of(PaymentMethodType.CARD, PaymentMethodType.QUASAVIA), offered(service));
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

    @Test
    public void googlePayIsOfferedWithPlayServicesAndAReadyWalletOnly() throws Exception {
        installPlayServices();
        PaymentsClient.readyAndPaidForTests = true;
        try {
            TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
            PaymentService service = activity.paymentService();
            assertEquals(List.of(PaymentMethodType.CARD, PaymentMethodType.QUASAVIA, PaymentMethodType.GOOGLE_PAY), offered(service));
            ViewGroup methods = activity.findViewById(R.id.payment_methods_container);
            waitFor("payment methods", () -> methods.getChildCount() == 3);

            // The same device without the wallet's test switch: Play services alone do not make Google Pay ready.
            PaymentsClient.readyAndPaidForTests = false;
            TestObserver<PaymentMethodType> google = service.getPaymentMethod(PaymentMethodType.GOOGLE_PAY).isAvalidable(activity).test();
            OrderJobs.settle();
            google.assertError(Exception.class);
        } finally {
            PaymentsClient.readyAndPaidForTests = false;
        }
    }

    @Test
    public void googlePayIsDeclinedByTheBankAndRetriedOnceTheOrderIsPaid() throws Exception {
        installPlayServices();
        PaymentsClient.readyAndPaidForTests = true;
        try {
            TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
            pickGooglePay(activity);
            OrderJobs.buy(activity);

            // The sheet hands back its token; the REST server's bank declines it.
            waitFor("failed payment", () -> content(activity) instanceof FailedPaymentFragment && content(activity).getView() != null);
            assertEquals("Платёж не проведён: банк-эквайер к этому серверу не подключён",
                    ((TextView) activity.findViewById(R.id.failReason)).getText().toString());

            // Retry with Google Pay; requests run as they are made, so the bank confirms the
            // payment after init and before the token reaches the server.
            pickGooglePay(activity);
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            activity.findViewById(R.id.tryAgain).performClick();
            assertTrue(ApiServer.markPaid(activity.preview().saleOrderId()));
            waitFor("accepted", () -> content(activity) instanceof TrainSuccessfulPaymentFragment
                    && activity.findViewById(R.id.button) != null);
        } finally {
            PaymentsClient.readyAndPaidForTests = false;
        }
    }

    /** Clicks the Google Pay row, the last of the three offered on the shown screen. */
    private static void pickGooglePay(TrainOrderActivity activity) {
        ViewGroup methods = content(activity).requireView().findViewById(R.id.payment_methods_container);
        waitFor("payment methods", () -> methods.getChildCount() == 3);
        methods.getChildAt(2).performClick();
        assertTrue(((RadioButton) methods.getChildAt(2).findViewById(R.id.radio)).isChecked());
    }

    private static List<PaymentMethodType> offered(PaymentService service) {
        return service.getAvaliableMethods().blockingGet().stream().map(m -> m.type).collect(Collectors.toList());
    }

    /**
     * Makes this device one with Google Play services as GoogleApiAvailability checks it: the Play
     * services and Play Store packages installed and enabled, as new as the library needs, and
     * signed with Google's release certificate, which play-services-basement holds (zzm.zza[0]; its
     * bytes come from zzj.zzf()).
     */
    private static void installPlayServices() throws Exception {
        Field certificates = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        certificates.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(Array.get(certificates.get(null), 0)));
        for (String name : List.of("com.google.android.gms", "com.android.vending")) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[] {google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }
}
