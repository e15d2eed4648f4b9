/*
 * Started service that fetches the order list from the API, hands it to TicketRepository and
 * announces the result on the Otto bus. start() launches it, optionally with a sale order id. With
 * an id, the request is repeated until the response contains that order, and the order may then be
 * added to the calendar. The inRefreshing flag ignores start commands that arrive while a request
 * is running. Both the success and error paths post a TicketsRefreshEvent, clear the flag and stop
 * the service.
 */
package ru.syrolia.tickets.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Bus;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dravolix.activity.BaseService;

import org.reactivestreams.Publisher;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiAsyncTransformer;
import ru.syrolia.api.ApiError;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.ApiResponse;
import ru.syrolia.tickets.AddToCalendarAction;
import ru.syrolia.tickets.api.list.BaseOrder;
import ru.syrolia.tickets.api.list.TicketsRequest;
import ru.syrolia.tickets.api.list.TicketsResponse;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.events.TicketsRefreshEvent;
import ru.syrolia.tickets.repository.TicketRepository;

public class TicketRefreshService extends BaseService {

    @Inject
    Bus bus;

    @Inject
    ApiInterface api;

    @Inject
    PreferencesManager preferences;

    @Inject
    TicketRepository repository;

    /**
     * Sentinel id meaning a full refresh with no specific order to wait for.
     */
    private static final int WITHOUT_ORDER = -1;

    private static final String EXTRA_SALE_ORDE_ID = "saleOrderID";

    private boolean inRefreshing = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fields must be injected here, before onStartCommand reads api, repository or
        // preferences.
        getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while a request is in flight only refreshes the intent and does not send
        // another request.
        if (!inRefreshing) {
            inRefreshing = true;

            final int saleOrderId = intent.getIntExtra(EXTRA_SALE_ORDE_ID, WITHOUT_ORDER);
            Single<ApiResponse<TicketsResponse>> source = createSource(saleOrderId);
            source.compose(ApiAsyncTransformer.single())
                    .subscribe(
                            responce -> onRequestSuccess(responce, saleOrderId),
                            this::onRequestError
                    );
        }
        // If the process is killed, Android restarts the service and redelivers the last intent.
        return Service.START_REDELIVER_INTENT;
    }

    private Single<ApiResponse<TicketsResponse>> createSource(int saleOrderId) {
        Single<ApiResponse<TicketsResponse>> source;

        // A plain refresh makes one request with no retry.
        if (saleOrderId == WITHOUT_ORDER) {
            source = api.tickets(new TicketsRequest());
        } else {
            TicketsRequest request = new TicketsRequest();
            request.saleOrderId = saleOrderId;
            source = api.tickets(request)
                    .subscribeOn(Schedulers.io())
                    .flatMap(result -> {
                        // A response without the awaited order is turned into an error, so that
                        // retryWhen sends the request again.
                        if (hasOrder(result.data, saleOrderId)) {
                            return Single.just(result);
                        } else {
                            ApiError error = new ApiError(getString(R.string.tickets_refresh_error));
                            return Single.<ApiResponse<TicketsResponse>>error(error);
                        }
                    })
                    .retryWhen(TicketRefreshService::delayRetry);
        }
        return source;
    }

    /**
     * Each failure, whether a missing order or a network error, leads to a resubscription five
     * seconds later; take(5) allows at most five retries, so six attempts in all.
     */
    private static Publisher delayRetry(@NonNull Flowable<Throwable> objectFlowable) throws Exception {
        return objectFlowable
                .take(5)
                .delay(5, TimeUnit.SECONDS, Schedulers.computation());
    }

    /**
     * Runs the calendar step before updating the repository. With WITHOUT_ORDER (-1), that step
     * runs only if some order actually has saleOrderId -1.
     */
    public void onRequestSuccess(ApiResponse<TicketsResponse> response, Integer saleOrderId){
        if(saleOrderId != null && preferences.addToCalendarAfterBuy() && hasOrder(response.data, saleOrderId)) {
            addNewOrderToCalendar(response, saleOrderId);
        }
        repository.updateTicketsList(response.data);
        // Records the version number from the server response in preferences.
        preferences.setTicketsVersion(response.data.version);

        bus.post(new TicketsRefreshEvent());
        inRefreshing = false;
        stopSelf();
    }

    /**
     * Compares saleOrderId for every order type, unlike getByOrderId, which matches TrainOrder.id.
     */
    private boolean hasOrder(TicketsResponse response, int saleOrderId) {
        for (BaseOrder order : response.orders) {
            if (order.saleOrderId == saleOrderId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts on the first matching order only; a match that is not a train order ends the search
     * without adding anything.
     */
    private void addNewOrderToCalendar(ApiResponse<TicketsResponse> response, Integer saleOrderId){
        for(BaseOrder newOrder : response.data.orders) {
            if (newOrder.saleOrderId == saleOrderId) {
                if (newOrder instanceof TrainOrder) {
                    AddToCalendarAction.create(preferences).disableNotify().process(this, (TrainOrder) newOrder);
                }
                break;
            }
        }
    }

    public void onRequestError(Throwable error){
        // Falls back to the generic refresh error text when the throwable's message is null or
        // empty.
        String message = !TextUtils.isEmpty(error.getMessage())? error.getMessage() : getString(R.string.tickets_refresh_error);
        bus.post(new TicketsRefreshEvent(message));
        inRefreshing = false;
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    /**
     * Without an id, no extra is set and the service does a full refresh.
     */
    public static void start(Context context, @Nullable Integer saleOrderID) {
        Intent intent = new Intent(context.getApplicationContext(), TicketRefreshService.class);
        if (saleOrderID != null) {
            intent.putExtra(EXTRA_SALE_ORDE_ID, saleOrderID);
        }
        context.startService(intent);
    }
}
