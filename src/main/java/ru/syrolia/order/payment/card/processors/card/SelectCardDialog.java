/*
 * Shows a dialog that lists saved cards and lets the user pay with one of them or with another
 * card. Cards and the order preview travel in the fragment arguments and are read back in
 * onCreate. Picking a card, or pressing the positive button, sends an orderPay request. While it
 * runs the dialog shows a progress view. A successful response goes to the Listener and closes the
 * dialog, and a failure replaces the list with an error message.
 */
package ru.syrolia.order.payment.card.processors.card;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dravolix.fragment.BaseDialogFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.OrderPreview;
import ru.syrolia.order.api.payment.card.PaymentRequest;
import ru.syrolia.order.api.payment.card.PaymentResponse;
import ru.syrolia.order.api.payment.preview.BaseOrderPreviewResponse;
import ru.syrolia.order.payment.card.ui.CardInterface;
import ru.syrolia.order.payment.card.ui.CardListAdapter;

public class SelectCardDialog extends BaseDialogFragment {

    /**
     * Bundle keys, written in newInstance and read in onCreate.
     */
    private static final String ARG_CARDS = "cards";
    private static final String ARG_ORDER_PREVIEW = "orderPreview";

    /**
     * These views are bound by bindView in onCreateDialog and are null until then.
     */
    @BindView(R.id.list)
    ListView cardsList;
    @BindView(R.id.progressLayout)
    View progressLayout;
    @BindView(R.id.error)
    TextView error;

    /**
     * Filled by getInjector().inject in onCreate.
     */
    @Inject
    ApiInterface api;
    @Inject
    PreferencesManager preferences;
    @Inject
    CurrentOrder currentOrder;

    private List<CardInterface> cards;
    /**
     * Held only in this field and not in the arguments, so it stays null unless setListener has
     * been called on this instance.
     */
    private Listener listener;
    private OrderPreview orderPreview;

    public static SelectCardDialog newInstance(List<CardInterface> cards, OrderPreview orderPreview) {
        SelectCardDialog selectCardDialog = new SelectCardDialog();
        Bundle args = new Bundle();
        // Copied into an ArrayList, because putSerializable needs a Serializable value and a List
        // is not one in general.
        args.putSerializable(ARG_CARDS, new ArrayList<>(cards));
        args.putSerializable(ARG_ORDER_PREVIEW, orderPreview);
        selectCardDialog.setArguments(args);
        return selectCardDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before anything else, because api, preferences and currentOrder are read
        // in later callbacks.
        getInjector().inject(this);
        cards = (List<CardInterface>)getArguments().getSerializable(ARG_CARDS);
        // The stored preview is cast back to BaseOrderPreviewResponse before it is kept as an
        // OrderPreview.
        orderPreview = (BaseOrderPreviewResponse) getArguments().getSerializable(ARG_ORDER_PREVIEW);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CardListAdapter adapter = new CardListAdapter(getActivity(), cards);

        // The inflated view has no parent, because AlertDialog attaches it through setView.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_select_card_bindings, null);
        bindView(view);

        cardsList.setOnItemClickListener(this::onCardSelect);
        cardsList.setAdapter(adapter);
        // The progress view starts hidden, so the card list shows first.
        progressLayout.setVisibility(View.GONE);

        // The positive button gets a null listener here and receives its real handler in onResume.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.select_card_for_payment)
                .setView(view)
                .setPositiveButton(R.string.pay_with_another_card, null)
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The button exists only once the dialog has been shown. A handler set directly on it
        // replaces AlertDialog's default behaviour, so a click no longer dismisses the dialog
        // while the request runs.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(this::onPayWithAnotherCard);
        }
    }

    private void onCardSelect(AdapterView<?> parent, View view, int position, long id) {
        // Reads the card back from the adapter's data at the clicked position and casts it to
        // PaymentResponse.Card to get its id.
        PaymentResponse.Card card = (PaymentResponse.Card) ((CardListAdapter)parent.getAdapter()).data.get(position);

        PaymentRequest paymentRequest = new PaymentRequest(orderPreview.saleOrderId(), preferences.getOrderEmail(),
                currentOrder.additionalServices());
        // The cardId tells the orderPay request which saved card to charge.
        paymentRequest.cardId = card.id;

        // showProgress runs on subscribe, before the request. The result goes to
        // onLoadPaymentResponse and any error goes to showError.
        disposables.add(loader(api.orderPay(paymentRequest))
                .doOnSubscribe(disposable -> showProgress())
                .subscribe(this::onLoadPaymentResponse, this::showError));
    }

    /**
     * With no listener the response cannot be passed on, so an error message is shown instead. On
     * success the response data goes to the listener and then the dialog is dismissed.
     */
    private void onLoadPaymentResponse(ApiResponse<PaymentResponse> response) {
        if (listener == null) {
            showError(new Exception(getString(R.string.pay_error_try_again)));
            return;
        }
        listener.onLoadPaymentUrl(response.data);
        dismiss();
    }

    /**
     * This builds the same request as onCardSelect but has no cardId, and sets withCards to false
     * instead.
     */
    private void onPayWithAnotherCard(View view) {
        if (listener == null) {
            showError(new Exception(getString(R.string.pay_error_try_again)));
            return;
        }

        PaymentRequest paymentRequest = new PaymentRequest(orderPreview.saleOrderId(), preferences.getOrderEmail(),
                currentOrder.additionalServices());
        paymentRequest.withCards = false;

        disposables.add(loader(api.orderPay(paymentRequest))
                .doOnSubscribe(disposable -> showProgress())
                .subscribe(this::onLoadPaymentResponse, this::showError));
    }

    /**
     * Hides the list, progress view and positive button and shows the throwable's message. It also
     * makes the dialog cancelable again, so the user can close it. It does nothing once the dialog
     * is gone.
     */
    private void showError(Throwable throwable) {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null)
            return;

        dialog.setCancelable(true);
        dialog.setTitle(null);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
        cardsList.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        error.setText(throwable.getMessage());
    }

    private void showProgress() {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null)
            return;

        // The dialog is made non-cancelable while the request runs. The list and positive button
        // are hidden so no second request can be started.
        dialog.setCancelable(false);
        dialog.setTitle(null);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
        cardsList.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onLoadPaymentUrl(PaymentResponse data);
    }
}
