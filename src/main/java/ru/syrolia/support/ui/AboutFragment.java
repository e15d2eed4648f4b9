/*
 * Shows the about screen as three pages: app info, contacts and changelog. It builds them with
 * FragmentAdapterBuilder and attaches them to the support_help_fragment layout.
 */
package ru.syrolia.support.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dravolix.fragment.BaseFragment;

import ru.syrolia.R;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.common.fragmentadapter.FragmentAdapterBuilder;

public class AboutFragment extends BaseFragment implements ToolbarFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen adds no items to the options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(R.layout.support_help_fragment, inflater);

        // The add order sets page order. Each page pairs a title resource with a constructor
        // reference, so the builder creates the page fragments itself.
        FragmentAdapterBuilder.create(getContext())
                .add(R.string.about_app, AppInfoFragment::new)
                .add(R.string.contacts, ContactsFragment::new)
                .add(R.string.welcome_title_changelog, ChangelogFragment::new)
                .build(this)
                .setupToView(view);


        return view;
    }
}
