/*
 * Fragment that opens the card payment page. newInstance builds its arguments, and
 * factoryWebViewClient supplies the client that fills in and submits the card. The card field is
 * marked @Extra, and progressBar is bound by the generated view binding.
 */
package ru.syrolia.order.payment.card.processors.rzd.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import dravolix.anotations.Extra;

import ru.syrolia.di.Injector;
import ru.syrolia.models.PaymentUrls;
import ru.syrolia.order.api.payment.preview.BaseOrderPreviewResponse;
import ru.syrolia.order.payment.BaseProcessingFragment;
import ru.syrolia.order.payment.card.BasePaymentWebViewClient;
import ru.syrolia.order.payment.card.processors.rzd.card.models.Card;

public class ProcessingFragment extends BaseProcessingFragment {
  @Extra
  public Card card;

  @BindView(android.R.id.progress)
  public View progressBar;

  /**
   * Each argument key matches its field name, so card is stored under "card". Card must be
   * Serializable to go through putSerializable.
   */
  public static ProcessingFragment newInstance(Card card, PaymentUrls paymentUrls, BaseOrderPreviewResponse.TimeToPay timeToPay, int saleOrderId) {
    Bundle args = new Bundle();
    args.putSerializable("paymentUrls", paymentUrls);
    args.putSerializable("timeToPay", timeToPay);
    args.putInt("saleOrderId", saleOrderId);
    args.putSerializable("card", card);
    ProcessingFragment processingFragment = new ProcessingFragment();
    processingFragment.setArguments(args);
    return processingFragment;
  }

  @Override
  public BasePaymentWebViewClient factoryWebViewClient(Injector injector, int saleOrderId) {
    // The application context is passed, not the fragment's activity, and the client uses it only
    // to open the bundled certificate. Its progress callbacks show and hide this fragment's
    // progress bar.
    return new PaymentWebViewClient(requireContext().getApplicationContext(), card, paymentUrls, listener, injector, saleOrderId)
        .progressListener(this::showProgressBar, this::hideProgressBar);
  }
}
