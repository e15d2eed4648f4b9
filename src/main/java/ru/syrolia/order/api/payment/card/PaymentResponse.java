/*
 * Card payment response: payment URLs, the payment system that handles the payment, a token and a
 * list of cards. Each Card exposes its public fields through CardInterface, so card UI code can
 * read the expiry date, holder, PAN and type without knowing the field names. Nested BankInfo
 * holds the bank's name and logo URL.
 */
package ru.syrolia.order.api.payment.card;

import java.io.Serializable;
import java.util.List;

import ru.syrolia.models.PaymentUrls;
import ru.syrolia.order.payment.card.processors.rzd.card.models.CardType;
import ru.syrolia.order.payment.card.ui.CardInterface;

public class PaymentResponse implements Serializable {

    public List<PaymentUrls> urls;
    public PaymentSystem paymentSystem;
    public String token;
    public List<Card> cards;

    public enum PaymentSystem {
        RZD,
        CARD,
        GATELINE
    }

    public static class Card implements Serializable, CardInterface {
        public CardType type;
        public Card.BankInfo bankInfo;
        public String id;
        public String holder;
        public String number;
        public String expr;

        /**
         * expr holds the expiry date string; this getter only renames it for CardInterface, as pan
         * does for number.
         */
        @Override
        public String expDate() {
            return expr;
        }

        @Override
        public String holder() {
            return holder;
        }

        @Override
        public String pan() {
            return number;
        }

        @Override
        public CardType type() {
            return type;
        }

        public static class BankInfo implements Serializable {
            public String logoUrl;
            public String name;
        }
    }
}
