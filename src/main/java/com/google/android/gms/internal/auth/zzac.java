/*
 * Wraps one remote call that sends a single boolean flag to the account service and reports
 * success as soon as the send returns. The client runs doExecute with the connected client, which
 * is cast to zzam to reach the service binder. The flag goes into a fresh parcel and is sent with
 * transaction code 1. createFailedResult supplies the zzaj result used when the call cannot
 * complete, and setResult narrows the untyped value to Result.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class zzac extends BaseImplementation.ApiMethodImpl {
    /**
     * Fixed at construction and sent unchanged each time doExecute runs.
     */
    final boolean zza;

    public zzac(zzal owner, Api api, GoogleApiClient googleApiClient, boolean value) {
        super(api, googleApiClient);
        this.zza = value;
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation$ApiMethodImpl
    public final Result createFailedResult(Status status) {
        return new zzaj(status);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation$ApiMethodImpl
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        boolean value = this.zza;
        com.google.android.gms.auth.account.zze service = (com.google.android.gms.auth.account.zze) ((zzam) anyClient).getService();
        zza proxy = (com.google.android.gms.auth.account.zzc) service;
        Parcel obtainParcel = proxy.zza();
        zzc.zzc(obtainParcel, value);
        // transaction code 1 carries the boolean; the call succeeds without a callback
        proxy.zzc(1, obtainParcel);
        // Reached only if the send returns without throwing; a RemoteException from the send
        // leaves this result unset.
        setResult(new zzaj(Status.RESULT_SUCCESS));
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation$ApiMethodImpl
    public final void setResult(Object result) {
        // The cast throws ClassCastException for any value that is not a Result.
        super.setResult((Result) result);
    }
}
