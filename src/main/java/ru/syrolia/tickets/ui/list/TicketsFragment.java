/*
 * Hosts two tabs, the current tickets list at position 0 and the archive at position 1, built once
 * in onCreate and attached to each new root view in onCreateView. The archive fragment calls
 * getAdapter to wait until its tab is shown before loading.
 */
package ru.syrolia.tickets.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dravolix.fragment.BaseFragment;

import ru.syrolia.R;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.common.fragmentadapter.FragmentAdapterBuilder;

public class TicketsFragment extends BaseFragment implements ToolbarFragment {
	private FragmentAdapterBuilder.Adapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.my_tickets);

		// Tabs take positions in the order they are added; the archive list relies on being
		// second.
		adapter = FragmentAdapterBuilder.create(getContext())
				.add(R.string.tickets, TicketsListFragment::new)
				.add(R.string.archive, ArchiveTicketsListFragment::new)
				.build(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = createView(R.layout.template_coordinator_activity, inflater);
		// The adapter is made in onCreate, so it exists before any view is created and is reused
		// when the view is re-created.
		adapter.setupToView(root);
		return root;
	}

	public FragmentAdapterBuilder.Adapter getAdapter() {
		return adapter;
	}
}
