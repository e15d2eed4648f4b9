package ru.syrolia.order.payment.card.processors.rzd.card.models;

import java.io.Serializable;

/**
 * Card data typed into CardInputView. Each field of the form writes its own value after all of
 * them have passed validation. The expiry year is kept in full, e.g. 2030.
 */
public class Card implements Serializable {

    private String number;
    private int expMonth;
    private int expYear;
    private String name;
    private String cvc;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(int expMonth) {
        this.expMonth = expMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public void setExpYear(int expYear) {
        this.expYear = expYear;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCvc() {
        return cvc;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }
}
