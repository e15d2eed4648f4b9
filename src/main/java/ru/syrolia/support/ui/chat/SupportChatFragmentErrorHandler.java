/*
 * Serves two roles. As an RxJava Consumer it casts each item to Throwable and passes it to
 * SupportChatFragment.onUserDataError, which ignores it. As a binding factory it inflates the
 * attach-order dialog binding.
 */
package ru.syrolia.support.ui.chat;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import io.reactivex.functions.Consumer;

import dravolix.fragment.BaseBindingFragment;

import ru.syrolia.databinding.SupportChatAttachOrderDialogBinding;

public final class SupportChatFragmentErrorHandler implements BaseBindingFragment.BindingFactory, Consumer {
    @Override
    public final void accept(Object obj) {
        SupportChatFragment.onUserDataError((Throwable) obj);
    }

    @Override
    public final ViewBinding inflate(LayoutInflater layoutInflater) {
        return SupportChatAttachOrderDialogBinding.inflate(layoutInflater);
    }
}
