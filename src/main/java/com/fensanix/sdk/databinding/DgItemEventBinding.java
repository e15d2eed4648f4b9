/*
 * Abstract binding for an event row: one text view and the EventItemViewModel, whose reason and
 * code fill the two observed slots.
 */
package com.fensanix.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.ui.chat.items.event.EventItemViewModel;

public abstract class DgItemEventBinding extends ViewDataBinding {

    public final AppCompatTextView message;
    public static final int initialized = 0;

    public EventItemViewModel mViewModel;

    public DgItemEventBinding(View view, AppCompatTextView message) {
        super(null, view, 2);
        this.message = message;
    }
}
