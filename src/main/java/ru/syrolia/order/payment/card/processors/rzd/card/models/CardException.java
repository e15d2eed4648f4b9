/*
 * A checked exception for card errors that keeps both a message and its cause.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.models;

public class CardException extends Exception {
    public CardException(String message, Throwable cause) {
        super(message, cause);
    }
}
