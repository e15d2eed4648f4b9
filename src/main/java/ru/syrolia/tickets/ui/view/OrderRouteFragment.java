/*
 * Shows the route of one train order in a refreshable list, finding the order by the id in its
 * arguments. A route already stored on the order is drawn at once and then checked with the server
 * to see if it is stale; a missing route is fetched. When the host activity provides tabs,
 * requests wait until the tab adapter first reports tab 1 as shown. Each fetched route is written
 * back onto the order, saved and drawn.
 */
package ru.syrolia.tickets.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import dravolix.fragment.BaseFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.common.fragmentadapter.TabsProviderInterface;
import ru.syrolia.main.MainActivity;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.api.needupdate.NeedUpdateTicketsResponse;
import ru.syrolia.tickets.api.route.NeedUpdateTicketRouteRequest;
import ru.syrolia.tickets.repository.TicketRepository;
import ru.syrolia.timetable.api.routes.RouteRequest;
import ru.syrolia.timetable.api.routes.TrainRouteResponce;
import ru.syrolia.timetable.routes.TrainRouteAdapter;
import ru.syrolia.utils.TimeUtils;

public class OrderRouteFragment extends BaseFragment implements ToolbarFragment{

	//todo вынести в общий класс
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.empty)
	public TextView emptyText;

	/**
	 * Order being shown; null when there are no arguments or the repository has no order for the
	 * id. Its train.route is replaced by each loaded route, so it also serves as the route cache.
	 */
	public TrainOrder order;

	@Inject
	ApiInterface api;

	@BindView(R.id.swipe_container)
	public SwipeRefreshLayout refreshLayout;

	@Inject
	PreferencesManager preferencesManager;

	@Inject
	TicketRepository repository;

	public OrderRouteFragment(){

	}

	/**
	 * Used only when a route is cached, since it sends that route's hash with the order id. A
	 * positive answer triggers refreshRoute, and any failure is swallowed by ignoreError, so the
	 * cached route stays on screen.
	 */
	private void checkNeedUpdate(){
		NeedUpdateTicketRouteRequest updateRequest = new NeedUpdateTicketRouteRequest();
		updateRequest.orderId = order.id;
		updateRequest.hash = order.train.route.hash;

		disposables.add(openTabSingle()
			.<NeedUpdateTicketsResponse>flatMap(integer -> needUpdateSingle(updateRequest, integer))
			.subscribe(needUpdateTicketsResponse -> {
				if (needUpdateTicketsResponse.needUpdate){
					refreshRoute();
				}
			}, OrderRouteFragment::ignoreError));
	}

	private SingleSource<NeedUpdateTicketsResponse> needUpdateSingle(NeedUpdateTicketRouteRequest updateRequest, Integer integer) throws Exception{
		return loader(api.orderNeedUpdateRoute(updateRequest));
	}

	private SingleSource trainRouteSingle(RouteRequest routeRequest, Integer integer) throws Exception{
		return loader(api.trainRoute(routeRequest));
	}

	/**
	 * Takes the route out of the response by a cast; a payload of another type throws inside map
	 * and so reaches the subscriber's error handler.
	 */
	private static TrainRouteResponce routeFrom(ApiResponse response) throws Exception {
		return (TrainRouteResponce) response.data;
	}

	private static void ignoreError(Throwable throwable) throws Exception {
		
	}

	/**
	 * The progress bar shows from subscription until success, error or disposal. Failures go to
	 * showError, unlike refreshRoute, which only toasts.
	 */
	private void loadRoute(){

		RouteRequest routeRequest = new RouteRequest(order);
		Single<? extends ApiResponse> source;
		//если внутри таб адаптер, надо подписаться еще и на него, так как только тогда фрагмент получит видимость таба
		if (requireActivity() instanceof TabsProviderInterface){
			source = openTabSingle()
				.<ApiResponse>flatMap(integer -> trainRouteSingle(routeRequest, integer));
		}
		else {
			//иначе просто грузится
			source = loader(api.trainRoute(routeRequest));
		}
		disposables.add(source
			.map(OrderRouteFragment::routeFrom)
			.doOnSubscribe(disposable -> showProgressBar(disposable))
			.doFinally(() -> hideProgressBar())
			.subscribe(OrderRouteFragment.this::onRouteLoaded, OrderRouteFragment.this::showError));
	}

	/**
	 * Stores the id as a boxed Integer under "orderId"; onCreate reads it back with getInt, using
	 * -1 as the default.
	 */
	public static OrderRouteFragment newInstance(int id){
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderId", id);
		OrderRouteFragment fragment = new OrderRouteFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Assigning the route before saving lets a later onViewCreated draw it from the order without
	 * a request. A failing save is only reported to Crashlytics, and the route is still drawn.
	 */
	private void onRouteLoaded(TrainRouteResponce responce){
		order.train.route = responce;
		try {
			repository.saveOrders();
		} catch(Throwable throwable) {
			FirebaseCrashlytics.getInstance().recordException(throwable);
		}
		renderRoute(responce);
	}

	/**
	 * Emits the first value of the tab adapter's show stream for tab index 1. It emits 1 at once
	 * when the activity has no tabs or getting the stream throws. A stream that completes without
	 * a value becomes an error through firstOrError.
	 */
	private Single<Integer> openTabSingle(){
		if (requireActivity() instanceof TabsProviderInterface) {
			try {
				return ((TabsProviderInterface) requireActivity()).getTabAdapter().getShowObservable(1)
					.firstOrError();
			} catch(Throwable throwable) {
				FirebaseCrashlytics.getInstance().recordException(throwable);
			}
		}

		return Single.just(1);
	}

	/**
	 * Reloads without waiting for the tab; called by the swipe gesture and by a positive
	 * checkNeedUpdate. Failures show only as a toast, so the current list stays in place.
	 */
	private void refreshRoute(){

		RouteRequest routeRequest = new RouteRequest(order);
		disposables.add(loader(api.trainRoute(routeRequest))
			.map(OrderRouteFragment::routeFrom)
			.doOnSubscribe(disposable -> refreshLayout.setRefreshing(true))
			.doFinally(() -> refreshLayout.setRefreshing(false))
			.subscribe(OrderRouteFragment.this::onRouteLoaded, OrderRouteFragment.this::toast));
	}

	/**
	 * Builds a new adapter on every call and scrolls to the start index that the response reports.
	 */
	private void renderRoute(TrainRouteResponce responce) {
		boolean showNotice = TimeUtils.needShowRouteNotice(order.train);
		TrainRouteAdapter adapter = new TrainRouteAdapter(requireActivity(), responce, true, showNotice,
			preferencesManager.getTimeType());
		recyclerView.setAdapter(adapter);
		recyclerView.scrollToPosition(responce.getIndexOfStartRoute());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the lookup, because repository is an injected field.
		getInjector().inject(this);
		if (getArguments() != null) {
			int orderId = getArguments().getInt("orderId", -1);
			order = repository.getByOrderId(orderId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The toolbar layout is picked only when hosted by MainActivity, and only then is the
		// order title set.
		boolean forMainActivity = getActivity() instanceof MainActivity;
		View root = createView(forMainActivity? R.layout.template_recycerview_refreshable_fragment_toolbar : R.layout.template_recycerview_refreshable_fragment, inflater);
		root.setBackgroundResource(R.color.background_0);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_primary));
		refreshLayout.setOnRefreshListener(this::refreshRoute);

		// Swipe refresh is turned off because refreshRoute would build its request from the
		// missing order.
		if (order == null){
			refreshLayout.setEnabled(false);
			showError(R.string.routeEmpty);
		}
		else if(forMainActivity){
			MainActivity.setOrderTitle(this, order, preferencesManager);
		}
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);

		// the missing-order error is already shown in onCreateView
		if (order == null){
			return;
		}

		final TrainRouteResponce route = order.train.route;
		if (route != null){
			renderRoute(route);
			checkNeedUpdate();
		}
		else{
			loadRoute();
		}
	}
}
