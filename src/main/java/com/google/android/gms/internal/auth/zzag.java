/*
 * Wraps one remote call that sends an Account to the account service and receives its answer
 * through a callback. doExecute builds a zzaf callback given this call and writes it into a fresh
 * parcel, then the account. It sends the parcel with transaction code 3 and sets no result itself,
 * so the result stays unset until setResult is called. createFailedResult gives a zzak carrying
 * only the failure status.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class zzag extends BaseImplementation.ApiMethodImpl {
    final Account zza;

    public zzag(zzal owner, Api api, GoogleApiClient googleApiClient, Account account) {
        super(api, googleApiClient);
        this.zza = account;
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation$ApiMethodImpl
    public final Result createFailedResult(Status status) {
        return new zzak(status);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation$ApiMethodImpl
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        // A new callback is made on each execution and handed this call instance.
        zzaf callback = new zzaf(this);
        Account account = this.zza;
        com.google.android.gms.auth.account.zze service = (com.google.android.gms.auth.account.zze) ((zzam) anyClient).getService();
        zza proxy = (com.google.android.gms.auth.account.zzc) service;
        Parcel obtainParcel = proxy.zza();
        zzc.zze(obtainParcel, callback);
        // The account follows the callback; the parcel is read back in write order, so this order
        // must stay as is.
        zzc.zzd(obtainParcel, account);
        // the result is delivered later through the callback
        proxy.zzc(3, obtainParcel);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation$ApiMethodImpl
    public final void setResult(Object result) {
        // The cast throws ClassCastException for any value that is not a Result.
        super.setResult((Result) result);
    }
}
