/*
 * Login screen fragment that sets up the social sign-in methods and wires the buttons. onCreate
 * builds an AuthMethodBundle and hands each method this fragment, so the methods are ready before
 * any button click. onCreateView inflates the layout under the login theme, shows the optional
 * hint, attaches click handlers and, on a fresh start, places the phone check form. The Google and
 * VK buttons start the matching method from the bundle, while the Rzd button swaps LoginFragment's
 * container to a new RzdLoginFragment.
 */
package ru.syrolia.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;


import dravolix.anotations.Extra;
import dravolix.fragment.BaseBindingFragment;
import dravolix.fragment.FragmentBuilder;

import ru.syrolia.R;
import ru.syrolia.api.users.AccountType;
import ru.syrolia.common.activities.OnBackPressed;
import ru.syrolia.databinding.FragmentLoginMainBinding;
import ru.syrolia.login.methods.AuthMethodBundle;
import ru.syrolia.login.methods.AuthMethodInterface;
import ru.syrolia.login.methods.rzd.RzdLoginFragment;
import ru.syrolia.login.methods.sms.PhoneCheckFragment;

public class MainLoginFragment extends BaseBindingFragment<FragmentLoginMainBinding> implements OnBackPressed,
        OnBackPressed.Handler {
    public AuthMethodBundle methods;
    @Extra
    public Integer hintTextResId = 0;

    /**
     * Stores the hint resource id as an int argument keyed "hintTextResId", the name of the field
     * that holds it.
     */
    public static MainLoginFragment newInstance(int hintTextResId) {
        return (MainLoginFragment) FragmentBuilder.create(MainLoginFragment.class)
                .argInt("hintTextResId", hintTextResId)
                .build();
    }

    @Override
    public boolean onBackPressed() {
        return handleChildBackPress(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        methods = new AuthMethodBundle();
        // Method setup runs here, in onCreate, because VkAuthMethod registers its activity result
        // launcher during it, and that registration has to be in place before any click calls
        // start.
        methods.methods().forEach(this::initAuthMethod);
    }

    private void initAuthMethod(AuthMethodInterface method) {
        method.onCreate(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with a ContextThemeWrapper applies Theme_Login to this layout only,
        // without changing the activity's theme.
        LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_Login));
        FragmentLoginMainBinding binding = createView(themedInflater, FragmentLoginMainBinding::inflate);

        if (hintTextResId != null) {
            String hintText = getString(hintTextResId);
            binding.loginHint.setText(hintText);
        }

        binding.signWithRzd.setOnClickListener(this::onSignWithRzdClick);
        binding.signWithGoogle.setOnClickListener(this::onSignWithGoogleClick);
        binding.signWithVk.setOnClickListener(this::onSignWithVkClick);

        // On restore the phone form is brought back by the fragment manager.
        if (savedInstanceState == null) {
            setFragment(R.id.phone_method_container,
                    PhoneCheckFragment.newInstance(R.style.Theme_Login, PhoneCheckFragment.Mode.AUTH), null);
        }

        return binding.getRoot();
    }

    public void onSignWithGoogleClick(View view) {
        methods.get(AccountType.GOOGLE).start(this);
    }

    public void onSignWithVkClick(View view) {
        methods.get(AccountType.VK).start(this);
    }

    public void onSignWithRzdClick(View view) {
        getInstance(LoginFragment.class).setFragment(
                R.id.container,
                new RzdLoginFragment(),
                null
        );
    }
}
