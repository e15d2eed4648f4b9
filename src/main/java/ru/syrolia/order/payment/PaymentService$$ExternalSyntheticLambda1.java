/*
 * Publisher that completes each subscriber at once without emitting any item.
 */
package ru.syrolia.order.payment;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final /* synthetic */ class PaymentService$$ExternalSyntheticLambda1 implements Publisher {
    @Override // org.reactivestreams.Publisher
    public final void subscribe(Subscriber subscriber) {
        subscriber.onComplete();
    }
}
