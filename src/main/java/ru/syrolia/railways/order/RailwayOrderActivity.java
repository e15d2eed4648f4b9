/*
 * Drives the railway purchase screens on top of a generic order activity by supplying the
 * railway-specific parts. These are the cancel and preview API calls, the passenger input, preview
 * and payment-success fragments, and the analytics service. The order data arrives through open as
 * the "params" extra, and the inherited params() and preview() accessors read the order data and
 * the loaded preview. The analytics service is injected in onCreate, after the base class setup
 * has run.
 */
package ru.syrolia.railways.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCache;

import java.util.List;

import javax.inject.Inject;

import ru.syrolia.models.OrderCancelRequest;
import ru.syrolia.models.Time;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.OrderAnalitycService;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewRequest;
import ru.syrolia.order.ui.BaseSuccessfulPaymentFragment;
import ru.syrolia.order.ui.OrderState;
import ru.syrolia.railways.api.buy.RailwayAcceptResponse;
import ru.syrolia.railways.api.buy.RailwayOrderPreviewRequest;
import ru.syrolia.railways.api.buy.RailwayOrderPreviewResponse;
import ru.syrolia.railways.search.RenderUtils;

public class RailwayOrderActivity extends BaseOrderActivity<RailwayOrderData, RailwayOrderPreviewResponse, RailwayAcceptResponse> {

	@Inject protected RailwayAnalitycService analitycService;

	/**
	 * Puts the Serializable order data into the intent under the key "params" and starts the
	 * activity from the given context.
	 */
	public static void open(Context context, RailwayOrderData params) {
		Intent intent = new Intent(context, RailwayOrderActivity.class);
		intent.putExtra("params", params);
		context.startActivity(intent);
	}

	@Override
	public Completable factoryOrderCancelCompletable() {
		// Builds the cancel request from the current preview, so a preview must already be loaded.
		OrderCancelRequest request = new OrderCancelRequest(preview());
		return api.railwayOrderCancel(request);
	}

	@Override
	public Single<RailwayOrderPreviewResponse> factoryOrderPreviewObservable(List<TrainOrderPreviewRequest.Passenger> passengers) {
		RailwayOrderPreviewRequest request = new RailwayOrderPreviewRequest();
		request.railway = params().railway;
		request.car = params().car;
		request.place = params().place;
		request.roundTrip = params().twoWay;
		request.passengers = passengers;
		// SingleCache runs the wrapped request once and replays its result to later subscribers,
		// so subscribing again does not send a second preview request.
		return new SingleCache<>(loader(api.railwayOrderPreview(request)));
	}

	@Override
	public Fragment factoryPassangerInputFragment() {
		// The passenger form always gets the departure date in local time, whatever the user's
		// setting. A trip leaving at 00:30 local time, which is 23:30 the day before in Moscow,
		// passes the local date.
		return RailwayPassangerInputFragment.newInstance(
				RenderUtils.getPrefferedTime(params().railway.departureTime, Time.Type.LOCAL)
						.toLocalDate());
	}

	@Override
	public BaseSuccessfulPaymentFragment<RailwayOrderPreviewResponse, RailwayAcceptResponse> factorySuccessfulPaymentFragment() {
		return RailwaySuccessfulPaymentFragment.newInstance(preview());
	}

	@Override
	public void onBackPressed() {
		// When the preview failed to load, back closes the activity at once and skips the base
		// class handling.
		if (state() == OrderState.ORDER_PREVIEW_LOAD_ERROR) {
			finish();
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs after super.onCreate, so analitycService is still null while the base
		// class's onCreate runs.
		getInjector().inject(this);
	}

	@Override
	public RailwayOrderPreviewFragment factoryOrderPreviewFragment() {
		return RailwayOrderPreviewFragment.newInstance(preview());
	}

	@Override
	public OrderAnalitycService<RailwayOrderData, RailwayOrderPreviewResponse> analitycService() {
		return analitycService;
	}
}
