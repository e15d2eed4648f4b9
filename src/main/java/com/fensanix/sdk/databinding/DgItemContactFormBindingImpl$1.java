/*
 * Carries typed text from one contact form field back to the view model, with a single class
 * serving all three fields, told apart by the id given at construction.
 */
package com.fensanix.sdk.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MediatorLiveData;

import com.fensanix.sdk.ui.chat.items.contacts.ContactFormItemViewModel;

public final class DgItemContactFormBindingImpl$1 implements InverseBindingListener {

    /**
     * 0 is email, 1 is name, and any other value is phone.
     */
    public final int $r8$classId;
    public final DgItemContactFormBindingImpl binding;

    public DgItemContactFormBindingImpl$1(DgItemContactFormBindingImpl dgItemContactFormBindingImpl, int classId) {
        this.$r8$classId = classId;
        this.binding = dgItemContactFormBindingImpl;
    }

    /**
     * Copies the edited field's text into the matching view model LiveData. Nothing is stored
     * while the binding has no view model.
     */
    @Override
    public void onChange() {
        String text;
        // The same id picks the view here and the LiveData below; for example, id 1 reads userName
        // and writes name.
        switch ($r8$classId) {
            case 0:
                text = TextViewBindingAdapter.getTextString(binding.userEmail);
                break;
            case 1:
                text = TextViewBindingAdapter.getTextString(binding.userName);
                break;
            default:
                text = TextViewBindingAdapter.getTextString(binding.userPhone);
                break;
        }
        ContactFormItemViewModel viewModel = binding.mViewModel;
        if (viewModel == null) {
            return;
        }
        MediatorLiveData<String> field;
        switch ($r8$classId) {
            case 0:
                field = viewModel.email;
                break;
            case 1:
                field = viewModel.name;
                break;
            default:
                field = viewModel.phone;
                break;
        }
        // A model whose LiveData is null is skipped rather than throwing.
        if (field != null) {
            field.setValue(text);
        }
    }
}
