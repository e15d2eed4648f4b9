/*
 * A saved card as lists show it: number, expiry, holder and brand type; being Serializable lets
 * card lists travel in a Bundle, as SelectCardDialog.newInstance does.
 */
package ru.syrolia.order.payment.card.ui;

import java.io.Serializable;

import ru.syrolia.order.payment.card.processors.rzd.card.models.CardType;

public interface CardInterface extends Serializable {

    String pan();

    String expDate();

    String holder();

    CardType type();
}
