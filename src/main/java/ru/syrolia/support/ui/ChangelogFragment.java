/*
 * Builds a changelog page from HTML assets named changelog_N.html. It walks from the current code
 * version down to 1 and adds one header-and-text view per non-empty file, newest first. The
 * injected AccountService decides whether one particular version is shown.
 */
package ru.syrolia.support.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import dravolix.fragment.BaseFragment;
import dravolix.helpers.CFileHelper;
import dravolix.ui.HeaderAndText;

import ru.syrolia.App;
import ru.syrolia.R;
import ru.syrolia.account.AccountService;
import ru.syrolia.api.users.AccountType;

public class ChangelogFragment extends BaseFragment {

    @Inject
    AccountService accountService;

    public ChangelogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, which reads accountService while building the list.
        getInjector().inject(this);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.support_about_fragment, inflater);

        final ViewGroup contentView = view.findViewById(R.id.content);

        // With code version 96, this tries changelog_96.html, then 95, and so on down to
        // changelog_1.html. Version 0 and below are never read.
        for (int version = App.getCodeVersion(); version > 0; version--) {
            try {
                // A missing or unreadable asset throws, and the catch below skips just that
                // version so the loop continues.
                String changelogText = CFileHelper.readStringFromAssets(requireContext(), "changelog_" + version + ".html");

                if (!TextUtils.isEmpty(changelogText)) {
                    // Version 94 is shown only when the account type is RZD; every other non-empty
                    // version is always shown.
                    if (version != 94 || accountService.getAccountType() == AccountType.RZD) {
                        // Inflated without attaching so the header can be filled before addView
                        // puts it into the content container.
                        final HeaderAndText header = (HeaderAndText) inflater.inflate(R.layout.component_header_and_text, contentView, false);
                        header.setData(getString(R.string.changelog_title, version), changelogText);

                        contentView.addView(header);
                    }
                }
            } catch (Exception ignore) {
            }
        }

        return view;
    }
}
