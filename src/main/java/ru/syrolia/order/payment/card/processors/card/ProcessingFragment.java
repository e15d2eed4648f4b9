/*
 * Builds the payment processing screen, which takes its arguments from a Bundle and supplies a
 * BasePaymentWebViewClient. The web view client also drives this fragment's progress bar.
 */
package ru.syrolia.order.payment.card.processors.card;

import android.os.Bundle;

import ru.syrolia.di.Injector;
import ru.syrolia.models.PaymentUrls;
import ru.syrolia.order.api.payment.preview.BaseOrderPreviewResponse;
import ru.syrolia.order.payment.BaseProcessingFragment;
import ru.syrolia.order.payment.card.BasePaymentWebViewClient;

public class ProcessingFragment extends BaseProcessingFragment {

    /**
     * Puts the payment URLs, the time to pay and the sale order id into the arguments under fixed
     * string keys. Anything that reads them back must use the same keys.
     */
    public static ProcessingFragment newInstance(PaymentUrls urls, BaseOrderPreviewResponse.TimeToPay timeToPay, int saleOrderId) {
        Bundle args = new Bundle();
        args.putSerializable("paymentUrls", urls);
        args.putSerializable("timeToPay", timeToPay);
        args.putInt("saleOrderId", saleOrderId);
        ProcessingFragment processingFragment = new ProcessingFragment();
        processingFragment.setArguments(args);
        return processingFragment;
    }

    @Override
    public BasePaymentWebViewClient factoryWebViewClient(Injector injector, int saleOrderId) {
        // paymentUrls and listener come from the base fragment. The two method references let the
        // web view client show and hide this fragment's progress bar.
        return new BasePaymentWebViewClient(paymentUrls, listener, injector, saleOrderId)
                .progressListener(ProcessingFragment.this::showProgressBar, ProcessingFragment.this::hideProgressBar);
    }
}
