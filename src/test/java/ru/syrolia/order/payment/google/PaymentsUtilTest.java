/*
 * Builds a payment-data request from an init response and checks that the merchant name in it is
 * the app's name.
 */
package ru.syrolia.order.payment.google;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.syrolia.R;
import ru.syrolia.order.api.payment.google.GoogleInitResponse;

@RunWith(RobolectricTestRunner.class)
public class PaymentsUtilTest {

    @Test
    public void paymentSheetNamesTheAppAsMerchant() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the gateway and merchant id are filled in; the assertion reads nothing that depends
        // on them or on the amount.
        GoogleInitResponse init = new GoogleInitResponse();
        init.gateway = "gateway";
        init.merchantId = "merchant";
        // The JSON is read at merchantInfo.merchantName and compared with the app_name string.
        JSONObject request = PaymentsUtil.getPaymentDataRequest(context, 123456, init).get();
        assertEquals(context.getString(R.string.app_name), request.getJSONObject("merchantInfo").getString("merchantName"));
    }
}
