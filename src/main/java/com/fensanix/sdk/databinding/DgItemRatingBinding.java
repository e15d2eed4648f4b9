/*
 * Declares the abstract binding for the chat rating item. It holds the close button, comment
 * field, rating bar and send button taken from the layout, plus the view model that a concrete
 * subclass reads when binding.
 */
package com.fensanix.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.fensanix.sdk.ui.chat.items.rate.RateItemViewModel;
import com.fensanix.sdk.ui.views.JivoRatingBar;

public abstract class DgItemRatingBinding extends ViewDataBinding {

    public final AppCompatImageButton close;
    public final TextInputEditText comment;
    public final JivoRatingBar rating;
    public final MaterialButton sendUserInfo;
    public RateItemViewModel mViewModel;

    public DgItemRatingBinding(View root,
                               AppCompatImageButton close,
                               TextInputEditText comment,
                               JivoRatingBar rating,
                               MaterialButton sendUserInfo) {
        // The third argument to the base constructor is the number of observable local fields.
        // Here there is one, the rating state LiveData that the subclass registers as field 0.
        super(null, root, 1);
        this.close = close;
        this.comment = comment;
        this.rating = rating;
        this.sendUserInfo = sendUserInfo;
    }
}
