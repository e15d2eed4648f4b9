package ru.syrolia.order.payment.google;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.syrolia.R;
import ru.syrolia.order.api.payment.google.GoogleInitResponse;

/**
 * Contains helper static methods for dealing with the Payments API.
 */
class PaymentsUtil {

    /**
     * Number of kopecks in one rouble.
     */
    static final BigDecimal KOPS_IN_A_UNIT =
            new BigDecimal("100");

    /**
     * Converts kopecks to a price string with two decimal places.
     *
     * @param cents price in kopecks.
     * @return value of the price.
     */
    public static String centsToString(long cents) {
        return new BigDecimal(cents)
                .divide(KOPS_IN_A_UNIT, 2, RoundingMode.HALF_EVEN)
                .setScale(2, RoundingMode.HALF_EVEN)
                .toString();
    }

    /**
     * Creates a new instance of the Google Pay API client.
     *
     * @param context is used to create {@link PaymentsClient} object.
     * @return Google Pay API client.
     */
    public static PaymentsClient createPaymentsClient(Activity context) {
        // Uses the production environment, so the payment sheet works with real cards and charges;
        // testing needs WalletConstants.ENVIRONMENT_TEST.
        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build();
        return Wallet.getPaymentsClient(context, walletOptions);
    }

    /**
     * Gateway Integration: identifies the gateway and the gateway merchant identifier.
     *
     * @return payment data tokenization for the CARD payment method.
     * @throws JSONException if the json is invalid
     */
    private static JSONObject getGatewayTokenizationSpecification(GoogleInitResponse response) throws JSONException {
        // Double-brace initialization builds anonymous JSONObject subclasses; the inner one
        // captures response. A JSONException thrown by put inside an initializer escapes through
        // this method's throws clause.
        return new JSONObject() {{
            put("type", "PAYMENT_GATEWAY");
            put("parameters", new JSONObject() {{
                // JSONObject.put with a null value removes the key, so a null gateway or
                // merchantId leaves that field out of the request rather than sending null.
                put("gateway", response.gateway);
                put("gatewayMerchantId", response.merchantId);
            }});
        }};
    }

    /**
     * Card networks supported by the app and the gateway.
     *
     * @return allowed card networks
     */
    private static JSONArray getAllowedCardNetworks() {
        return new JSONArray(Constants.SUPPORTED_NETWORKS);
    }

    /**
     * Card authentication methods supported by the app and the gateway.
     *
     * @return allowed card authentication methods
     */
    private static JSONArray getAllowedCardAuthMethods() {
        return new JSONArray(Constants.SUPPORTED_METHODS);
    }

    /**
     * Describes the app's support for the CARD payment method.
     * <p>
     * The provided properties are applicable to both an IsReadyToPayRequest and a
     * PaymentDataRequest.
     *
     * @return a CARD PaymentMethod object describing accepted cards
     * @throws JSONException if the json is invalid
     */
    private static JSONObject getBaseCardPaymentMethod() throws JSONException {
        // Has no tokenizationSpecification, which is enough for an IsReadyToPayRequest;
        // getCardPaymentMethod adds the gateway part for a PaymentDataRequest.
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", getAllowedCardAuthMethods());
        parameters.put("allowedCardNetworks", getAllowedCardNetworks());

        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    /**
     * Describes the CARD payment method together with its tokenization specification.
     *
     * @return a CARD PaymentMethod describing accepted cards and tokenization
     * @throws JSONException if the json is invalid
     */
    private static JSONObject getCardPaymentMethod(GoogleInitResponse response) throws JSONException {
        // A new base object is built on each call, so adding the tokenization here never alters
        // the object used by getIsReadyToPayRequest.
        JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", getGatewayTokenizationSpecification(response));

        return cardPaymentMethod;
    }

    /**
     * A base object used by both the IsReadyToPayRequest and PaymentDataRequest objects.
     *
     * @return API version.
     * @throws JSONException if the json is invalid
     */
    private static JSONObject getBaseRequest() throws JSONException {
        // Every request built here uses API version 2.0, and the field names used in this class
        // are the names in that format.
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    /**
     * An object describing accepted forms of payment by the app, used to determine a viewer's
     * readiness to pay.
     *
     * @return API version and payment methods supported by the app.
     */
    public static Optional<JSONObject> getIsReadyToPayRequest() {
        // A JSONException is swallowed and turned into an empty Optional; callers must treat empty
        // as "readiness cannot be checked".
        try {
            JSONObject isReadyToPayRequest = getBaseRequest();
            isReadyToPayRequest.put("allowedPaymentMethods", new JSONArray()
                    .put(getBaseCardPaymentMethod()));

            return Optional.of(isReadyToPayRequest);
        } catch (JSONException ignored) {
        }
        return Optional.empty();
    }

    /**
     * Information about the merchant requesting payment information
     *
     * @param context gives the app name shown as the merchant.
     * @return information about the merchant.
     * @throws JSONException if the json is invalid
     */
    private static JSONObject getMerchantInfo(Context context) throws JSONException {
        return new JSONObject().put("merchantName", context.getString(R.string.app_name));
    }

    /**
     * An object describing information requested in a Google Pay payment sheet
     *
     * @return payment data expected by the app.
     */
    public static Optional<JSONObject> getPaymentDataRequest(Context context, long cents, GoogleInitResponse initResponse) {
        // The price string is built before the try, so a failure in formatting is not caught here
        // and propagates to the caller.
        final String priceStr = centsToString(cents);
        try {
            JSONObject paymentDataRequest = getBaseRequest();
            paymentDataRequest.put(
                    "allowedPaymentMethods", new JSONArray()
                            .put(getCardPaymentMethod(initResponse)));
            paymentDataRequest.put("transactionInfo", getTransactionInfo(priceStr));
            paymentDataRequest.put("merchantInfo", getMerchantInfo(context));
            return Optional.of(paymentDataRequest);
        } catch (JSONException ignored) {

        }
        // Reached only when building JSON failed; the caller gets no request and must not start
        // the payment sheet.
        return Optional.empty();
    }

    private static JSONObject getTransactionInfo(String priceStr) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", priceStr);
        // COMPLETE_IMMEDIATE_PURCHASE lets the sheet show a final pay button, and Google Pay
        // accepts it only with a FINAL total price status.
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("countryCode", "RU");
        transactionInfo.put("currencyCode", "RUB");
        transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");
        return transactionInfo;
    }
}
