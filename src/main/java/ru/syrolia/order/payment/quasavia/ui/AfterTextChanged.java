/*
 * TextWatcher with empty before- and on-change callbacks, so implementers supply only
 * afterTextChanged, for example as a lambda.
 */
package ru.syrolia.order.payment.quasavia.ui;

import android.text.TextWatcher;

public interface AfterTextChanged extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
