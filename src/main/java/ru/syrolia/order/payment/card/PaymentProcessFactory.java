/*
 * Chooses a payment processor from the order-pay response: RZD and GATELINE each get their own
 * processor, and any other value goes to the card processor. Each processor is injected before it
 * is returned, so callers get it ready to start.
 */
package ru.syrolia.order.payment.card;

import ru.syrolia.di.Injector;
import ru.syrolia.order.api.payment.card.PaymentResponse;
import ru.syrolia.order.payment.card.processors.card.CardPaymetProcess;
import ru.syrolia.order.payment.card.processors.gateline.GatelinePaymetProcess;
import ru.syrolia.order.payment.card.processors.rzd.RzdPaymetProcess;

public class PaymentProcessFactory {

    /**
     * data must be non-null. A null paymentSystem matches neither check and falls through to the
     * card processor.
     */
    public static PaymentProcess create(PaymentResponse data, Injector injector) {
        if (data.paymentSystem == PaymentResponse.PaymentSystem.RZD) {
            RzdPaymetProcess process = new RzdPaymetProcess();
            injector.inject(process);
            return process;
        }

        if (data.paymentSystem == PaymentResponse.PaymentSystem.GATELINE) {
            GatelinePaymetProcess process = new GatelinePaymetProcess();
            injector.inject(process);
            return process;
        }

        CardPaymetProcess process = new CardPaymetProcess();
        injector.inject(process);
        return process;
    }
}
