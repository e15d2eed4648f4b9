/*
 * Holds the ISO 4217 code of the Russian rouble as a constant.
 */
package ru.quasavia.sdk.models

object Currency {
    const val CODE_RUB = "RUB"
}
