/*
 * Runs the train-ticket order flow on top of BaseOrderActivity by supplying the train-specific
 * pieces the base class asks for. These are the passenger input fragment, the preview request and
 * fragment, the successful-payment fragment, the cancel call and the analytics service. Callers
 * start it through open, which puts the TrainOrderData under the "params" extra. params() and
 * preview() are inherited and read throughout. The analytics service is injected in onCreate after
 * super.onCreate, so the field is unset before that.
 */
package ru.syrolia.order.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import ru.syrolia.api.ApiResponse;
import ru.syrolia.models.OrderCancelRequest;
import ru.syrolia.models.Time;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.OrderAnalitycService;
import ru.syrolia.order.api.accept.AcceptResponse;
import ru.syrolia.order.api.payment.preview.TrainOrderParams;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewRequest;
import ru.syrolia.order.api.payment.preview.TrainOrderPreviewResponse;
import ru.syrolia.order.preview.CompositOrderParams;
import ru.syrolia.order.preview.CompositRoutePolicy;
import ru.syrolia.order.preview.TrainOrderData;
import ru.syrolia.order.ui.orderPreview.TrainOrderPreviewFragment;
import ru.syrolia.services.TrainAnalitycsService;

public class TrainOrderActivity extends BaseOrderActivity<TrainOrderData, TrainOrderPreviewResponse, AcceptResponse> {
    // Called from the shared function class TrainOrderActivity$$ExternalSyntheticLambda1
    public static TrainOrderPreviewResponse $r8$lambda$Q6f6ySjSh6Upmqz4IE7P9J8uEaM(ApiResponse response) {
        // Unchecked cast; data of another type throws ClassCastException here.
        return (TrainOrderPreviewResponse) response.data;
    }

    private static LocalDate resolveMaxDepartureDate(TrainOrderData train) {
        // Maps each bundle's train to the date part of its preferred local departure time.
        Stream<LocalDate> departures = train.bundles.stream().map(bundle -> bundle.train.departureTime.getPreffered(Time.Type.LOCAL).toLocalDate());
        // Sorting and then keeping the last element yields the latest date; for example,
        // departures D+2 and D sort to [D, D+2] and reduce to D+2. With no bundles the stream is
        // empty, and today's date is returned.
        return departures.sorted().reduce((first, second) -> second).orElse(LocalDate.now());
    }

    public static void open(Context context, TrainOrderData data) {
        Intent intent = new Intent(context, TrainOrderActivity.class);
        // putExtra with an object requires TrainOrderData to be Serializable or Parcelable.
        intent.putExtra("params", data);
        context.startActivity(intent);
    }

    @Inject
    protected TrainAnalitycsService analitycsService;

    @Override
    public Completable factoryOrderCancelCompletable() {
        // The request is built when this factory is called, from preview() as it stands then, not
        // when the Completable is subscribed.
        OrderCancelRequest req = new OrderCancelRequest(preview());
        return api.orderCancel(req);
    }

    @Override
    public Single<TrainOrderPreviewResponse> factoryOrderPreviewObservable(List<TrainOrderPreviewRequest.Passenger> userPassengers) {
        TrainOrderPreviewRequest orderPreviewRequest = new TrainOrderPreviewRequest(
                params(),
                userPassengers,
                preferences.getOrderEmail());
        // cache() runs the request once and replays its result to every later subscriber, so a
        // second subscriber does not send a second preview request; map then strips the
        // ApiResponse wrapper.
        return loader(api.orderPreview(orderPreviewRequest)).cache().map(response -> response.data);
    }

    @Override
    public Fragment factoryPassangerInputFragment() {
        // Collecting into a Set merges bundles whose TrainOrderParams are equal, so shared params
        // count once.
        Set<TrainOrderParams> bundleParams = ((TrainOrderData) params()).bundles.stream().map(bundle -> bundle.params).collect(Collectors.toSet());
        CompositOrderParams params = new CompositOrderParams(bundleParams);
        // The schoolboy flag is true if any single bundle's car allows it.
        return TrainPassangersInputFragment.newInstance(
                new CompositRoutePolicy(params()),
                resolveMaxDepartureDate(params()),
                ((TrainOrderData) params()).personCount,
                params,
                ((TrainOrderData) params()).needContacts,
                ((TrainOrderData) params()).bundles.stream().anyMatch((bundle) -> bundle.car.orderFlags.isAllowedSchoolboy));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate, so analitycsService is still null during the base
        // class's onCreate.
        getInjector().inject(this);
    }

    @Override
    public TrainOrderPreviewFragment factoryOrderPreviewFragment() {
        return TrainOrderPreviewFragment.newInstance(preview());
    }

    @Override
    public TrainSuccessfulPaymentFragment factorySuccessfulPaymentFragment() {
        return TrainSuccessfulPaymentFragment.newInstance(preview());
    }

    @Override
    public OrderAnalitycService<TrainOrderData, TrainOrderPreviewResponse> analitycService() {
        return analitycsService;
    }
}
