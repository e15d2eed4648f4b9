package ru.syrolia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.order.OrderJobs.content;

import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.payment.card.processors.card.ProcessingFragment;
import ru.syrolia.order.ui.TrainOrderActivity;

/** Job 5: card payment through the processor the server chose; the stand-in chooses the hosted payment page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CardPaymentTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @After
    public void settle() {
        OrderJobs.settle();
    }

    @Test
    public void cardPaymentOpensTheServersPaymentPageWithTheTimeLeft() {
        TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
        OrderJobs.buy(activity);
        WebView page = OrderJobs.paymentPage(activity);

        assertTrue(content(activity) instanceof ProcessingFragment);
        assertEquals("http://127.0.0.1:" + StandIns.api.port() + "/stub/pay?saleOrderId=" + activity.preview().saleOrderId(),
                shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, content(activity).requireView().findViewById(R.id.timer).getVisibility());
    }
}
