/*
 * Shows the contacts page by inflating support_contacts_fragment; it holds no logic or state of
 * its own.
 */
package ru.syrolia.support.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dravolix.fragment.BaseFragment;

import ru.syrolia.R;

public class ContactsFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(R.layout.support_contacts_fragment, inflater);
    }
}
