/*
 * getType keeps only the digits and tests prefix rules in order, the first match winning; Card's
 * Humo and UzCard checks rest on it, and iconRes is null where a type has no drawable.
 */
package ru.quasavia.sdk.card

import ru.quasavia.sdk.R

/**
 * Payment system of a card, told by the leading digits of its number (spaces are ignored).
 */
enum class CardType(val iconRes: Int?) {
    UNKNOWN(null),
    VISA(R.drawable.card_visa),
    MASTER_CARD(R.drawable.card_master),
    MAESTRO(R.drawable.card_maestro),
    MIR(R.drawable.card_mir),
    HUMO(null),
    UZCARD(null);

    companion object {
        @JvmStatic
        fun getType(number: String?): CardType {
            val digits = number?.filter { it.isDigit() } ?: ""
            if (digits.isEmpty()) return UNKNOWN
            // Short input is padded with zeros, so a partial number already gets a type: "22"
            // reads as 2200, MIR; "5" reads as 5000, whose first two digits 50 give MAESTRO.
            val first4 = digits.take(4).padEnd(4, '0').toInt()
            val first2 = first4 / 100
            return when {
                digits.startsWith("9860") -> HUMO
                digits.startsWith("8600") -> UZCARD
                first4 in 2200..2204 -> MIR
                digits.startsWith("4") -> VISA
                first2 in 51..55 || first4 in 2221..2720 -> MASTER_CARD
                first2 == 50 || first2 in 56..69 -> MAESTRO
                else -> UNKNOWN
            }
        }
    }
}
