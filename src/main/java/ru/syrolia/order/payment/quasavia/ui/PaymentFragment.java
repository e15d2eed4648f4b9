/*
 * Shows a card payment for one sale order inside a bottom-sheet dialog, swapping child screens
 * (saved-card list, new-card input, selected card, progress) in its container as the child screens
 * call back through CallbacksInterface. A new card's cryptogram goes to the Quasavia SDK auth
 * call; if the answer asks for 3-D Secure, a ThreeDsDialogFragment is shown and its md/paRes
 * result is posted back through ThreeDsMethod. A saved card is paid through the app's own
 * ApiInterface instead. Each outcome closes the dialog and then reports success, failure or cancel
 * to the BaseOrderActivity returned by getInstance. The current state is never stored: it is read
 * back from the first child fragment. All subscriptions are kept in disposables.
 */
package ru.syrolia.order.payment.quasavia.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;

import java.util.UUID;

import javax.inject.Inject;

import dravolix.anotations.Extra;
import dravolix.anotations.InstanceState;
import dravolix.fragment.BaseBottomSheetDialogFragment;
import dravolix.fragment.FragmentBuilder;

import ru.quasavia.sdk.api.QuasaviaApi;
import ru.quasavia.sdk.api.models.QuasaviaThreeDsResponse;
import ru.quasavia.sdk.api.models.QuasaviaTransaction;
import ru.quasavia.sdk.api.models.QuasaviaTransactionResponse;
import ru.quasavia.sdk.api.models.PaymentRequestBody;
import ru.quasavia.sdk.configuration.QuasaviaSDK;
import ru.quasavia.sdk.ui.dialogs.ThreeDsDialogFragment;
import ru.syrolia.BuildConfig;
import ru.syrolia.PreferencesManager;
import ru.syrolia.R;
import ru.syrolia.api.ApiInterface;
import ru.syrolia.api.transformers.SkipErrorTransformer;
import ru.syrolia.common.serializer.InternalSerializer;
import ru.syrolia.debug.DebugService;
import ru.syrolia.order.BaseOrderActivity;
import ru.syrolia.order.CurrentOrder;
import ru.syrolia.order.api.payment.PaymentException;
import ru.syrolia.order.api.payment.card.PaymentResponse;
import ru.syrolia.order.api.payment.preview.payment.QuasaviaPaymentMethod;
import ru.syrolia.order.payment.quasavia.FactoryPaymentData;
import ru.syrolia.order.payment.quasavia.ThreeDsMethod;
import ru.syrolia.order.payment.quasavia.api.PaymentWithCardRequest;
import ru.syrolia.order.payment.quasavia.ui.animation.BottomSheetSharedTransition;
import ru.syrolia.utils.TextUtils;

/**
 * The dialog is made non-cancelable in onCreate, so back presses and taps outside the sheet only
 * act through handleOnBackPressed and onOutsideClick.
 */
public class PaymentFragment extends BaseBottomSheetDialogFragment
        implements CallbacksInterface, ThreeDsDialogFragment.ThreeDSDialogListener {
    /**
     * Состояние диалога.
     */
    public enum State {
        /**
         * Выбор способа оплаты.
         */
        SELECT,
        /**
         * Ввод новой карты.
         */
        INPUT,
        /**
         * Отображение прогрессбара.
         */
        PROGRESS,
        /**
         * Выбрана карта для оплаты.
         */
        SELECTED
    }
    /**
     * Tag under which the 3-D Secure dialog is added to the parent fragment manager.
     */
    private static final String TAG_THREE_DS = "3DS";

    /**
     * Its saved cards decide the first screen and whether back from card input returns to the
     * list; its userId goes into the new-card payment body.
     */
    @Extra
    public QuasaviaPaymentMethod method;

    @Extra
    public int amount;

    /**
     * Used to tag every debug event and placed in both kinds of payment request.
     */
    @Extra
    public int saleOrderId;

    /**
     * Written in processAuthResponse when 3-D Secure is needed and read in post3ds, so it must be
     * set before the 3DS dialog reports completion.
     */
    @InstanceState
    public String threeDsCallbackId;

    @Inject
    ApiInterface api;

    @Inject
    DebugService debug;

    @Inject
    PreferencesManager preferences;

    @Inject
    CurrentOrder currentOrder;

    @Inject
    InternalSerializer internalSerializer;

    /**
     * Built in onCreate; onPayWithCardData and post3ds depend on it being there.
     */
    private QuasaviaApi quasaviaApi;

    public static PaymentFragment newInstance(final QuasaviaPaymentMethod method, final int amount,
                                              final int saleOrderId) {
        return (PaymentFragment) FragmentBuilder.create(PaymentFragment.class)
                .argInt("amount", amount)
                .argInt("saleOrderId", saleOrderId)
                .argSerializable("method", method)
                .build();
    }

    /**
     * The activity is told about the cancel before the dialog is closed.
     */
    private void cancelPayment() {
        getInstance(BaseOrderActivity.class).onCancelPayment();
        close();
    }

    /**
     * On failure the server's message wins; only when it is empty is the numeric reason code
     * turned into a string and looked up through ErrorMessageResolver.
     */
    private void check3dsResponse(final QuasaviaThreeDsResponse response) {
        debug.debug(saleOrderId, "QUASAVIA_3D_RESPONSE", "" + response.getSuccess());
        if (response.getSuccess()) {
            onSuccessfulPayment();
        } else {
            String errorMessage;
            if (TextUtils.notEmpty(response.getMessage())) {
                errorMessage = response.getMessage();
            } else {
                errorMessage = ErrorMessageResolver.Companion.getFullErrorDescription(requireContext(),
                        String.valueOf(response.getReasonCode()));
            }
            onPaymentFail(errorMessage);
        }
    }

    /**
     * cancel() is used rather than dismiss(). Anything requireDialog or cancel throws is recorded
     * to Crashlytics and swallowed, so callers such as onPaymentFail still reach the activity
     * afterwards.
     */
    public void close() {
        try {
            debug.debug(saleOrderId, "QUASAVIA_CLOSE_DIALOG");
            requireDialog().cancel();
        } catch (Throwable ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * The key listener consumes every BACK event, both down and up, so the dialog's own handling
     * never sees them. It acts only on ACTION_UP so that one press triggers once; other keys
     * return false and pass through.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != android.view.KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == android.view.KeyEvent.ACTION_UP) PaymentFragment.this.handleOnBackPressed();
            return true;
        });
        return dialog;
    }

    /**
     * Only the first entry of the child manager's list is checked.
     */
    private State getState() {
        State state = State.SELECT;
        final FragmentManager fm = getChildFragmentManager();
        int size = fm.getFragments().size();
        Fragment fragment = size == 0 ? null : fm.getFragments().get(0);
        if (fragment instanceof ProgressFragment) {
            state = State.PROGRESS;
        } else if (fragment instanceof SelectedCardFragment) {
            state = State.SELECTED;
        } else if (fragment instanceof CardInputFragment) {
            state = State.INPUT;
        }
        return state;
    }

    /**
     * During PROGRESS the press is refused with a toast. From SELECTED, and from INPUT when saved
     * cards exist, it shows the card list again as a new transition rather than popping the back
     * stack. Anything else, including INPUT with no saved cards, cancels the payment.
     */
    private void handleOnBackPressed() {
        final State state = getState();
        debug.debug(saleOrderId, "QUASAVIA_BACK_PRESS", state.name());
        if (state == State.PROGRESS) {
            toast(R.string.wait_operation);
        } else if (state == State.SELECTED) {
            showSelectCard();
        } else if (state == State.INPUT && !method.cards.isEmpty()) {
            showSelectCard();
        } else {
            cancelPayment();
        }
    }

    /**
     * ThreeDSDialogListener callback; the md and paRes from the issuer page are forwarded
     * unchanged to post3ds.
     */
    @Override
    public void onAuthorizationCompleted(final String md, final String paRes) {
        debug.debug(saleOrderId, "QUASAVIA_AUTHORIZATION_COMPLETED");
        post3ds(md, paRes);
    }

    @Override
    public void onAuthorizationFailed(final String msg) {
        debug.debug(saleOrderId, "QUASAVIA_AUTHORIZATION_FAILED", msg);
        onPaymentFail(msg);
    }

    @Override
    public void onCardSelected(final PaymentResponse.Card card) {
        debug.debug(saleOrderId, "QUASAVIA_CARD_SELECTED", card.id);
        transitToFragment(SelectedCardFragment.newInstance(amount, card));
    }

    /**
     * Injection has to happen before any method uses debug or the other injected fields.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjector().inject(this);
        setCancelable(false);
        quasaviaApi = QuasaviaSDK.Companion.createApi(BuildConfig.QUASAVIA_PUBLIC_KEY);
    }

    /**
     * The first screen is added only on a fresh start; after recreation the child fragment manager
     * restores its own screen, and adding another would stack a second one.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.quasavia_payment_fragment, container, false);
        if (savedInstanceState == null) {
            if (method.cards.isEmpty()) {
                showCardInput();
            } else {
                showSelectCard();
            }
        }
        return view;
    }

    /**
     * Unlike back, a tap outside cancels from every state except PROGRESS, including card input
     * and the selected card.
     */
    private void onOutsideClick(final View v) {
        debug.debug(saleOrderId, "QUASAVIA_OUTSIDE_CLICK", getState().name());
        if (getState() == State.PROGRESS) {
            toast(R.string.wait_operation);
        } else {
            cancelPayment();
        }
    }

    /**
     * The progress screen is shown before the request, so back and outside taps are refused while
     * it runs. A response goes to processAuthResponse; an error fails the payment with the
     * exception's message.
     */
    @Override
    public void onPayWithCardData(final String cryptogram, final boolean isSaveCard) {
        debug.debug(saleOrderId, "QUASAVIA_NEW_CARD_PAY");
        final PaymentRequestBody body = FactoryPaymentData.paymentBody(amount, cryptogram, saleOrderId, isSaveCard,
                method.userId);
        showProgress();
        final Disposable disposable = loader(quasaviaApi.auth(body))
                .subscribe(this::processAuthResponse, e -> onPaymentFail(e.getMessage()));
        disposables.add(disposable);
    }

    @Override
    public void onPayWithNewCard() {
        debug.debug(saleOrderId, "QUASAVIA_PAY_WITH_NEW_CARD");
        showCardInput();
    }

    /**
     * The transaction id is a random UUID with the dashes removed and upper-cased, so it is 32 hex
     * characters, e.g. 1b4e28ba-2fa1-11d2-883f-0016d3cca427 becomes
     * 1B4E28BA2FA111D2883F0016D3CCA427. The observer is itself a Disposable, which is why it is
     * added to disposables.
     */
    @Override
    public void onPayWithSelectedCardClicked(final PaymentResponse.Card card) {
        debug.debug(saleOrderId, "QUASAVIA_CARD_SELECTED_PAY", card.id);
        final PaymentWithCardRequest body = new PaymentWithCardRequest(saleOrderId, preferences.getOrderEmail(), currentOrder.additionalServices());
        body.cardId = card.id;
        body.transactionId = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        showProgress();
        final Completable completable = loader(api.cloudPayWithCard(body))
                .compose(SkipErrorTransformer.skipError(PaymentException.class));
        final CallbackCompletableObserver observer =
                new CallbackCompletableObserver(e -> onPaymentFail(e.getMessage()), this::onSuccessfulPayment);
        completable.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * msg can be null when it comes from an exception without a message. The dialog is closed
     * before the activity is notified.
     */
    private void onPaymentFail(final String msg) {
        debug.debug(saleOrderId, "QUASAVIA_PAYMENT_FAILED", msg);
        close();
        getInstance(BaseOrderActivity.class).onFailedPayment(msg);
    }

    private void onSuccessfulPayment() {
        debug.debug(saleOrderId, "QUASAVIA_PAYMENT_SUCCESSFUL");
        close();
        getInstance(BaseOrderActivity.class).onSuccessfulPayment();
    }

    /**
     * The listener is set on the bottom sheet's touch_outside view on every resume, because
     * setCancelable(false) leaves outside taps otherwise inert.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            final View touchOutsideView = requireDialog().findViewById(R.id.touch_outside);
            touchOutsideView.setOnClickListener(this::onOutsideClick);
        } catch (final Throwable ex) {
            // dialog or its outside area may be unavailable
        }
    }

    /**
     * Relies on threeDsCallbackId saved from the auth response; the verdict goes to
     * check3dsResponse and an error fails the payment.
     */
    private void post3ds(final String md, final String paRes) {
        debug.debug(saleOrderId, "QUASAVIA_POST_3DS");
        final Disposable disposable = ThreeDsMethod.Companion.postThreeDs(
                quasaviaApi, debug, saleOrderId, md,
                        threeDsCallbackId, paRes)
                .subscribe(this::check3dsResponse, e -> onPaymentFail(e.getMessage()));
        disposables.add(disposable);
    }

    /**
     * There are three outcomes: a 3-D Secure challenge, success without 3-D Secure, or failure.
     * The failure text is the response message, else the transaction's cardholder message, else ""
     * when there is no transaction.
     */
    private void processAuthResponse(final QuasaviaTransactionResponse response) {
        debug.debug(saleOrderId, "QUASAVIA_AUTH_RESPONSE_SUCCESFUL");
        if (is3DSecureTransaction(response)) {
            debug.debug(saleOrderId, "QUASAVIA_AUTH_3DS");
            final QuasaviaTransaction trans = response.getTransaction();
            threeDsCallbackId = trans.getThreeDsCallbackId();
            show3DS(trans);
        } else {
            if (Boolean.TRUE.equals(response.getSuccess())) {
                debug.debug(saleOrderId, "QUASAVIA_AUTH_WITHOUT_3DS_SUCCESSFUL");
                onSuccessfulPayment();
            } else {
                String errorMessage;
                if (TextUtils.notEmpty(response.getMessage())) {
                    errorMessage = response.getMessage();
                } else {
                    errorMessage = response.getTransaction() == null ? "" : response.getTransaction().getCardHolderMessage();
                }
                debug.debug(saleOrderId, "QUASAVIA_AUTH_RESPONSE_ERROR", errorMessage);
                onPaymentFail(errorMessage);
            }
        }
    }

    /**
     * success must be explicitly false, not null, and the transaction must carry both a non-empty
     * PaReq and a non-empty ACS URL. A failed response missing either of them is treated as a
     * plain failure.
     */
    private boolean is3DSecureTransaction(final QuasaviaTransactionResponse response) {
        return response.getSuccess() != null && !response.getSuccess() && response.getTransaction() != null &&
                TextUtils.notEmpty(response.getTransaction().getPaReq()) &&
                TextUtils.notEmpty(response.getTransaction().getAcsUrl());
    }

    /**
     * The target fragment links the dialog back to this fragment, which implements
     * ThreeDSDialogListener. The dialog is shown on the parent manager, not inside this sheet's
     * container.
     */
    private void show3DS(final QuasaviaTransaction trans) {
        final ThreeDsDialogFragment threeDsDialog = ThreeDsDialogFragment.Companion.newInstance(
                trans.getAcsUrl(), trans.getPaReq(), trans.getTransactionId().toString());
        threeDsDialog.setTargetFragment(this, 2344);
        threeDsDialog.show(getParentFragmentManager(), TAG_THREE_DS);
        debug.debug(saleOrderId, "QUASAVIA_SHOW_3DS");
    }

    private void showCardInput() {
        debug.debug(saleOrderId, "QUASAVIA_SHOW_CARD_INPUT");
        transitToFragment(CardInputFragment.newInstance(amount));
    }

    /**
     * Once this commits, getState reports PROGRESS, which blocks back and outside taps.
     */
    private void showProgress() {
        debug.debug(saleOrderId, "QUASAVIA_SHOW_PROGRESS");
        transitToFragment(ProgressFragment.newInstance());
    }

    private void showSelectCard() {
        debug.debug(saleOrderId, "QUASAVIA_SHOW_SELECT_CARD");
        transitToFragment(SelectCardFragment.newInstance(method));
    }

    /**
     * Every switch is a replace that is also pushed on the back stack under the new screen's class
     * name. The shared-element animation is added only when a current child exists and already has
     * a view, so the very first screen appears without it.
     */
    private void transitToFragment(final Fragment fragment) {
        debug.debug(saleOrderId, "QUASAVIA_TRANSIT_FRAGMENT", fragment.getClass().getSimpleName());
        final FragmentManager childFragmentManager = getChildFragmentManager();
        final FragmentTransaction tr = childFragmentManager.beginTransaction();
        if (!getChildFragmentManager().getFragments().isEmpty() && getChildFragmentManager().getFragments().get(0).getView() != null) {
            final View view = getChildFragmentManager().getFragments().get(0).requireView();
            // Each screen's root carries the same transition name (see the quasavia_* layouts);
            // addSharedElement throws for a view without one.
            tr.addSharedElement(view, view.getTransitionName());
            tr.setReorderingAllowed(true);
            fragment.setSharedElementEnterTransition(new BottomSheetSharedTransition());
        }
        tr.replace(R.id.container, fragment);
        tr.addToBackStack(fragment.getClass().getName());
        tr.commit();
    }
}
