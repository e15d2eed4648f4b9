/*
 * Fills the app info page with a version line and two links that open legal documents in
 * UrlActivity.
 */
package ru.syrolia.support.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dravolix.fragment.BaseBindingFragment;

import ru.syrolia.R;
import ru.syrolia.common.UrlActivity;
import ru.syrolia.databinding.SupportAboutAppFragmentBinding;

public class AppInfoFragment extends BaseBindingFragment<SupportAboutAppFragmentBinding> {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SupportAboutAppFragmentBinding ui = createView(inflater, SupportAboutAppFragmentBinding::inflate);

        // The version shown is the fixed literal 4.5.2 inserted into app_version_title; it is not
        // read from the build.
        ui.version.setText(getString(R.string.app_version_title, "4.5.2"));

        // Each click opens its URL in UrlActivity with the given string resource as the title.
        ui.oferta.setOnClickListener(UrlActivity.openClick(R.string.oferta, "https://tickets-app.example/helpcenter/docs/oferta"));
        ui.confAgree.setOnClickListener(UrlActivity.openClick(R.string.conf_agree, "https://tickets-app.example/conf_agree"));

        return ui.getRoot();
    }
}
