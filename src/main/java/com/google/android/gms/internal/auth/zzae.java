/*
 * Wraps one remote call that sends a string to the account service and receives its answer through
 * a callback. doExecute builds a zzad callback given this call, writes it and then the string into
 * a fresh parcel, and sends the parcel with transaction code 2. No result is set in doExecute, so
 * this call's result stays unset until something calls setResult. createFailedResult gives a zzai
 * carrying the failure status and null as its second value.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class zzae extends BaseImplementation.ApiMethodImpl {
    final String zza;

    public zzae(zzal owner, Api api, GoogleApiClient googleApiClient, String str) {
        super(api, googleApiClient);
        this.zza = str;
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation$ApiMethodImpl
    public final Result createFailedResult(Status status) {
        return new zzai(status, null);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation$ApiMethodImpl
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        // A new callback is made on each execution and handed this call instance.
        zzad callback = new zzad(this);
        String str = this.zza;
        com.google.android.gms.auth.account.zze service = (com.google.android.gms.auth.account.zze) ((zzam) anyClient).getService();
        zza proxy = (com.google.android.gms.auth.account.zzc) service;
        Parcel obtainParcel = proxy.zza();
        // The callback is written before the string; parcel contents are read back in write order,
        // so swapping these two writes would misalign what the service reads.
        zzc.zze(obtainParcel, callback);
        obtainParcel.writeString(str);
        // the result is delivered later through the callback
        proxy.zzc(2, obtainParcel);
    }

    @Override // com.google.android.gms.common.api.internal.BaseImplementation$ApiMethodImpl
    public final void setResult(Object result) {
        // The cast throws ClassCastException for any value that is not a Result.
        super.setResult((Result) result);
    }
}
