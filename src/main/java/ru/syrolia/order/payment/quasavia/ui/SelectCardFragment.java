/*
 * Shows a sheet that lists the saved cards of a QuasaviaPaymentMethod, plus a pay-with-new-card
 * button. newInstance stores the method as a serialized argument, which is read back into the
 * @Extra field. onCreateView inflates one row per card, fills it through SelectCardListItemHolder,
 * and sends taps to the CallbacksInterface obtained from getInstance.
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
import ru.syrolia.databinding.QuasaviaSelectCardFragmentBinding;
import ru.syrolia.databinding.QuasaviaSelectCardListItemBinding;
import ru.syrolia.order.api.payment.card.PaymentResponse;
import ru.syrolia.order.api.payment.preview.payment.QuasaviaPaymentMethod;

public class SelectCardFragment extends BaseBindingFragment<QuasaviaSelectCardFragmentBinding> {

    /**
     * Read from the "method" argument set in newInstance; if its card list is empty, the sheet
     * shows only the new-card button.
     */
    @Extra
    public QuasaviaPaymentMethod method;

    private void selectCard(PaymentResponse.Card card, View v) {
        getInstance(CallbacksInterface.class).onCardSelected(card);
    }

    private void payWithNewCard(View view) {
        getInstance(CallbacksInterface.class).onPayWithNewCard();
    }

    public static SelectCardFragment newInstance(QuasaviaPaymentMethod method) {
        return FragmentBuilder.create(SelectCardFragment.class)
                .argSerializable("method", method)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QuasaviaSelectCardFragmentBinding binding = createView(inflater, QuasaviaSelectCardFragmentBinding::inflate);

        binding.title.sheetTitle.setText(R.string.select_card_for_payment);

        for (PaymentResponse.Card card : method.cards) {
            // The row is inflated against the root for layout parameters but not attached, and it
            // is added to the container explicitly below.
            QuasaviaSelectCardListItemBinding itemBinding = QuasaviaSelectCardListItemBinding.inflate(inflater, binding.getRoot(), false);
            SelectCardListItemHolder.bind(card, itemBinding);
            // Each row's lambda captures its own card, so a tap reports exactly that card.
            itemBinding.getRoot().setOnClickListener(v -> selectCard(card, v));
            binding.container.addView(itemBinding.getRoot());
        }

        binding.payWithNewCard.setOnClickListener(this::payWithNewCard);

        return binding.getRoot();
    }
}
