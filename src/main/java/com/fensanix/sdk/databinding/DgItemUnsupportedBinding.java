/*
 * Declares the abstract binding for the unsupported-message chat item. It holds the expandable
 * description view and the message container, plus the view model that the concrete subclass
 * binds.
 */
package com.fensanix.sdk.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fensanix.sdk.ui.chat.items.unsupported.UnsupportedItemViewModel;
import com.fensanix.sdk.ui.views.ExpandableTextView;

public abstract class DgItemUnsupportedBinding extends ViewDataBinding {

    public final ExpandableTextView description;
    public final ConstraintLayout messageContainer;
    public UnsupportedItemViewModel mViewModel;

    public DgItemUnsupportedBinding(View root,
                                    ExpandableTextView description,
                                    ConstraintLayout messageContainer) {
        super(null, root, 1);
        this.description = description;
        this.messageContainer = messageContainer;
    }
}
