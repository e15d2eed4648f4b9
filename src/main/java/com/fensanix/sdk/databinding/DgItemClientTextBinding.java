/*
 * Abstract holder for a client text message row, keeping the message, status and time views and
 * the ClientTextItemViewModel variable for an implementation to bind.
 */
package com.fensanix.sdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.ui.chat.items.message.text.client.ClientTextItemViewModel;

public abstract class DgItemClientTextBinding extends ViewDataBinding {
    public final AppCompatTextView message;
    public final AppCompatImageView status;
    public final TextView time;
    // variables
    public ClientTextItemViewModel mViewModel;

    public DgItemClientTextBinding(View root
        , AppCompatTextView message
        , AppCompatImageView status
        , TextView time
    ) {
        // The count 3 reserves three LiveData observer slots, ids 0 to 2, for
        // updateLiveDataRegistration.
        super(null, root, 3);
        this.message = message;
        this.status = status;
        this.time = time;
    }
}
