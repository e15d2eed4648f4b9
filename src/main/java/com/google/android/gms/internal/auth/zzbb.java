/*
 * Parcelable holding a non-null string, a non-null PendingIntent and a version number that is
 * always 1. writeToParcel writes the version as field 1, the string as field 2 and the
 * PendingIntent as field 3, and zzbc reads those ids back. The constructors reject a null string
 * or intent, checking the string first.
 */
package com.google.android.gms.internal.auth;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import kotlin.ExceptionsKt;

public final class zzbb extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzbb> CREATOR = new zzbc();
    public final PendingIntent zzc;
    final int zza;
    public final String zzb;

    /**
     * The first parameter is the version read from a parcel; it is not stored.
     */
    public zzbb(int i, String str, PendingIntent pendingIntent) {
        // the stored version is always 1, whatever was read
        this.zza = 1;
        if (str == null) {
            throw new NullPointerException("null reference");
        }
        this.zzb = str;
        if (pendingIntent == null) {
            throw new NullPointerException("null reference");
        }
        this.zzc = pendingIntent;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here is passed to the closing call at the end, so every field must be
        // written between the two calls.
        int start = ExceptionsKt.zza(20293, parcel);
        int version = this.zza;
        ExceptionsKt.zzc(parcel, 1, 4);
        parcel.writeInt(version);
        ExceptionsKt.writeString(parcel, 2, this.zzb, false);
        // The write flags given to writeToParcel are passed on to the PendingIntent's own parcel
        // writer.
        ExceptionsKt.writeParcelable(parcel, 3, this.zzc, i, false);
        ExceptionsKt.zzb(start, parcel);
    }

    /**
     * Convenience form that supplies version 1 itself.
     */
    public zzbb(String str, PendingIntent pendingIntent) {
        this(1, str, pendingIntent);
    }
}
