/*
 * Holds five captured values and serves one of two unrelated callbacks, depending on which
 * interface is invoked. As a ChipGroup checked-change listener, it passes the fragment, chip
 * group, ticket view, barcodes response and ticket to
 * RailwayTicketViewFragment.onBarcodeChipChecked. As a Tasks Continuation, it reads the same slots
 * as a Remote Config fetch handler, an installation-ID task, an auth-token task, a date and a
 * header map. It then turns them into a task that yields the fetch response.
 */
package ru.syrolia.railways.tickets;

import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.installations.AutoValue_InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import okhttp3.internal.Util$$ExternalSyntheticLambda1;

import ru.syrolia.railways.api.buy.RailwayTicketBarcodesResponse;
import ru.syrolia.tickets.api.list.RailwayOrder;

public final /* synthetic */ class RailwayTicketViewFragment$$ExternalSyntheticLambda0 implements Continuation, ChipGroup.OnCheckedChangeListener {
    /**
     * What each slot holds depends on the caller. f$0 is the fragment for the chip listener and
     * the ConfigFetchHandler for the continuation, and f$1 to f$4 follow the same split in
     * constructor order.
     */
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    /**
     * Typed as Serializable because it carries either the barcodes response or the fetch Date.
     */
    public final /* synthetic */ Serializable f$3;
    public final /* synthetic */ Object f$4;

    @Override // com.google.android.material.chip.ChipGroup.OnCheckedChangeListener
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        RailwayTicketViewFragment.onBarcodeChipChecked((RailwayTicketViewFragment) this.f$0, (ChipGroup) this.f$1, (View) this.f$2, (RailwayTicketBarcodesResponse) this.f$3, (RailwayOrder.Ticket) this.f$4, group, checkedId);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        ConfigFetchHandler configFetchHandler = (ConfigFetchHandler) this.f$0;
        Task idTask = (Task) this.f$1;
        Task tokenTask = (Task) this.f$2;
        Date date = (Date) this.f$3;
        Map<String, String> map = (Map) this.f$4;
        int[] backoffDurations = ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        // Dereferences the handler, so a null handler fails here with a NullPointerException
        // before any task is inspected.
        configFetchHandler.getClass();
        // Both prerequisite tasks are checked before any result is read, because getResult on a
        // failed task throws. When both tasks failed, the installation-ID error is the one
        // reported.
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", idTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", tokenTask.getException()));
        }
        String installationId = (String) idTask.getResult();
        // The cast assumes the token task yields the AutoValue result type; only its token string
        // is passed on.
        String installationToken = ((AutoValue_InstallationTokenResult) tokenTask.getResult()).token;
        try {
            ConfigFetchHandler.FetchResponse fetchResponse = configFetchHandler.fetchFromBackend(installationId, installationToken, date, map);
            // Status 0 is the only case that writes fetchedConfigs to the cache. The returned task
            // then completes only after the cache put succeeds, continuing on the handler's
            // executor with a continuation built from fetchResponse, and it fails if the put
            // fails. Any other status returns the response as is.
            return fetchResponse.status != 0 ? Tasks.forResult(fetchResponse) : configFetchHandler.fetchedConfigsCache.put(fetchResponse.fetchedConfigs).onSuccessTask(configFetchHandler.executor, new Util$$ExternalSyntheticLambda1(fetchResponse, 20));
        } catch (FirebaseRemoteConfigException e) {
            // Backend errors become a failed Task instead of being thrown out of then().
            return Tasks.forException(e);
        }
    }

    public /* synthetic */ RailwayTicketViewFragment$$ExternalSyntheticLambda0(Object first, Object second, Object third, Serializable serializable, Object fifth) {
        this.f$0 = first;
        this.f$1 = second;
        this.f$2 = third;
        this.f$3 = serializable;
        this.f$4 = fifth;
    }
}
