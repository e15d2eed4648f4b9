package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for com.google.android.gms.wallet.PaymentsClient (play-services-wallet, which the
 * package registry here does not serve): the Google Pay client. Google Pay is billing and is not
 * rebuilt: on this host it is unavailable, so isReadyToPay answers false and loadPaymentData
 * fails with API_NOT_CONNECTED; nothing is ever paid.
 *
 * Only tests may make it "ready and paid", through {@link #readyAndPaidForTests}.
 */
public class PaymentsClient {

    /**
     * Tests only; never set by the app. When true, isReadyToPay answers true and loadPaymentData
     * hands back PaymentData whose gateway token describes the request (gateway, merchant, total),
     * as if the user had approved the payment sheet.
     */
    public static volatile boolean readyAndPaidForTests;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyAndPaidForTests);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (!readyAndPaidForTests) {
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available on this device")));
        }
        try {
            return Tasks.forResult(new PaymentData(paidData(new JSONObject(request.json)).toString()));
        } catch (JSONException e) {
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.DEVELOPER_ERROR, "Invalid PaymentDataRequest: " + e.getMessage())));
        }
    }

    /** PaymentData JSON (API v2) for the first allowed payment method of the request. */
    private static JSONObject paidData(JSONObject request) throws JSONException {
        JSONObject method = request.getJSONArray("allowedPaymentMethods").getJSONObject(0);
        JSONObject tokenization = method.getJSONObject("tokenizationSpecification");
        JSONObject gateway = tokenization.getJSONObject("parameters");
        JSONObject transaction = request.getJSONObject("transactionInfo");
        JSONObject token = new JSONObject()
                .put("id", UUID.randomUUID().toString())
                .put("gateway", gateway.optString("gateway"))
                .put("gatewayMerchantId", gateway.optString("gatewayMerchantId"))
                .put("totalPrice", transaction.getString("totalPrice"))
                .put("currencyCode", transaction.getString("currencyCode"));
        return new JSONObject()
                .put("apiVersion", request.getInt("apiVersion"))
                .put("apiVersionMinor", request.getInt("apiVersionMinor"))
                .put("paymentMethodData", new JSONObject()
                        .put("type", method.getString("type"))
                        .put("tokenizationData", new JSONObject()
                                .put("type", tokenization.getString("type"))
                                .put("token", token.toString())));
    }
}
