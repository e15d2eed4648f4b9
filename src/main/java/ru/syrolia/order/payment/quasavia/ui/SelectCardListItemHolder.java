/*
 * Fills one card row with the card number, an expiry-and-issuer line and an image. The image uses
 * the bank logo URL loaded with Picasso when there is one, falls back to the card type's icon, and
 * otherwise is set to INVISIBLE, which keeps its layout space.
 */
package ru.syrolia.order.payment.quasavia.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ru.syrolia.databinding.QuasaviaSelectCardListItemBinding;
import ru.syrolia.order.api.payment.card.PaymentResponse;
import ru.syrolia.order.payment.card.processors.rzd.card.models.CardType;

class SelectCardListItemHolder {

    public static void bind(PaymentResponse.Card card, QuasaviaSelectCardListItemBinding binding) {
        binding.number.setText(card.pan());
        TextView name = binding.name;
        name.setText(name(name.getContext(), card));

        if (card.bankInfo != null && card.bankInfo.logoUrl != null) {
            binding.cardImage.setVisibility(View.VISIBLE);
            Picasso.get().load(card.bankInfo.logoUrl).into(binding.cardImage, null);
        } else if (notEmptyType(card)) {
            binding.cardImage.setVisibility(View.VISIBLE);
            binding.cardImage.setImageResource(card.type.getIcon());
        } else {
            binding.cardImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The expiry date always comes first. When a bank or a type is known, four spaces follow, then
     * the bank name, then " / " and the type name if both are present; with only a type, the type
     * name follows the spaces directly.
     */
    private static String name(Context context, PaymentResponse.Card card) {
        StringBuilder builder = new StringBuilder(card.expDate());
        if (card.bankInfo != null || notEmptyType(card)) {
            builder.append("    ");

            if (card.bankInfo != null) {
                builder.append(card.bankInfo.name);

                if (notEmptyType(card)) {
                    builder.append(" / ");
                }
            }

            if (notEmptyType(card)) {
                builder.append(context.getString(card.type.getName()));
            }
        }

        return builder.toString();
    }

    /**
     * A null or UNKNOWN type counts as absent, so neither its icon nor its name is shown.
     */
    private static boolean notEmptyType(PaymentResponse.Card card) {
        return card.type != null && card.type != CardType.UNKNOWN;
    }
}
