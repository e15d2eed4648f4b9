/*
 * Connects the three view fields of an OrderRouteFragment to views inside a given root by id, and
 * clears them again on unbind.
 */
package ru.syrolia.tickets.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.syrolia.R;

public class OrderRouteFragment_ViewBinding implements Unbinder {
	private OrderRouteFragment target;

	/**
	 * findRequiredView throws an exception naming the field when an id is absent, so every layout
	 * passed here must contain all three ids.
	 */
	public OrderRouteFragment_ViewBinding(OrderRouteFragment orderRouteFragment, View view) {
		this.target = orderRouteFragment;
		orderRouteFragment.recyclerView = (RecyclerView) Utils.castView(Utils.findRequiredView(view, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		orderRouteFragment.emptyText = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.empty, "field 'emptyText'"), R.id.empty, "field 'emptyText'", TextView.class);
		orderRouteFragment.refreshLayout = (SwipeRefreshLayout) Utils.castView(Utils.findRequiredView(view, R.id.swipe_container, "field 'refreshLayout'"), R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		OrderRouteFragment orderRouteFragment = this.target;
		if (orderRouteFragment != null) {
			this.target = null;
			orderRouteFragment.recyclerView = null;
			orderRouteFragment.emptyText = null;
			orderRouteFragment.refreshLayout = null;
			return;
		}
		throw new IllegalStateException("Bindings already cleared.");
	}
}
