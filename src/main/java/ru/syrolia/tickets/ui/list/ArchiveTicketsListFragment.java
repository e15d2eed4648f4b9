/*
 * Shows archived ticket orders for the date range set in two date fields, loading them page by
 * page from the tickets archive API into a list. onCreateView wires up the list, the date
 * listeners and the adapter, then either redraws the stored response or calls loadNewData.
 * Changing either date resets page to 1 and reloads, while the show-more button calls loadNewPage
 * for page + 1. Both load paths first dispose any pending request through cancelPreviousLoad, so a
 * newer load replaces an older one. page and storedResponse are kept as instance state, and later
 * pages are appended into storedResponse.
 */
package ru.syrolia.tickets.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.time.LocalDate;
import java.util.Collections;

import javax.inject.Inject;

import dravolix.anotations.InstanceState;
import dravolix.fragment.BaseFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.common.recycler.RecyclerUtils;
import ru.syrolia.common.ui.LoadLayout;
import ru.syrolia.common.ui.ProgressButton2;
import ru.syrolia.railways.tickets.RailwayTicketViewActivity;
import ru.syrolia.tickets.api.ArchiveTicketsRequest;
import ru.syrolia.tickets.api.list.RailwayOrder;
import ru.syrolia.tickets.api.list.TicketsResponse;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.ui.view.TrainOrderViewActivity;
import ru.syrolia.ui.DateEdit;

public class ArchiveTicketsListFragment extends BaseFragment {
	@Inject
	ApiInterface api;
	@Inject
	PreferencesManager preferencesManager;

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.loadLayout)
	LoadLayout loadLayout;
	@BindView(R.id.dateFrom)
	DateEdit dateFrom;
	@BindView(R.id.dateTo)
	DateEdit dateTo;

	/**
	 * Number of the last page merged into storedResponse; it starts at 1 and is advanced only
	 * after a later page arrives, so a failed show-more leaves it unchanged.
	 */
	@InstanceState
	public Integer page = 1;
	/**
	 * Last response shown, including orders appended by onLoadNewPage, so a re-created view
	 * redraws every page already fetched rather than only the first.
	 */
	@InstanceState
	public TicketsResponse storedResponse;

	private TicketsListAdapter adapter;
	/**
	 * Pending request, kept so cancelPreviousLoad can dispose it before the next load starts; it
	 * is also added to disposables.
	 */
	private Disposable loadDisposible;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getInjector().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = createView(R.layout.fragment_ticket_archive, inflater);

		RecyclerUtils.verticalWithDivider(requireContext(), recyclerView, R.drawable.shaped_list_bg_splitter);
		recyclerView.setNestedScrollingEnabled(false);

		dateFrom.setListener(this::onDatesChanged);
		dateTo.setListener(this::onDatesChanged);

		adapter = new TicketsListAdapter(requireContext(), Collections.emptyList(), null, preferencesManager.getTimeType(), recyclerView)
				.setTrainSelectListener(this::onTrainOrderSelect)
				.setRailwayOrderConsumer(this::onRailwayOrderSelect)
				.setShowMoreListener(this::onShowMore);
		recyclerView.setAdapter(adapter);

		// A restored fragment or a re-created view reuses the stored orders; a fresh start, or a
		// restore without stored data, loads the current page.
		if(storedResponse != null) {
			onNewDataLoaded(storedResponse);
		} else {
			loadNewData();
		}


		return root;
	}

	private void onRailwayOrderSelect(RailwayOrder order) {
		if(getContext() != null) {
			RailwayTicketViewActivity.open(this, order, true);
		}
	}

	private void onShowMore(View view) {
		loadNewPage(view);
	}

	/**
	 * The date argument is ignored because createRequest reads both fields; paging restarts at 1
	 * since earlier pages belong to the old range.
	 */
	private void onDatesChanged(LocalDate date) {
		page = 1;
		loadNewData();
	}

	/**
	 * A parent that is not a TicketsFragment would throw ClassCastException here; with no parent
	 * the method returns null.
	 */
	@Nullable
	private TicketsFragment getTicketsFragment() {
		Fragment parentFragment = getParentFragment();
		if(parentFragment != null) {
			return (TicketsFragment) parentFragment;
		}
		return null;
	}

	private void loadNewData() {
		cancelPreviousLoad();

		ArchiveTicketsRequest request = createRequest(page);

		// The list stays hidden behind the loading layout until onNewDataLoaded shows it or the
		// error handler reports a failure.
		recyclerView.setVisibility(View.GONE);
		loadLayout.show();

		TicketsFragment ticketsFragment = getTicketsFragment();
		// Inside a TicketsFragment whose adapter offers a show observable for position 1, the
		// request waits for that tab to be shown, and flatMap starts one request per emission;
		// otherwise the request starts at once.
		if(ticketsFragment != null && ticketsFragment.getAdapter() != null && ticketsFragment.getAdapter().getShowObservable(1) != null) {
			// load only once the archive tab (position 1) is shown
			Observable<ApiResponse<TicketsResponse>> observable = ticketsFragment.getAdapter().getShowObservable(1)
					.flatMap(v -> loader(api.ticketsArchive(request)));
			loadDisposible = observable
					.subscribe(
							response -> onNewDataLoaded(response.data),
							loadLayout::error);
		} else {
			Observable<ApiResponse<TicketsResponse>> observable = loader(api.ticketsArchive(request));
			loadDisposible = observable
					.subscribe(
							response -> onNewDataLoaded(response.data),
							loadLayout::error);
		}

		disposables.add(loadDisposible);
	}

	/**
	 * Returns without touching views once the fragment is detached. An empty order list is shown
	 * through the error message, yet it is still stored, so a re-created view shows the same
	 * message without reloading.
	 */
	private void onNewDataLoaded(TicketsResponse response) {
		if(getContext() == null) {
			return;
		}

		storedResponse = response;
		if(response.orders.isEmpty()) {
			loadLayout.error(R.string.no_archive_tickets);
		} else {
			loadLayout.hide();
			adapter.setOrders(response.orders);
			adapter.setShowMoreVisbilty(response.hasNextPage);
			recyclerView.setVisibility(View.VISIBLE);
		}
	}

	private ArchiveTicketsRequest createRequest(int page) {
		ArchiveTicketsRequest request = new ArchiveTicketsRequest();
		request.from = dateFrom.getValue();
		request.to = dateTo.getValue();
		request.page = page;
		return request;
	}

	private void loadNewPage(View progressBtn) {
		cancelPreviousLoad();

		// page itself is not changed here. Example: after pages 1 and 2 are shown, page is 2 and
		// this requests page 3; page becomes 3 only in onLoadNewPage.
		ArchiveTicketsRequest request = createRequest(page + 1);

		ProgressButton2 button = (ProgressButton2) progressBtn;
		button.showProgress()
				.disable();


		// doFinally restores the button after success, error or disposal; an error only shows a
		// toast and leaves the current list in place.
		loadDisposible = loader(api.ticketsArchive(request))
				.doFinally(() ->
						button.hideProgress()
								.enable())
				.subscribe(this::onLoadNewPage,
						this::toast);

		disposables.add(loadDisposible);
	}

	private void onLoadNewPage(ApiResponse<TicketsResponse> response) {
		if(getContext() == null) {
			return;
		}
		page += 1;

		// Merges the new page into the stored response so instance state matches what the adapter
		// shows.
		storedResponse.orders.addAll(response.data.orders);
		storedResponse.hasNextPage = response.data.hasNextPage;

		adapter.addOrders(response.data.orders);
		adapter.setShowMoreVisbilty(response.data.hasNextPage);
	}

	/**
	 * Disposes only a still-live request, then clears the field so a later call has nothing left
	 * to dispose.
	 */
	private void cancelPreviousLoad() {
		if(loadDisposible != null && !loadDisposible.isDisposed()) {
			loadDisposible.dispose();
		}
		loadDisposible = null;
	}

	public void onTrainOrderSelect(TrainOrder order) {
		if(getContext() != null) {
			TrainOrderViewActivity.openForArchive(this, order);
		}
	}
}
