/*
 * Serializable base for one payment option, holding its type, display title, description and
 * whether it is the default choice.
 */
package ru.syrolia.order.api.payment.preview.payment;

import java.io.Serializable;

public abstract class BasePaymentMethod implements Serializable {
    public PaymentMethodType type;
    public String title;
    public String description;
    public boolean isDefault;
}
