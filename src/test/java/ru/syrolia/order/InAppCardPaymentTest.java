/*
 * Tests the in-app card payment sheet, reached by choosing the second of two payment methods on
 * the preview before buying. The helpers build on each other: savedCardsSheet opens the sheet,
 * cardSheet moves to new-card input, payWithCard fills and submits it, and threeDsPage waits for
 * the 3-D Secure dialog. issuerPageRuns then plays the issuer's page over HTTP. findView searches
 * only the PaymentFragment dialog and returns null while that dialog is absent, which the polling
 * waits depend on. A wrong number stops at a toast; a valid card ends declined, or paid once
 * PaymentServer.approveNext and ApiServer.markPaid are called.
 */
package ru.syrolia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.syrolia.order.OrderJobs.assertDeclined;
import static ru.syrolia.order.OrderJobs.content;
import static ru.syrolia.order.OrderJobs.waitFor;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import paymentserver.PaymentServer;
import ru.quasavia.sdk.ui.dialogs.ThreeDsDialogFragment;
import ru.syrolia.R;
import ru.syrolia.StandIns;
import ru.syrolia.order.payment.quasavia.ui.PaymentFragment;
import ru.syrolia.order.ui.TrainOrderActivity;
import ru.syrolia.order.ui.TrainSuccessfulPaymentFragment;

/**
 * Job 6 (in-app card part): the saved-cards method opens the sheet with ivanov's saved card, which
 * the server charges at the payment stand-in and is declined; a new card's input refuses a wrong
 * number; a valid card is authorized at the payment stand-in, goes through 3-D Secure and ends
 * declined, or paid when a test lets the stand-in approve.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InAppCardPaymentTest {

    @BeforeClass
    public static void standIns() {
        StandIns.start();
    }

    @After
    public void settle() {
        OrderJobs.settle();
    }

    /**
     * Depth-first through child fragment managers, so a 3-D Secure dialog shown by a nested
     * fragment is found too; returns the first match, or null if none exists.
     */
    private static Fragment threeDs(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ThreeDsDialogFragment) {
                return fragment;
            }
            Fragment inner = threeDs(fragment.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The preview with the saved-cards method chosen and bought: the sheet lists ivanov's saved card. */
    private static TrainOrderActivity savedCardsSheet() {
        TrainOrderActivity activity = OrderJobs.loggedInPreview(1).get();
        ViewGroup methods = activity.findViewById(R.id.payment_methods_container);
        // Two methods must be listed before index 1, the saved-cards method, can be clicked.
        waitFor("payment methods", () -> methods.getChildCount() == 2);
        methods.getChildAt(1).performClick();
        OrderJobs.buy(activity);
        // pay_with_new_card is found only once the sheet's dialog exists, since findView returns
        // null before that.
        waitFor("saved cards", () -> findView(activity, R.id.pay_with_new_card) != null);
        return activity;
    }

    /** The sheet's "new card": the card input. */
    private static TrainOrderActivity cardSheet() {
        TrainOrderActivity activity = savedCardsSheet();
        findView(activity, R.id.pay_with_new_card).performClick();
        waitFor("card input", () -> findView(activity, R.id.edit_card_number) != null);
        return activity;
    }

    private static void payWithCard(TrainOrderActivity activity, String number) {
        ((EditText) findView(activity, R.id.edit_card_number)).setText(number);
        ((EditText) findView(activity, R.id.edit_card_exp)).setText("12/30");
        ((EditText) findView(activity, R.id.edit_card_cvv)).setText("123");
        findView(activity, R.id.button_pay).performClick();
    }

    /** A valid card: the stand-in asks for 3-D Secure and the issuer's page opens. */
    private static ThreeDsDialogFragment threeDsPage(TrainOrderActivity activity) {
        payWithCard(activity, "4111 1111 1111 1111");
        // Checks both that the dialog fragment exists and that its view is built, because it is
        // added before its view is.
        waitFor("3-D Secure page", () -> threeDs(activity.getSupportFragmentManager()) != null
                && threeDs(activity.getSupportFragmentManager()).getView() != null);
        return (ThreeDsDialogFragment) threeDs(activity.getSupportFragmentManager());
    }

    @Test
    public void savedCardsMethodOpensTheCardSheetWhichRefusesAWrongCardNumber() {
        TrainOrderActivity activity = cardSheet();
        payWithCard(activity, "4111 1111 1111 1112");
        OrderJobs.settle();
        // A wrong number shows the toast and never reaches 3-D Secure, so no dialog fragment is
        // found.
        assertEquals(activity.getString(R.string.wrong_card_data), ShadowToast.getTextOfLatestToast());
        assertNull(threeDs(activity.getSupportFragmentManager()));
    }

    @Test
    public void savedCardIsListedAndPayingWithItIsDeclinedByTheProcessor() {
        TrainOrderActivity activity = savedCardsSheet();
        TextView number = findView(activity, R.id.number);
        assertEquals("5555 55** **** 4444", number.getText().toString());
        ((android.view.View) number.getParent()).performClick();
        waitFor("card selected", () -> findView(activity, R.id.button_pay) != null);
        findView(activity, R.id.button_pay).performClick();
        assertDeclined(activity);
    }

    @Test
    public void validCardPassesThreeDSecureAndTheStandInDeclines() throws Exception {
        TrainOrderActivity activity = cardSheet();
        issuerPageRuns(threeDsPage(activity));
        assertDeclined(activity);
    }

    @Test
    public void approvedThreeDSecureEndsPaid() throws Exception {
        TrainOrderActivity activity = cardSheet();
        ThreeDsDialogFragment page = threeDsPage(activity);
        // The stand-in approves the 3-D Secure result; the bank's confirmation reaches the REST server.
        PaymentServer.approveNext();
        // Asserts that the API server accepted this sale order id, before the issuer's page is
        // played.
        assertTrue(ApiServer.markPaid(activity.preview().saleOrderId()));
        issuerPageRuns(page);
        waitFor("accepted", () -> content(activity) instanceof TrainSuccessfulPaymentFragment
                && activity.findViewById(R.id.button) != null);
    }

    /**
     * What the dialog's WebView does with the issuer's page, which Robolectric does not load: posts
     * PaReq, MD and TermUrl to the ACS URL, submits the page's form on to TermUrl, tells the
     * dialog's client that page has finished and answers its script with the page text.
     */
    private static void issuerPageRuns(ThreeDsDialogFragment dialog) throws IOException {
        // The dialog's arguments carry the ACS URL, PaReq and MD used to build the first post.
        Bundle args = dialog.requireArguments();
        WebView web = (WebView) dialog.requireView();
        String termUrl = System.getProperty("ru.quasavia.sdk.host") + "threeds/term";
        String acsPage = post(args.getString("acs_url"), "PaReq=" + encode(args.getString("pa_req"))
                + "&MD=" + encode(args.getString("md")) + "&TermUrl=" + encode(termUrl));
        // Takes the action of the ACS page's post form; the assert fails with the whole page if
        // there is none.
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(acsPage);
        assertTrue(acsPage, action.find());
        StringBuilder form = new StringBuilder();
        // Hidden inputs only; each value is unescaped from HTML and then URL-encoded, e.g.
        // "a&amp;b" becomes "a&b" and then "a%26b".
        Matcher input = Pattern.compile("<input type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\">").matcher(acsPage);
        while (input.find()) {
            // Adds "&" only before the second and later pairs.
            form.append(form.length() == 0 ? "" : "&").append(input.group(1)).append('=').append(encode(unescape(input.group(2))));
        }
        String termPage = post(unescape(action.group(1)), form.toString());
        // Strips tags and unescapes entities, leaving the page text the dialog's script would
        // read.
        String text = unescape(termPage.replaceAll("<[^>]*>", ""));
        shadowOf(web).getWebViewClient().onPageFinished(web, unescape(action.group(1)));
        // evaluateJavascript hands back a JSON-encoded string, so the text is quoted the same way
        // before the callback gets it.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(text));
    }

    private static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Fails with the URL as message on any status other than 200; the body is read only after
        // that.
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String encode(String value) {
        // The Charset overload encodes a space as "+", matching form encoding.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static String unescape(String html) {
        // "&amp;" is replaced last so that "&amp;lt;" becomes "&lt;" and not "<".
        return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    @SuppressWarnings("unchecked")
    private static <V extends android.view.View> V findView(TrainOrderActivity activity, int id) {
        // The sheet is looked up by the tag equal to PaymentFragment's class name.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(PaymentFragment.class.getName());
        // Returns null unless the sheet is a dialog fragment whose dialog exists, so the waits can
        // poll without throwing.
        if (sheet == null || !(sheet instanceof androidx.fragment.app.DialogFragment)
                || ((androidx.fragment.app.DialogFragment) sheet).getDialog() == null) {
            return null;
        }
        return (V) ((androidx.fragment.app.DialogFragment) sheet).getDialog().findViewById(id);
    }
}
