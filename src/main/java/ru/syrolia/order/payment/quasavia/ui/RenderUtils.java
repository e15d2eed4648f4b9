/*
 * Labels a pay button with the card-pay string, filled with the amount formatted as currency by
 * ViewUtils.foramtCurrency.
 */
package ru.syrolia.order.payment.quasavia.ui;

import android.content.res.Resources;
import android.widget.Button;

import dravolix.ui.ViewUtils;

import ru.syrolia.R;

class RenderUtils {

    public static void renderPayButtonTitle(int amount,
                                      Button buttonPay,
                                      Resources resources) {
        buttonPay.setText(resources.getString(R.string.cpsdk_text_card_pay_button,
                ViewUtils.foramtCurrency(amount)));
    }
}
