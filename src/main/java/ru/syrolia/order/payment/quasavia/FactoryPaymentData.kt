/*
 * Builds card payment inputs. cryptogram encrypts a raw card number, expiry and CVV with the
 * build's public key, and paymentBody wraps that string with the order data into a rouble request
 * body. The cryptogram must be made first and passed into paymentBody. Both are static members for
 * Java callers.
 */
package ru.syrolia.order.payment.quasavia

import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import ru.quasavia.sdk.api.models.PaymentRequestBody
import ru.quasavia.sdk.card.Card
import ru.quasavia.sdk.models.Currency
import ru.syrolia.BuildConfig

class FactoryPaymentData {

    companion object {
        /**
         * Declares the crypto and encoding exceptions so that Java callers must handle them; the
         * RuntimeException for a null cryptogram is unchecked and not listed.
         */
        @JvmStatic
        @Throws(
            UnsupportedEncodingException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * A null cryptogram becomes a RuntimeException, so callers always get a non-null string.
         * The public id is the merchant's, the same one PaymentFragment authenticates with.
         */
        fun cryptogram(number: String, exp: String, cvv: String): String = Card.cardCryptogram(number, exp, cvv, BuildConfig.QUASAVIA_PUBLIC_KEY) ?: throw RuntimeException("Cruptogramm is null")

        /**
         * Amount and sale order id become decimal strings: amount 1500 gives "1500", and order 42
         * gives invoiceId "42". storeCard sets requireConfirmation, and userId, which may be null,
         * becomes accountId.
         */
        @JvmStatic
        fun paymentBody(amount: Int, cryptogram: String, saleOrderId: Int, storeCard: Boolean, userId: String?) =
            PaymentRequestBody(
                amount = amount.toString(),
                currency = Currency.CODE_RUB,
                ipAddress = "",
                name = "",
                cardCryptogram = cryptogram,
                invoiceId = saleOrderId.toString(),
                accountId = userId,
                requireConfirmation = storeCard
            )
    }

}
