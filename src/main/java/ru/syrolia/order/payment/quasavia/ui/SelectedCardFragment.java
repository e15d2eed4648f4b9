/*
 * A confirmation sheet for paying with one chosen card. It shows the card row through
 * SelectCardListItemHolder on a transparent background and a pay button titled with the amount.
 * The card and the amount arrive as arguments written by newInstance. A tap passes the card to
 * CallbacksInterface only once per fragment instance.
 */
package ru.syrolia.order.payment.quasavia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dravolix.anotations.Extra;
import dravolix.fragment.BaseBindingFragment;
import dravolix.fragment.FragmentBuilder;

import ru.syrolia.R;
import ru.syrolia.databinding.QuasaviaCardSelectedBinding;
import ru.syrolia.order.api.payment.card.PaymentResponse;

public class SelectedCardFragment extends BaseBindingFragment<QuasaviaCardSelectedBinding> {

    @Extra
    public PaymentResponse.Card card;

    @Extra
    public int amount;

    // Guards against paying twice on repeated clicks
    private boolean payButtonClicked;

    private void onPayButtonClick(View v) {
        // The flag is set before the callback and is not reset anywhere in this class, so later
        // taps on this instance are ignored.
        if (payButtonClicked) return;

        payButtonClicked = true;
        getInstance(CallbacksInterface.class).onPayWithSelectedCardClicked(card);
    }

    public static SelectedCardFragment newInstance(int amount, PaymentResponse.Card selectedCard) {
        return FragmentBuilder.create(SelectedCardFragment.class)
                .argSerializable("card", selectedCard)
                .argInt("amount", amount)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QuasaviaCardSelectedBinding binding = createView(inflater, QuasaviaCardSelectedBinding::inflate);

        binding.title.sheetTitle.setText(R.string.approve_payment);

        SelectCardListItemHolder.bind(card, binding.card);
        binding.card.getRoot().setBackgroundResource(R.color.transparent);
        // The amount is the int passed to newInstance, formatted as currency by RenderUtils.
        RenderUtils.renderPayButtonTitle(amount, binding.buttonPay, getResources());

        binding.buttonPay.setOnClickListener(this::onPayButtonClick);

        return binding.getRoot();
    }
}
