package ru.syrolia.order.payment.quasavia.ui

import android.content.Context
import ru.syrolia.R

/**
 * Text for a payment declined by the Quasavia API when the API sent no message of its own, only
 * its reason code.
 */
class ErrorMessageResolver {

    companion object {
        /**
         * A code that is not a number (e.g. "null" when the API sent none) gives the general
         * payment error text.
         */
        fun getFullErrorDescription(context: Context, reasonCode: String): String {
            if (reasonCode.toIntOrNull() == null) {
                return context.getString(R.string.pay_error)
            }
            return context.getString(R.string.payment_error_with_code, reasonCode)
        }
    }
}
