/*
 * Binds the contact form item to ContactFormItemViewModel: entered name, phone and email,
 * per-field validity icons, the send button's enabled state, input locking and a placeholder shown
 * after sending. Edits flow back through the three $1 listeners, and a click reaches
 * _internalCallbackOnClick, which stores a ContactForm in the model's repository. onFieldChange
 * sets one bit per observed LiveData (1 to 256), setViewModel sets 1024 and invalidateAll sets
 * 2048. executeBindings applies the pending bits, and bits 4096 to 32768 are set only within a
 * pass.
 */
package com.fensanix.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fensanix.sdk.generated.callback.OnClickListener;
import com.fensanix.sdk.model.repository.contacts.ContactForm;
import com.fensanix.sdk.ui.chat.items.contacts.ContactFormItemViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.fensanix.sdk.BR;

import ru.syrolia.R;

public final class DgItemContactFormBindingImpl extends DgItemContactFormBinding implements OnClickListener.Listener {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    /**
     * Click callback with id 1, created in the constructor and attached to the send button on a
     * full invalidation.
     */
    public final OnClickListener mCallback8;

    public final AppCompatTextView mboundView8;
    /**
     * mboundView1, 3 and 5 wrap the name, phone and email fields in slots 2, 4 and 6; mboundView8
     * is the text whose visibility follows sending.
     */
    public final TextInputLayout mboundView1;
    public final TextInputLayout mboundView3;
    public final TextInputLayout mboundView5;
    /**
     * Listener id 0; the name and phone listeners use 1 and 2.
     */
    public final DgItemContactFormBindingImpl$1 userEmailandroidTextAttrChanged;

    public final DgItemContactFormBindingImpl$1 userNameandroidTextAttrChanged;
    public final DgItemContactFormBindingImpl$1 userPhoneandroidTextAttrChanged;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // contactFormPlaceholder goes into slot 9 by its id; slots 0 to 8 are found through the
        // tags the constructor then clears.
        sparseIntArray.put(R.id.contactFormPlaceholder, 9);
    }

    public DgItemContactFormBindingImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 10, sViewsWithIds));
    }

    // The views are mapped once and shared with the superclass constructor.
    private DgItemContactFormBindingImpl(View view, Object[] bindings) {
        super(view, (AppCompatTextView) bindings[9], (MaterialButton) bindings[7], (TextInputEditText) bindings[6], (TextInputEditText) bindings[2], (TextInputEditText) bindings[4]);
        this.userEmailandroidTextAttrChanged = new DgItemContactFormBindingImpl$1(this, 0);
        this.userNameandroidTextAttrChanged = new DgItemContactFormBindingImpl$1(this, 1);
        this.userPhoneandroidTextAttrChanged = new DgItemContactFormBindingImpl$1(this, 2);
        this.mDirtyFlags = -1L;
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        this.mboundView1 = (TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextInputLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextInputLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.sendUserInfo.setTag(null);
        this.userEmail.setTag(null);
        this.userName.setTag(null);
        this.userPhone.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback8 = new OnClickListener(this, 1);
        synchronized (this) {
            // Starting at 2048 alone makes the first pass attach the click listener and text
            // watchers and, since 2048 is in every data mask, bind every value.
            this.mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    /**
     * callbackId is not read, so any callback routed here submits the form.
     */
    public final void _internalCallbackOnClick(int callbackId) {
        ContactFormItemViewModel contactFormItemViewModel = this.mViewModel;
        if (contactFormItemViewModel == null) {
            return;
        }
        // Name, phone and email must each hold a value; a null one throws IllegalStateException
        // naming the LiveData class, and nothing is stored.
        Object value = contactFormItemViewModel.name.getValue();
        if (value == null) {
            throw new IllegalStateException("Value is null for ".concat(contactFormItemViewModel.name.getClass().getSimpleName()));
        }
        String name = (String) value;
        Object value2 = contactFormItemViewModel.phone.getValue();
        if (value2 == null) {
            throw new IllegalStateException("Value is null for ".concat(contactFormItemViewModel.phone.getClass().getSimpleName()));
        }
        String phone = (String) value2;
        Object value3 = contactFormItemViewModel.email.getValue();
        if (value3 == null) {
            throw new IllegalStateException("Value is null for ".concat(contactFormItemViewModel.email.getClass().getSimpleName()));
        }
        // The form carries the current time in milliseconds and is handed to the repository with
        // name, phone and email in that order.
        contactFormItemViewModel.contactFormRepository.setContactForm(new ContactForm(name, phone, (String) value3, System.currentTimeMillis()));
    }

    public final void executeBindings() {
        long dirtyFlags;
        boolean canSend;
        boolean isNameValid;
        boolean isEmailValid;
        boolean isPhoneValid;
        String email;
        boolean hasSentContacts;
        boolean fieldsEnabled;
        String phone;
        String name;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ContactFormItemViewModel contactFormItemViewModel = this.mViewModel;
        // 3583 is 2048 + 1024 + the nine LiveData bits (511); each mask below is 3072 plus its own
        // bits, e.g. 3074 = 3072 + 2 for isNameValid.
        if ((dirtyFlags & 3583) != 0) {
            if ((dirtyFlags & 3073) != 0) {
                MediatorLiveData canSendData = contactFormItemViewModel != null ? contactFormItemViewModel.canSend : null;
                updateLiveDataRegistration(0, canSendData);
                // safeUnbox turns a missing Boolean into false, so the button stays disabled while
                // canSend has no value.
                canSend = ViewDataBinding.safeUnbox(canSendData != null ? (Boolean) canSendData.getValue() : null);
            } else {
                canSend = false;
            }
            if ((dirtyFlags & 3074) != 0) {
                MediatorLiveData isNameValidData = contactFormItemViewModel != null ? contactFormItemViewModel.isNameValid : null;
                updateLiveDataRegistration(1, isNameValidData);
                isNameValid = ViewDataBinding.safeUnbox(isNameValidData != null ? (Boolean) isNameValidData.getValue() : null);
            } else {
                isNameValid = false;
            }
            if ((dirtyFlags & 3076) != 0) {
                MediatorLiveData isEmailValidData = contactFormItemViewModel != null ? contactFormItemViewModel.isEmailValid : null;
                updateLiveDataRegistration(2, isEmailValidData);
                isEmailValid = ViewDataBinding.safeUnbox(isEmailValidData != null ? (Boolean) isEmailValidData.getValue() : null);
            } else {
                isEmailValid = false;
            }
            if ((dirtyFlags & 3080) != 0) {
                MediatorLiveData isPhoneValidData = contactFormItemViewModel != null ? contactFormItemViewModel.isPhoneValid : null;
                updateLiveDataRegistration(3, isPhoneValidData);
                isPhoneValid = ViewDataBinding.safeUnbox(isPhoneValidData != null ? (Boolean) isPhoneValidData.getValue() : null);
            } else {
                isPhoneValid = false;
            }
            if ((dirtyFlags & 3088) != 0) {
                MediatorLiveData emailData = contactFormItemViewModel != null ? contactFormItemViewModel.email : null;
                updateLiveDataRegistration(4, emailData);
                email = emailData != null ? (String) emailData.getValue() : null;
            } else {
                email = null;
            }
            // 3360 is 3072 + 32 + 256, so a change to either hasSentContacts or hasAgentsOnline
            // re-reads hasSentContacts here.
            if ((dirtyFlags & 3360) != 0) {
                MediatorLiveData hasSentContactsData = contactFormItemViewModel != null ? contactFormItemViewModel.hasSentContacts : null;
                updateLiveDataRegistration(5, hasSentContactsData);
                hasSentContacts = ViewDataBinding.safeUnbox(hasSentContactsData != null ? (Boolean) hasSentContactsData.getValue() : null);
                if (hasSentContacts) {
                    // 8192 records that contacts were sent in this pass and gates reading
                    // hasAgentsOnline below; 4096 is never tested again.
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
                if ((dirtyFlags & 3104) != 0) {
                    // The inputs stay enabled only until contacts are sent, and the 3104 test
                    // leaves out passes triggered only by bit 256.
                    fieldsEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!hasSentContacts));
                } else {
                    fieldsEnabled = false;
                }
            } else {
                fieldsEnabled = false;
                hasSentContacts = false;
            }
            if ((dirtyFlags & 3136) != 0) {
                MediatorLiveData phoneData = contactFormItemViewModel != null ? contactFormItemViewModel.phone : null;
                updateLiveDataRegistration(6, phoneData);
                phone = phoneData != null ? (String) phoneData.getValue() : null;
            } else {
                phone = null;
            }
            if ((dirtyFlags & 3200) != 0) {
                MediatorLiveData nameData = contactFormItemViewModel != null ? contactFormItemViewModel.name : null;
                updateLiveDataRegistration(7, nameData);
                name = nameData != null ? (String) nameData.getValue() : null;
            } else {
                name = null;
            }
        } else {
            canSend = false;
            isNameValid = false;
            isEmailValid = false;
            isPhoneValid = false;
            email = null;
            fieldsEnabled = false;
            hasSentContacts = false;
            phone = null;
            name = null;
        }
        // The placeholder is visible only when contacts were sent and no agent is online.
        int placeholderVisibility;
        // Example: with contacts sent, hasAgentsOnline turns false; bit 256 enters the 3360
        // branch, 8192 gets set, and the value 0 (View.VISIBLE) shows the placeholder.
        if ((dirtyFlags & 8192) != 0) {
            MediatorLiveData hasAgentsOnlineData = contactFormItemViewModel != null ? contactFormItemViewModel.hasAgentsOnline : null;
            updateLiveDataRegistration(8, hasAgentsOnlineData);
            boolean hasAgentsOnline = ViewDataBinding.safeUnbox(hasAgentsOnlineData != null ? (Boolean) hasAgentsOnlineData.getValue() : null);
            dirtyFlags |= hasAgentsOnline ? 32768 : 16384;
            placeholderVisibility = hasAgentsOnline ? 8 : 0;
        } else {
            placeholderVisibility = 0;
        }
        if ((dirtyFlags & 3360) != 0) {
            // With nothing sent this forces 8 (View.GONE) whatever hasAgentsOnline holds.
            if (!hasSentContacts) {
                placeholderVisibility = 8;
            }
        } else {
            // This value is never applied, since setVisibility below uses the same 3360 test.
            placeholderVisibility = 0;
        }
        if ((dirtyFlags & 3104) != 0) {
            this.mboundView1.setEnabled(fieldsEnabled);
            this.mboundView3.setEnabled(fieldsEnabled);
            this.mboundView5.setEnabled(fieldsEnabled);
        }
        if ((dirtyFlags & 3074) != 0) {
            TextInputLayout textInputLayout = this.mboundView1;
            Intrinsics.checkNotNullParameter(textInputLayout, "view");
            textInputLayout.setEndIconVisible(isNameValid);
        }
        if ((dirtyFlags & 3080) != 0) {
            TextInputLayout textInputLayout2 = this.mboundView3;
            Intrinsics.checkNotNullParameter(textInputLayout2, "view");
            textInputLayout2.setEndIconVisible(isPhoneValid);
        }
        if ((dirtyFlags & 3076) != 0) {
            TextInputLayout textInputLayout3 = this.mboundView5;
            Intrinsics.checkNotNullParameter(textInputLayout3, "view");
            textInputLayout3.setEndIconVisible(isEmailValid);
        }
        if ((dirtyFlags & 3360) != 0) {
            this.mboundView8.setVisibility(placeholderVisibility);
        }
        if ((dirtyFlags & 3073) != 0) {
            this.sendUserInfo.setEnabled(canSend);
        }
        // Listeners are attached only on a full invalidation, so setViewModel swaps data without
        // adding watchers again.
        if ((dirtyFlags & 2048) != 0) {
            this.sendUserInfo.setOnClickListener(this.mCallback8);
            TextViewBindingAdapter.setTextWatcher(this.userEmail, null, null, null, this.userEmailandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.userName, null, null, null, this.userNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.userPhone, null, null, null, this.userPhoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 3088) != 0) {
            // The adapter leaves the field alone when its text already matches, so a value that a
            // $1 listener wrote back is not written into the field again.
            TextViewBindingAdapter.setText(this.userEmail, email);
        }
        if ((dirtyFlags & 3200) != 0) {
            TextViewBindingAdapter.setText(this.userName, name);
        }
        if ((dirtyFlags & 3136) != 0) {
            TextViewBindingAdapter.setText(this.userPhone, phone);
        }
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Slot n sets bit 1 << n, e.g. slot 5 (hasSentContacts) sets 32 and slot 8 (hasAgentsOnline)
     * sets 256; only fieldId 0 counts.
     */
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1:
                LiveData liveData2 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            case 2:
                LiveData liveData3 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            case 3:
                LiveData liveData4 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                    return true;
                }
                return false;
            case 4:
                MediatorLiveData mediatorLiveData = (MediatorLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 16;
                    }
                    return true;
                }
                return false;
            case 5:
                LiveData liveData5 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 32;
                    }
                    return true;
                }
                return false;
            case 6:
                MediatorLiveData mediatorLiveData2 = (MediatorLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 64;
                    }
                    return true;
                }
                return false;
            case 7:
                MediatorLiveData mediatorLiveData3 = (MediatorLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 128;
                    }
                    return true;
                }
                return false;
            case 8:
                LiveData liveData6 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 256;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2048 also re-attaches the click listener and text watchers on the next pass.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ContactFormItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ContactFormItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 1024 lies in every data mask but is not 2048, so all values rebind and the
            // registrations move to the new model's LiveData while listeners stay in place.
            mDirtyFlags |= 0x400L;
        }
        requestRebind();
    }
}
