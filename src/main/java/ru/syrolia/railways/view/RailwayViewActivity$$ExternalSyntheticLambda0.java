/*
 * Runnable that stores a kind code and three untyped arguments and, when run, casts the arguments
 * to the types that code expects and performs one action. Codes 0 to 11 each select a fixed
 * action. These range from showing a loaded railway on RailwayViewActivity to finishing fragment
 * effects, loading emoji metadata, logging remote-config personalization and starting network
 * requests. Any other code runs the order-listener refund handler. The creator must pass the
 * arguments in the order and types its code expects, because a mismatch only shows up as a
 * ClassCastException inside run.
 */
package ru.syrolia.railways.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.view.ActionBarPolicy;
import androidx.emoji2.text.EmojiCompat$Config;
import androidx.emoji2.text.EmojiCompatInitializer$BackgroundDefaultLoader$1;
import androidx.emoji2.text.FontRequestEmojiCompatConfig$FontRequestMetadataLoader;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.DefaultSpecialEffectsController$AnimationInfo;
import androidx.fragment.app.DefaultSpecialEffectsController$SpecialEffectsInfo;
import androidx.fragment.app.FragmentTransitionImpl;
import androidx.fragment.app.SpecialEffectsController$Operation;

import com.google.android.gms.fido.fido2.zzc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.common.Utils$$ExternalSyntheticLambda0;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.RemoteConfigComponent$$ExternalSyntheticLambda0;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.fensanix.sdk.network.resource.MediaResource;
import com.fensanix.sdk.network.resource.NetworkResource;
import com.fensanix.sdk.network.response.ApiResponse;
import com.fensanix.sdk.network.retrofit.LiveDataCallAdapter;
import com.fensanix.sdk.network.retrofit.LiveDataCallAdapter$adapt$1;
import com.fensanix.sdk.support.async.Schedulers;
import com.fensanix.sdk.support.usecase.HistoryUseCase;
import com.fensanix.sdk.support.usecase.HistoryUseCase$createRequest$1;
import com.fensanix.sdk.support.usecase.HistoryUseCase$execute$1$1;
import com.fensanix.sdk.support.usecase.HistoryUseCase$execute$1$1$2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import kotlin.ExceptionsKt;
import kotlin.TuplesKt;
import kotlin.UnsignedKt;

import org.json.JSONObject;

import retrofit2.Call;

import ru.quasavia.sdk.ui.dialogs.ThreeDsDialogFragment;
import ru.syrolia.railways.api.Railway;
import ru.syrolia.tickets.api.list.TrainOrder;
import ru.syrolia.tickets.exceptions.ClaimRefundException;
import ru.syrolia.tickets.ui.view.OrderViewFragmentListeners;

public final /* synthetic */ class RailwayViewActivity$$ExternalSyntheticLambda0
implements Runnable {
    /**
     * Selects the action in run: 0 to 11 have their own branches and every other value reaches
     * default.
     */
    public final /* synthetic */ int classId;
    /**
     * Stored without checks and cast in run according to classId, so the meaning of the arguments
     * differs per case; case 0, for example, expects the activity, the railway and the saved-state
     * Bundle, in that order.
     */
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;
    public final /* synthetic */ Object third;

    public /* synthetic */ RailwayViewActivity$$ExternalSyntheticLambda0(int classId, Object first, Object second, Object third) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Java picks the branch by value, so listing default first does not make it win. Case 0 is
        // empty and leaves the switch, so control falls through to the railway code after it.
        switch (this.classId) {
            default: {
                OrderViewFragmentListeners.$r8$lambda$yMjz5xbyWEqF2dL75weGqIwiqJw((OrderViewFragmentListeners) this.first, (TrainOrder.Ticket) this.second, (ClaimRefundException) this.third);
                return;
            }
            case 11: {
                ThreeDsDialogFragment.ThreeDsJavaScriptInterface.$r8$lambda$Murd7962fhKeHFJJV0E7CL2Vc00((String) this.first, (ThreeDsDialogFragment) this.second, (String) this.third);
                return;
            }
            case 10: {
                HistoryUseCase useCase = (HistoryUseCase) this.first;
                String clientId = (String) this.second;
                String widgetId = (String) this.third;
                ExceptionsKt.checkNotNullParameter(useCase, "this$0");
                ExceptionsKt.checkNotNullParameter(clientId, "$clientId");
                ExceptionsKt.checkNotNullParameter(widgetId, "$widgetId");
                // The stored site id is a string and must parse as a long; otherwise
                // NumberFormatException leaves run and no request is built.
                long siteId = Long.parseLong(useCase.storage.getSiteId());
                // The resource's call creates the history request from the client, site and widget
                // ids. The result is turned into LiveData and loaded silently, with the use-case
                // callback receiving the outcome.
                UnsignedKt.loadSilentlyResource(new NetworkResource.Builder<>(useCase.schedulers)
                        .createCall(new HistoryUseCase$createRequest$1(useCase, clientId, siteId, widgetId))
                        .handleResponse(HistoryUseCase$execute$1$1$2.INSTANCE$1).build().asLiveData(),
                        new HistoryUseCase$execute$1$1(useCase, 0));
                return;
            }
            case 9: {
                LiveDataCallAdapter$adapt$1.$r8$lambda$NCv8htCTlHXPxzNJ_KbMZ_X_B94((LiveDataCallAdapter$adapt$1) this.first, (LiveDataCallAdapter) this.second, (Call) this.third);
                return;
            }
            case 8: {
                MediaResource.$r8$lambda$Q0Xd2CJ_ZhWvAWmSsIuAGm9Ev0U((MediaResource) this.first, (ApiResponse) this.second, (Schedulers) this.third);
                return;
            }
            case 7: {
                RemoteConfigComponent$$ExternalSyntheticLambda0 component = (RemoteConfigComponent$$ExternalSyntheticLambda0) this.first;
                String key = (String) this.second;
                ConfigContainer container = (ConfigContainer) this.third;
                Pattern pattern = ConfigGetParameterHandler.TRUE_REGEX;
                // The holder supplies both the analytics provider and the map of choices already
                // logged per key.
                zzc holder = component.f$0;
                AnalyticsConnector connector = (AnalyticsConnector) ((Provider) holder.zza_3).get();
                // Without an analytics connector nothing is logged and the action ends.
                if (connector != null) {
                    JSONObject personalizationMetadata = container.personalizationMetadata;
                    // Empty personalization metadata or empty config values end the step before
                    // any lookup by key.
                    if (personalizationMetadata.length() >= 1) {
                        JSONObject configsJson = container.configsJson;
                        if (configsJson.length() >= 1) {
                            JSONObject metadata = personalizationMetadata.optJSONObject(key);
                            if (metadata != null) {
                                String choiceId = metadata.optString("choiceId");
                                // optString yields an empty string for a missing choiceId, so keys
                                // without a choice are skipped here.
                                if (!choiceId.isEmpty()) {
                                    Map loggedChoices = (Map) holder.zzb;
                                    // The compare and the store happen under the map's lock, so
                                    // concurrent runs for the same key and choice log only once. A
                                    // changed choice for a key replaces the stored one and is
                                    // logged again.
                                    synchronized (loggedChoices) {
                                        if (choiceId.equals(((Map) holder.zzb).get(key))) {
                                            return;
                                        }
                                        ((Map) holder.zzb).put(key, choiceId);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arm_key", key);
                                    bundle.putString("arm_value", configsJson.optString(key));
                                    bundle.putString("personalization_id", metadata.optString("personalizationId"));
                                    // arm_index falls back to -1 when the metadata has no
                                    // armIndex.
                                    bundle.putInt("arm_index", metadata.optInt("armIndex", -1));
                                    bundle.putString("group", metadata.optString("group"));
                                    AnalyticsConnectorImpl impl = (AnalyticsConnectorImpl) connector;
                                    // Two events go out per new choice: the assignment details
                                    // first, then the bare choice id.
                                    impl.logEvent("fp", "personalization_assignment", bundle);
                                    Bundle choiceBundle = new Bundle();
                                    choiceBundle.putString("_fpid", choiceId);
                                    impl.logEvent("fp", "_fpc", choiceBundle);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                EnhancedIntentService service = (EnhancedIntentService) this.first;
                Intent intent = (Intent) this.second;
                TaskCompletionSource source = (TaskCompletionSource) this.third;
                int clinit = EnhancedIntentService.$r8$clinit;
                service.getClass();
                // The task is completed in finally, so anything waiting on it is released even if
                // handleIntent throws; such an exception still propagates out of run.
                try {
                    service.handleIntent(intent);
                } finally {
                    source.setResult(null);
                }
                return;
            }
            case 5: {
                Callable callable = (Callable) this.first;
                Executor executor = (Executor) this.second;
                TaskCompletionSource source = (TaskCompletionSource) this.third;
                ExecutorService service = Utils.TASK_CONTINUATION_EXECUTOR_SERVICE;
                // The callable must return a Task, whose continuation runs on the given executor
                // and passes its outcome into source. An exception from call or from the cast is
                // put into source instead of escaping run.
                try {
                    ((Task) callable.call()).continueWith(executor, new Utils$$ExternalSyntheticLambda0(1, source));
                } catch (Exception e) {
                    source.setException(e);
                }
                return;
            }
            case 4: {
                DefaultSpecialEffectsController controller = (DefaultSpecialEffectsController) this.first;
                View view = (View) this.second;
                DefaultSpecialEffectsController$SpecialEffectsInfo info = (DefaultSpecialEffectsController$AnimationInfo) this.third;
                ExceptionsKt.checkNotNullParameter(controller, "this$0");
                ExceptionsKt.checkNotNullParameter(info, "$animationInfo");
                // Ends the container's transition on the view first and only then reports the
                // animation effect as complete.
                controller.container.endViewTransition(view);
                info.completeSpecialEffect();
                return;
            }
            case 3: {
                FragmentTransitionImpl impl = (FragmentTransitionImpl) this.first;
                View view = (View) this.second;
                Rect rect = (Rect) this.third;
                ExceptionsKt.checkNotNullParameter(impl, "$impl");
                ExceptionsKt.checkNotNullParameter(rect, "$lastInEpicenterRect");
                // getBoundsOnScreen returns nothing, so its result reaches the caller only through
                // the supplied rect.
                FragmentTransitionImpl.getBoundsOnScreen(view, rect);
                return;
            }
            case 2: {
                List awaitingChanges = (List) this.first;
                SpecialEffectsController$Operation operation = (SpecialEffectsController$Operation) this.second;
                DefaultSpecialEffectsController controller = (DefaultSpecialEffectsController) this.third;
                ExceptionsKt.checkNotNullParameter(awaitingChanges, "$awaitingContainerChanges");
                ExceptionsKt.checkNotNullParameter(operation, "$operation");
                ExceptionsKt.checkNotNullParameter(controller, "this$0");
                // The membership check makes repeated runs harmless. Once the operation has been
                // removed, later runs for it do nothing, so its container changes are applied at
                // most once per list entry.
                if (awaitingChanges.contains(operation)) {
                    awaitingChanges.remove(operation);
                    DefaultSpecialEffectsController.applyContainerChanges(operation);
                }
                return;
            }
            case 1: {
                ActionBarPolicy policy = (ActionBarPolicy) this.first;
                TuplesKt loaderCallback = (TuplesKt) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                policy.getClass();
                try {
                    // A null config means no font provider was found. The exception thrown below
                    // is caught by the same handler as any other failure.
                    EmojiCompat$Config config = UnsignedKt.create(policy.mContext);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestEmojiCompatConfig$FontRequestMetadataLoader metadataLoader = (FontRequestEmojiCompatConfig$FontRequestMetadataLoader) config.mMetadataLoader;
                    // The loader's executor is assigned under its lock before load is called, so
                    // the load that follows sees it.
                    synchronized (metadataLoader.mLock) {
                        metadataLoader.mExecutor = executor;
                    }
                    config.mMetadataLoader.load(new EmojiCompatInitializer$BackgroundDefaultLoader$1(loaderCallback, executor));
                } catch (Throwable e) {
                    // Any failure, including a missing provider, is reported to the callback, and
                    // the executor is shut down.
                    loaderCallback.onFailed(e);
                    executor.shutdown();
                }
                return;
            }
            case 0: 
        }
        // Reached only for classId 0, since every other branch returns. The stored arguments are
        // reordered to match the bundle, railway, activity parameters of showLoadedRailway.
        RailwayViewActivity activity = (RailwayViewActivity) this.first;
        Railway railway = (Railway) this.second;
        RailwayViewActivity.showLoadedRailway((Bundle) this.third, railway, activity);
    }
}
