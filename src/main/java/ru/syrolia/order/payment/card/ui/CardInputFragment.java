/*
 * Shows the card entry screen for paying an order: it counts down the time left to pay and, when
 * the pay button is pressed, takes a validated card from the input view and reports it to a single
 * Listener. Arguments travel in the Bundle that newInstance builds, under keys equal to the @Extra
 * field names. If storing the card is offered, a StoreCardDialog asks first and its answer becomes
 * the storeCard flag; otherwise false is passed. The listener is set from outside and cleared on
 * detach, after which results are dropped.
 */
package ru.syrolia.order.payment.card.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import dravolix.anotations.Extra;
import dravolix.fragment.BaseFragment;

import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.order.OrderPreview;
import ru.syrolia.order.payment.card.processors.rzd.card.models.Card;
import ru.syrolia.order.payment.card.processors.rzd.card.ui.CardInputView;
import ru.syrolia.order.ui.views.OrderTimerView;

public class CardInputFragment extends BaseFragment implements ToolbarFragment {

    @BindView(R.id.timer)
    public OrderTimerView timer;

    @BindView(R.id.card_input)
    public CardInputView cardInput;

    @Extra
    public OrderPreview orderPreview;

    /**
     * Decides whether pressing pay opens StoreCardDialog before the card is reported; when false
     * the card is reported with storeCard false.
     */
    @Extra
    public Boolean offerStoreCard = false;
    /**
     * Only forwarded to StoreCardDialog.newInstance.
     */
    @Extra
    public Boolean showRootNotice = false;

    @Inject
    ApiInterface api;

    private Listener listener;

    private void onInputed(Card result, boolean storeCard) {
        // Reads the field into a local once, so the null check and the call use the same
        // reference; with no listener the card is dropped.
        Listener listener = this.listener;
        if (listener != null) {
            listener.onCardInput(result, storeCard);
        }
    }

    public static CardInputFragment newInstance(OrderPreview orderPreview, Boolean offerStoreCard, Boolean isRoot) {

        Bundle args = new Bundle();
        args.putSerializable("orderPreview", orderPreview);
        args.putSerializable("offerStoreCard", offerStoreCard);
        args.putSerializable("showRootNotice", isRoot);
        CardInputFragment fragment = new CardInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setTitle(R.string.order_pay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs in onCreate, so api is set before any view exists.
        getInjector().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.card_input_fragment, inflater);

        OrderTimerView.FinishAction timeoutListener = new OrderTimerView.FinishAction(getActivity(), true);

        // The timer field is used right after createView, so the view binding must already have
        // filled it; orderPreview must also be non-null here.
        timer.setTimeoutListener(timeoutListener).start(orderPreview.timeToPay());

        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the timer before super.onDestroyView, while the bound timer field is still set.
        timer.deattach();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.pay_button)
    public void onPayButtonClick() {
        // getValidCard returns null when the entered card does not pass validation, which leads to
        // the error toast and nothing is reported.
        Card card = cardInput.getValidCard();

        if (card == null) {
            toast(R.string.card_input_error);
        } else {
            if (offerStoreCard) {
                StoreCardDialog dialog = StoreCardDialog.newInstance(showRootNotice);
                // The dialog's Boolean answer is paired with the card captured here and passed on
                // as the storeCard flag.
                dialog.setListener(storeCard -> onInputed(card, storeCard));
                dialog.show(requireActivity().getSupportFragmentManager(), "store_card_dialog");
            } else {
                onInputed(card, false);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCardInput(Card card, boolean storeCard);
    }
}
