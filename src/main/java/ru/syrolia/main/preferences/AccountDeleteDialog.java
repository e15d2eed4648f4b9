/*
 * Bottom sheet offering two ways to contact support. One button opens the support screen through
 * MainActivity, the other starts an email through SupportChatFragment.sendViaEmail with the
 * injected account service.
 */
package ru.syrolia.main.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dravolix.activity.BaseActivity;
import dravolix.fragment.BaseBindingBottomSheetDialogFragment;

import ru.syrolia.databinding.PreferenceAccountDeleteDialogBinding;
import ru.syrolia.main.MainActivity;
import ru.syrolia.support.ui.chat.SupportChatFragment;

public class AccountDeleteDialog extends BaseBindingBottomSheetDialogFragment<PreferenceAccountDeleteDialogBinding> {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PreferenceAccountDeleteDialogBinding binding = createView(inflater, PreferenceAccountDeleteDialogBinding::inflate);

        binding.writeToChat.setOnClickListener(v -> getInstance(MainActivity.class).openSupportFragment());
        // The host activity is cast to BaseActivity, so this dialog must be shown from an activity
        // that extends it.
        binding.writeToEmail.setOnClickListener(v -> SupportChatFragment.sendViaEmail((BaseActivity) requireActivity(), getInjector().accountService()));

        return binding.getRoot();
    }
}
