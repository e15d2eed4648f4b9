/*
 * Abstract post-payment screen that runs a subclass-supplied accept request and draws its result
 * into a container. On first creation, onActivityCreated calls loadData, which shows progress when
 * the request is subscribed; success stores the response, resets the current order, refreshes
 * tickets and calls renderResponse, while failure shows the error and calls resetToCar. The
 * response and state go into the saved bundle and come back in onCreate, so a recreated fragment
 * with a stored response re-renders instead of requesting again. goToTicketList routes navigation
 * through openReviewModal, so any review dialog is handled before the ticket list opens.
 */
package ru.syrolia.order.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import dravolix.anotations.InstanceState;
import dravolix.fragment.BaseFragment;

import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.transformers.SkipErrorTransformer;
import ru.syrolia.common.activities.ToolbarFragment;
import ru.syrolia.debug.DebugService;
import ru.syrolia.main.MainActivity;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.OrderPreview;
import ru.syrolia.order.api.accept.AcceptOrderException;
import ru.syrolia.order.api.accept.BaseAcceptResponse;

public abstract class BaseSuccessfulPaymentFragment<P extends OrderPreview, Response extends BaseAcceptResponse> extends BaseFragment implements ToolbarFragment {

    /**
     * Bundle keys: the preview travels in the fragment arguments, while the response and state
     * travel in the saved instance state.
     */
    protected static final String EXTRA_PREVIEW = "preview";
    protected static final String INSTANCE_STATE_RESPONSE = "response";
    protected static final String INSTANCE_STATE_STATE = "state";

    /**
     * These three views are assigned by BaseSuccessfulPaymentFragment_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.progressLayout)
    View progressLayout;
    @BindView(R.id.error_notice)
    TextView errorNotice;
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Read from the arguments in onCreate; its saleOrderId tags the debug logs and selects which
     * tickets to refresh.
     */
    private P preview;

    protected PreferencesManager preferences;
    protected ApiInterface api;
    protected CurrentOrder currentOrder;
    private DebugService debug;

    /**
     * A non-null response means an accept already succeeded, and onActivityCreated uses this to
     * skip loading.
     */
    @InstanceState
    public Response response;
    /**
     * Set to LOADING by loadData, then to SUCCESS or FAILED by the two subscribe callbacks.
     */
    @InstanceState
    public State state;

    public enum State {
        LOADING,
        SUCCESS,
        FAILED
    }

    /**
     * The caller passes a fresh subclass instance; any arguments it already has are replaced by a
     * bundle holding only the preview.
     */
    public static <T extends BaseSuccessfulPaymentFragment, P extends OrderPreview> T newInstance(T fragment, P orderPreview) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_PREVIEW, orderPreview);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Called only after the container is made visible, either with a fresh accept result or with
     * one restored from the bundle.
     */
    public abstract void renderResponse(ViewGroup container, Response response);

    /**
     * Receives messages from the waiting observer; a failure to show one, for example with the
     * view gone, is recorded to Crashlytics instead of thrown.
     */
    private void onWaitMessage(String message) {
        try {
            errorNotice.setText(message);
            errorNotice.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Final, so subclasses cannot swap the layout and draw only through renderResponse.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(R.layout.succesful_payment_fragment, inflater);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = getInjector().api();
        debug = getInjector().debugService();
        currentOrder = getInjector().currentOrder();
        preferences = getInjector().preferencesManager();
        // requireArguments throws IllegalStateException when no arguments were set, so instances
        // must come from newInstance.
        preview = (P) requireArguments().getSerializable(EXTRA_PREVIEW);

        // Restoring here, before onActivityCreated, is what keeps a recreated screen from
        // accepting the order a second time.
        if (savedInstanceState != null) {
            response = (Response) savedInstanceState.getSerializable(INSTANCE_STATE_RESPONSE);
            state = (State) savedInstanceState.getSerializable(INSTANCE_STATE_STATE);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.order_checkout);
        // Example: after a rotation that follows success, the response is restored and only
        // rendering happens; if recreation happens mid-load, the response is still null and
        // loadData runs again.
        if (response == null) {
            loadData();
        } else {
            this.container.setVisibility(View.VISIBLE);
            renderResponse(container, response);
        }
    }

    public P preview() {
        return preview;
    }

    /**
     * Called once per loadData to build the request that is then subscribed.
     */
    public abstract Single<Response> factoryAcceptResponseObservable();


    /**
     * Needs onCreate to have run first, since debug and preview are set there.
     */
    public final void loadData() {
        debug.debug(preview.saleOrderId(), "startAcceptLoadData", "start");
        state = State.LOADING;

        Observer<String> waitingObservable = SkipErrorTransformer.waitingObservable(this, this::onWaitMessage);
        // AcceptOrderException is handed to SkipErrorTransformer.skipError together with the
        // waiting observer, whose messages reach onWaitMessage. The progress layout appears when
        // the request is subscribed.
        Single<Response> acceptObservable = factoryAcceptResponseObservable()
                .compose(SkipErrorTransformer.skipError(AcceptOrderException.class, waitingObservable))
                .doOnSubscribe(this::showProgressBar);

        Disposable observer = acceptObservable.subscribe(this::onSuccessfulAccepted, this::onAcceptError);
        // Kept in the fragment's disposables rather than left unreferenced.
        disposables.add(observer);
    }

    /**
     * Unlike success, which calls reset, failure calls resetToCar and leaves the error text on
     * screen.
     */
    private void onAcceptError(Throwable e) {
        debug.debug(preview.saleOrderId(), "error accept", e.getClass().getName() + "  " + e.getMessage());
        hideProgressBar();
        setError(e.getMessage());
        state = State.FAILED;
        currentOrder.resetToCar();
    }

    private void onSuccessfulAccepted(Response response) {
        // Stored before rendering so onSaveInstanceState can keep it even if the view is rebuilt.
        this.response = response;
        state = State.SUCCESS;
        currentOrder.reset();

        getInjector().ticketService().refresh(preview.saleOrderId());

        hideProgressBar();
        container.setVisibility(View.VISIBLE);
        renderResponse(container, response);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(INSTANCE_STATE_RESPONSE, response);
        outState.putSerializable(INSTANCE_STATE_STATE, state);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void hideProgressBar() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * The Disposable is ignored; the signature only lets this method serve as the doOnSubscribe
     * callback.
     */
    @Override
    public final void showProgressBar(Disposable disposer) {
        progressLayout.setVisibility(View.VISIBLE);
    }


    public final void goToTicketList() {
        // Navigation is wrapped in a Runnable so it can wait for the review flow.
        Runnable openTicketListRunnable = () -> {
            currentOrder.reset();

            Intent intent = new Intent(getActivity(), MainActivity.class);
            // CLEAR_TOP reuses an existing MainActivity on the back stack and passes it the
            // openTicketList flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("openTicketList", true);
            startActivity(intent);
        };
        openReviewModal(openTicketListRunnable);
    }

    // Shows the in-app review dialog when the response asks for it, then runs the given action
    public void openReviewModal(Runnable runnable) {
        try {
            Response currentResponse = this.response;
            // With no response yet, or askReview false, the action runs at once and no review is
            // requested.
            if (currentResponse == null || !currentResponse.askReview) {
                runnable.run();
                return;
            }

            Context context = requireContext();
            Context appContext = context.getApplicationContext();
            // Falls back to the fragment's own context if no application context is available.
            if (appContext == null) {
                appContext = context;
            }

            ReviewManager reviewManager = ReviewManagerFactory.create(appContext);
            reviewManager.requestReviewFlow()
                    .addOnCompleteListener(info -> {
                        // When the request fails, the action runs directly; when it succeeds, the
                        // action runs once the launched flow completes.
                        if (info.isSuccessful()) {
                            ReviewInfo reviewInfo = info.getResult();
                            reviewManager
                                    .launchReviewFlow(requireActivity(), reviewInfo)
                                    .addOnCompleteListener(it -> runnable.run());
                        } else {
                            runnable.run();
                        }
                    });
        } catch (Throwable e) {
            // Any failure thrown while starting the request is recorded, and the action still runs
            // so navigation is not blocked.
            FirebaseCrashlytics.getInstance().recordException(e);
            runnable.run();
        }
    }
}
