/*
 * Abstract binding for the contact form item: it holds the placeholder text, the send button, the
 * email, name and phone fields, and the view model that its implementation observes.
 */
package com.fensanix.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.fensanix.sdk.ui.chat.items.contacts.ContactFormItemViewModel;

public abstract class DgItemContactFormBinding extends ViewDataBinding {

    public final AppCompatTextView contactFormPlaceholder;
    public static final int initialized = 0;

    /**
     * Set through setViewModel in the implementation, which then schedules a rebind; when it is
     * null every field binds empty or false.
     */
    public ContactFormItemViewModel mViewModel;

    public final MaterialButton sendUserInfo;

    public final TextInputEditText userEmail;

    public final TextInputEditText userName;

    public final TextInputEditText userPhone;

    public DgItemContactFormBinding(View view, AppCompatTextView contactFormPlaceholder, MaterialButton sendUserInfo, TextInputEditText userEmail, TextInputEditText userName, TextInputEditText userPhone) {
        // Nine observed slots, numbered 0 to 8 by the implementation's LiveData registrations.
        super(null, view, 9);
        this.contactFormPlaceholder = contactFormPlaceholder;
        this.sendUserInfo = sendUserInfo;
        this.userEmail = userEmail;
        this.userName = userName;
        this.userPhone = userPhone;
    }
}
