/*
 * Common base for order preview responses, exposing the preview through the OrderPreview
 * interface. Fields are package-private, so code outside this package reads them only through the
 * getters. Every getter except insurance is final, so a subclass can change only how insurance is
 * reported. Nested Cost, Contacts and TimeToPay hold pricing, the contact email with its warning,
 * and payment timing.
 */
package ru.syrolia.order.api.payment.preview;

import java.io.Serializable;
import java.util.List;

import ru.syrolia.order.OrderPreview;
import ru.syrolia.order.api.payment.preview.payment.BasePaymentMethod;

public abstract class BaseOrderPreviewResponse implements Serializable, OrderPreview {

    @Override
    public final Contacts contacts() {
        return contacts;
    }

    @Override
    public final Cost cost() {
        return cost;
    }

    @Override
    public InsuranceInfo insurance() {
        return insurance;
    }

    @Override
    public final List<BasePaymentMethod> paymentMethods() {
        return paymentMethods;
    }

    @Override
    public final int saleOrderId() {
        return saleOrderId;
    }

    @Override
    public final TimeToPay timeToPay() {
        return timeToPay;
    }

    public static class TimeToPay implements Serializable {

        public Integer createTimestamp;
        public Integer timeToPay;
    }

    public static class Cost implements Serializable {

        public Float comissionCost;
        /**
         * The total is an int in kopecks, while the other two costs are nullable floats.
         */
        public int totalPriceInKop;
        public Float ticketsCost;
    }

    public static class Contacts implements Serializable {

        public String email;
        public String emailWarning;
    }

    Contacts contacts;
    Cost cost;
    TimeToPay timeToPay;
    List<BasePaymentMethod> paymentMethods;
    InsuranceInfo insurance;
    int saleOrderId;
}
