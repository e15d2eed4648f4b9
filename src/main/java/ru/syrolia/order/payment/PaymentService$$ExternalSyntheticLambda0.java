/*
 * One Predicate class serves four unrelated tests; classId picks the test, and captured holds the
 * value that test needs.
 */
package ru.syrolia.order.payment;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import ru.syrolia.order.api.payment.preview.payment.BasePaymentMethod;
import ru.syrolia.order.api.payment.preview.payment.PaymentMethodType;
import ru.syrolia.order.ui.orderPreview.PaymentMethodsUi;
import ru.syrolia.timetable.api.transfer.Transfer;
import ru.syrolia.timetable.transfers.filters.filters.NoTransitionsFilter;

public final /* synthetic */ class PaymentService$$ExternalSyntheticLambda0 implements Predicate {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object captured;

    public /* synthetic */ PaymentService$$ExternalSyntheticLambda0(Object obj, int i) {
        this.classId = i;
        this.captured = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.classId;
        Object obj2 = this.captured;
        // With classId 0, captured is a list and a payment method passes when its type is in it.
        // With 1, the test goes to PaymentMethodsUi with the captured type. With 2, an Integer
        // passes when it is a key of the captured map. Any other id goes to NoTransitionsFilter
        // with the captured filter and the Transfer.
        switch (i) {
            case 0:
                return ((List) obj2).contains(((BasePaymentMethod) obj).type);
            case 1:
                return PaymentMethodsUi.$r8$lambda$wpLeNdlHBPU5ZDxDyg2h8SW2G9Q((PaymentMethodType) obj2, (BasePaymentMethod) obj);
            case 2:
                return ((Map) obj2).containsKey((Integer) obj);
            default:
                return NoTransitionsFilter.$r8$lambda$wb5bX8FeAxaA53B2dmcobBTrKkU((NoTransitionsFilter) obj2, (Transfer) obj);
        }
    }
}
