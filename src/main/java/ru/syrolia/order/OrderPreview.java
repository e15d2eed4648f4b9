/*
 * Serializable view of a loaded order preview: sale order id, contacts, cost, time-to-pay data and
 * payment methods, with insurance info that may be null.
 */
package ru.syrolia.order;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

import ru.syrolia.order.api.payment.preview.BaseOrderPreviewResponse;
import ru.syrolia.order.api.payment.preview.InsuranceInfo;
import ru.syrolia.order.api.payment.preview.payment.BasePaymentMethod;

public interface OrderPreview extends Serializable {
    int saleOrderId();
    BaseOrderPreviewResponse.Contacts contacts();
    BaseOrderPreviewResponse.Cost cost();
    BaseOrderPreviewResponse.TimeToPay timeToPay();
    List<BasePaymentMethod> paymentMethods();
    @Nullable
    InsuranceInfo insurance();
}
