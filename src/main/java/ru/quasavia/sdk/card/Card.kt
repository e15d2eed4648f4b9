package ru.quasavia.sdk.card

import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.Calendar
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Card number, expiry and CVV checks, and the cryptogram in which the card data is sent to the
 * payment API. Numbers may hold the spaces of the input mask; expiry dates are "MM/YY".
 */
class Card {

    companion object {
        private const val CRYPTOGRAM_VERSION = "01"
        private const val KEY_VERSION = "01"

        /** RSA public key of the payment API (X.509, base64); only the API can read a cryptogram. */
        private const val PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjKKuGIUAQK4OSP8wAi9WJBs7yLt2sUMOnvy+xlrkwXeWFcGMv+3g1Lx8Hzw0qwzXju60Gldolv5xEtwMkowiOPzAFnbJylFS/30y2+uqf2miEOkXkhCjzA13oKemXQDCmPXZIQ0WRRLlHxmQigZu1ddRujG1r1N/FuQllB8VTNT/+DtInmrnF9i9/W+wprU3pKb88NahmJl6Fqq5/KEheEYMacTNqp1K2Nhx74TjQ6cePGmsO5y2ox4hd+o8bXRv6jhQV98OP211dqDuZkyHsbjVx27migox7L6SMlOFIQ/rhNmGsUykUOFk2NbLztsnU3WETLbF9sA2QHMhQkmMRQIDAQAB"

        private fun digits(number: String?): String = number?.filter { !it.isWhitespace() } ?: ""

        /**
         * 13 to 19 digits that pass the Luhn check.
         */
        @JvmStatic
        fun isValidNumber(number: String?): Boolean {
            val digits = digits(number)
            if (digits.length !in 13..19 || !digits.all { it in '0'..'9' }) return false
            var sum = 0
            digits.reversed().forEachIndexed { i, c ->
                var d = c - '0'
                if (i % 2 == 1) {
                    d *= 2
                    if (d > 9) d -= 9
                }
                sum += d
            }
            return sum % 10 == 0
        }

        @JvmStatic
        fun isHumoCard(number: String?): Boolean = CardType.getType(number) == CardType.HUMO

        @JvmStatic
        fun isUzcardCard(number: String?): Boolean = CardType.getType(number) == CardType.UZCARD

        /**
         * "MM/YY" with a month from 01 to 12; the card is valid through the whole expiry month.
         */
        @JvmStatic
        fun isValidExpDate(exp: String?): Boolean {
            val match = Regex("""(\d{2})/(\d{2})""").matchEntire(exp?.trim() ?: "") ?: return false
            val month = match.groupValues[1].toInt()
            val year = 2000 + match.groupValues[2].toInt()
            if (month !in 1..12) return false
            val now = Calendar.getInstance()
            val currentYear = now.get(Calendar.YEAR)
            val currentMonth = now.get(Calendar.MONTH) + 1
            return year > currentYear || (year == currentYear && month >= currentMonth)
        }

        /**
         * Three digits; Humo and UzCard cards have no CVV, so any value passes for them.
         */
        @JvmStatic
        fun isValidCvv(number: String?, cvv: String?): Boolean {
            if (isHumoCard(number) || isUzcardCard(number)) return true
            return cvv != null && Regex("""\d{3}""").matches(cvv)
        }

        /**
         * Encrypts the card data for the payment API, or gives null when the number or the
         * expiry date is not valid. The open part holds the first six and the last four digits
         * and the expiry (YYMM), so that the API can tell the card without decrypting.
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
        fun cardCryptogram(number: String, exp: String, cvv: String, publicId: String): String? {
            val cardNumber = digits(number)
            if (!isValidNumber(cardNumber) || !isValidExpDate(exp)) return null
            val (month, year) = exp.trim().split("/")
            val expiry = year + month
            val data = "$cardNumber@$expiry@${cvv.trim()}@$publicId"

            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)))
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(data.toByteArray(charset("ASCII"))))

            return CRYPTOGRAM_VERSION + cardNumber.take(6) + cardNumber.takeLast(4) + expiry + KEY_VERSION + encrypted
        }
    }
}
