/*
 * Drives the train-order screen through card payment under Robolectric with a paused main looper,
 * and picks the card processor for each test through the apiserver.paymentSystem system property.
 * When the property is unset, the hosted page of the card processor is used. Each test logs in,
 * builds a one-passenger preview and presses buy through OrderJobs. It then works the saved-card
 * dialog, the card form, the WebView or the checkout fragment. It checks URLs, field errors and
 * that the flow ends on the failed-payment screen.
 */
package ru.syrolia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.order.OrderJobs.assertDeclined;
import static ru.syrolia.order.OrderJobs.content;
import static ru.syrolia.order.OrderJobs.waitFor;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paymentserver.PaymentServer;
import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.payment.card.processors.card.ProcessingFragment;
import ru.syrolia.order.payment.card.ui.CardInputFragment;
import ru.syrolia.order.ui.FailedPaymentFragment;
import ru.syrolia.order.ui.TrainOrderActivity;

/**
 * Job 5: card payment through the processor the server chose (the stand-in's setting
 * apiserver.paymentSystem): the hosted payment page, the RZD card form that fills in the bank's
 * page, and the Gateline checkout with a saved card or a new one. The card hosts decline.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CardPaymentTest {

    @BeforeClass
    public static void standIns() {
        // Runs once for the class; the tests read StandIns.api and StandIns.payment ports from it
        // to build the URLs they expect.
        StandIns.start();
    }

    @After
    public void settle() {
        // Draining the looper first lets posted messages from this test run; clearing the property
        // after that stops one test's processor choice from reaching the next, since @After runs
        // even when a test fails.
        OrderJobs.settle();
        System.clearProperty("apiserver.paymentSystem");
    }

    @Test
    public void cardPaymentOpensTheServersPaymentPageWithTheTimeLeft() {
        // get() gives the live activity, already showing the order preview for one passenger.
        TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
        OrderJobs.buy(activity);
        // paymentPage presses the saved-card dialog's positive button ("another card") and waits
        // for the PAY state with a view, so no card id is chosen here.
        WebView page = OrderJobs.paymentPage(activity);

        assertTrue(content(activity) instanceof ProcessingFragment);
        // With no card chosen the URL carries only saleOrderId; the host is the API server's stub,
        // so its port has to be read at run time.
        assertEquals("http://127.0.0.1:" + StandIns.api.port() + "/stub/pay?saleOrderId=" + activity.preview().saleOrderId(),
                shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, content(activity).requireView().findViewById(R.id.timer).getVisibility());
    }

    @Test
    public void savedCardDialogListsIvanovsCardAndPickingItOpensThePageForThatCard() {
        TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
        OrderJobs.buy(activity);
        ListView list = savedCards(activity).findViewById(R.id.list);
        // Builds row 0 straight from the adapter with a null convertView rather than relying on
        // laid-out children of the list.
        View row = list.getAdapter().getView(0, null, list);
        // The masked number keeps the first six and last four digits and stars the rest.
        assertEquals("4111 11** **** 1111", ((TextView) row.findViewById(R.id.number)).getText().toString());

        // Position 0 and id 0 reach the dialog's item listener as a tap would; the picked card's
        // id then shows up as cardId on the page URL.
        list.performItemClick(row, 0, 0);
        assertEquals("http://127.0.0.1:" + StandIns.api.port() + "/stub/pay?saleOrderId=" + activity.preview().saleOrderId()
                + "&cardId=card-52c9e4", shadowOf(OrderJobs.openedPaymentPage(activity)).getLastLoadedUrl());
    }

    @Test
    public void rzdCardFormRefusesABadNumberAndFillsTheBankPageWithAGoodCardWhichTheBankDeclines() {
        // Set before loggedInPreview so that this processor is already in effect when the order is
        // built and bought.
        System.setProperty("apiserver.paymentSystem", "RZD");
        TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
        OrderJobs.buy(activity);

        // This number is refused: only the number field gets an error, expiry stays valid, a toast
        // is shown and the form stays on screen.
        OrderJobs.enterCard(activity, "2200000000000005", "12/30", "123", "IVAN IVANOV");
        assertEquals(activity.getString(R.string.card_input_error_number_inccorect),
                String.valueOf(((EditText) activity.findViewById(R.id.cardNumberField)).getError()));
        assertNull(((EditText) activity.findViewById(R.id.cardExpiryField)).getError());
        assertEquals(activity.getString(R.string.card_input_error), ShadowToast.getTextOfLatestToast());
        assertTrue(content(activity) instanceof CardInputFragment);

        OrderJobs.enterCard(activity, "2200000000000004", "12/30", "123", "IVAN IVANOV");
        // Fully qualified because the imported ProcessingFragment is the hosted-page processor's
        // class of the same name.
        waitFor("bank page", () -> content(activity) instanceof ru.syrolia.order.payment.card.processors.rzd.ui.ProcessingFragment
                && content(activity).getView() != null);
        WebView page = content(activity).requireView().findViewById(R.id.web);
        // The bank page is the API server's /stub/pay/card path for this sale order.
        String bankPage = "http://127.0.0.1:" + StandIns.api.port() + "/stub/pay/card?saleOrderId=" + activity.preview().saleOrderId();
        assertEquals(bankPage, shadowOf(page).getLastLoadedUrl());

        // Once the bank page has loaded, the app's script fills its card form and presses OK.
        shadowOf(page).getWebViewClient().onPageFinished(page, bankPage);
        // After onPageFinished the fragment loads its script as a URL, so the last loaded URL is
        // now that script, not the bank page.
        String script = shadowOf(page).getLastLoadedUrl();
        // Expiry "12/30" is split into month "12" and two-digit year "30" for the page's separate
        // fields.
        assertTrue(script, script.contains("getElementsByName('pan')[0].value = '2200000000000004'")
                && script.contains("getElementsByName('expMon')[0].value = '12'")
                && script.contains("getElementsByName('ExpYear')[0].value = '30'")
                && script.contains("getElementById('OK').click()"));

        // The bank declines the submitted card and leads to the cancel URL: the failed-payment screen.
        OrderJobs.pageRequests(page, OrderJobs.submitForm(bankPage, "pan=2200000000000004&expMon=12&ExpYear=30&cvv2=123&fio=IVAN+IVANOV"));
        // submitForm posts without following redirects and returns the 302's Location; passing
        // that URL to the client's shouldInterceptRequest is what moves the app to the
        // failed-payment screen.
        waitFor("failed payment", () -> content(activity) instanceof FailedPaymentFragment && content(activity).getView() != null);
    }

    @Test
    public void gatelineAsksTheSavedCardsCvvThenTakesANewCardAfterAskingToStoreItAndShowsTheDeclines() {
        System.setProperty("apiserver.paymentSystem", "GATELINE");
        TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
        OrderJobs.buy(activity);

        // ivanov's card saved at Gateline: picking it asks its CVV, which is checked before paying.
        AlertDialog cards = savedCards(activity);
        // savedCards has already asserted that this list holds exactly one card.
        ListView list = cards.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        EditText cvv = cards.findViewById(R.id.cvc);
        // The CVV field becomes visible only after a saved card is picked.
        assertEquals(View.VISIBLE, cvv.getVisibility());
        // A two-digit CVV fails the check on the positive button: the field gets an error and no
        // payment is sent.
        cvv.setText("12");
        cards.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(activity.getString(R.string.pay_wrong_cvv), String.valueOf(cvv.getError()));
        cvv.setText("123");
        cards.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // assertDeclined waits for the failed-payment fragment with its view and checks the shown
        // reason text.
        assertDeclined(activity);

        // Again with a new card: the form, then "store the card?", then the Gateline checkout.
        activity.findViewById(R.id.tryAgain).performClick();
        // tryAgain brings the saved-card dialog back; its positive button goes on with a new card
        // instead.
        savedCards(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OrderJobs.enterCard(activity, "2200000000000004", "12/30", "123", "IVAN IVANOV");
        // Running the posted work makes the store-card question the latest dialog before the next
        // line reads it.
        OrderJobs.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertDeclined(activity);
    }

    /** Back on "store the card?" answers "no": the Gateline checkout goes on (and is declined). */
    @Test
    public void gatelineBackOnStoreCardDialogPaysWithoutStoringTheCard() {
        System.setProperty("apiserver.paymentSystem", "GATELINE");
        TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
        OrderJobs.buy(activity);
        savedCards(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OrderJobs.enterCard(activity, "2200000000000004", "12/30", "123", "IVAN IVANOV");
        OrderJobs.settle();
        // The latest dialog after the form is the store-card question; it must be showing for back
        // to reach it.
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        // onBackPressed cancels the dialog as the device back key would; the payment is still
        // expected to go on and be declined.
        store.onBackPressed();
        assertDeclined(activity);
    }

    /** A network error on the Gateline checkout shows "try again", which loads again once the host is back. */
    @Test
    public void gatelineRetryLoadsAgainOnceTheHostIsBack() throws IOException {
        System.setProperty("apiserver.paymentSystem", "GATELINE");
        int port;
        // Port 0 with a backlog of 1 asks for any free loopback port; closing the socket leaves
        // that port unbound until PaymentServer.start takes it.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        // The checkout screen takes its host when it is made: here a port nothing listens on.
        System.setProperty("ru.syrolia.gateline.host", "http://127.0.0.1:" + port + "/");
        // Stays null until the server starts, so the finally block stops only a server this test
        // started.
        PaymentServer host = null;
        try {
            TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
            OrderJobs.buy(activity);
            AlertDialog cards = savedCards(activity);
            ListView list = cards.findViewById(R.id.list);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            ((EditText) cards.findViewById(R.id.cvc)).setText("123");
            cards.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits until the checkout fragment has failed against the dead port and shows
            // errorLayout.
            waitFor("the network error", () -> content(activity) instanceof ru.syrolia.order.payment.card.processors.gateline.ProcessingFragment
                    && content(activity).getView() != null
                    && content(activity).requireView().findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);

            // Starts on the very port the host property points at, so the retry reaches a live
            // server.
            host = PaymentServer.start(port);
            content(activity).requireView().findViewById(R.id.errorRetryButton).performClick();
            assertDeclined(activity);
        } finally {
            // Points the host back at the shared payment server for later tests, whether or not
            // this test passed.
            System.setProperty("ru.syrolia.gateline.host", "http://127.0.0.1:" + StandIns.payment.port() + "/");
            if (host != null) {
                host.stop();
            }
        }
    }

    /** The Gateline checkout answers with a page to open; a rotation then keeps it and pays no second time. */
    @Test
    public void gatelineRotationAfterTheAnswerDoesNotPayAgain() {
        System.setProperty("apiserver.paymentSystem", "GATELINE");
        // An approved payment leads to the gateway's own result page, which the checkout opens.
        System.clearProperty("paymentserver.gateline.successUrl");
        try {
            ActivityController<TrainOrderActivity> controller = OrderJobs.loggedInPreview(1);
            OrderJobs.buy(controller.get());
            savedCards(controller.get()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The payment server approves the next payment, so this flow ends on a result page
            // instead of the decline.
            PaymentServer.approveNext();
            OrderJobs.enterCard(controller.get(), "2200000000000004", "12/30", "123", "IVAN IVANOV");
            OrderJobs.settle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // The gateway's result page lives on the payment server, not on the API server.
            String page = "http://127.0.0.1:" + StandIns.payment.port() + "/gateline/success";
            waitFor("the gateway's page", () -> content(controller.get()).getView() != null
                    && page.equals(shadowOf((WebView) controller.get().findViewById(R.id.web)).getLastLoadedUrl()));

            // Requests run as they are made: a pay request sent again would be answered (declined) at once.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            // recreate destroys and rebuilds the activity as a rotation does; the restored
            // fragment should keep the page rather than pay again.
            controller.recreate();
            OrderJobs.settle();
            // The message shows the actual fragment if the check fails.
            assertTrue(String.valueOf(content(controller.get())),
                    content(controller.get()) instanceof ru.syrolia.order.payment.card.processors.gateline.ProcessingFragment);
        } finally {
            // Restores the default schedulers so later tests run their requests asynchronously
            // again.
            RxJavaPlugins.reset();
            System.setProperty("paymentserver.gateline.successUrl", "http://127.0.0.1:" + StandIns.api.port() + "/stub/pay/success");
        }
    }

    /**
     * Waits for the saved-card dialog and asserts it lists exactly one card, which every caller
     * relies on.
     */
    private static AlertDialog savedCards(TrainOrderActivity activity) {
        AlertDialog dialog = OrderJobs.savedCardDialog(activity);
        assertEquals(1, ((ListView) dialog.findViewById(R.id.list)).getAdapter().getCount());
        return dialog;
    }

}
