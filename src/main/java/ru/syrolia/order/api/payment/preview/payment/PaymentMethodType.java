package ru.syrolia.order.api.payment.preview.payment;

import androidx.annotation.DrawableRes;

import ru.syrolia.R;

/**
 * Each type has a drawable for its icon. SAMSUNG_PAY and QUASAVIA share the same drawable.
 */
public enum PaymentMethodType {
    CARD(R.drawable.card_visa),
    GOOGLE_PAY(R.drawable.card_mir),
    SAMSUNG_PAY(R.drawable.card_master),
    QUASAVIA(R.drawable.card_master);

    private final int imageResId;

    PaymentMethodType(@DrawableRes int imageResId) {
        this.imageResId = imageResId;
    }

    @DrawableRes
    public int getImageResId() {
        return imageResId;
    }
}
