/*
 * Parcelable holding a non-null string, a non-null byte array and a version number that is always
 * 1. writeToParcel writes the version as field 1, the string as field 2 and the bytes as field 3,
 * and zzba reads those ids back. The constructors reject a null string or array, checking the
 * string first.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import kotlin.ExceptionsKt;

public final class zzaz extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaz> CREATOR = new zzba();
    public final byte[] zzc;
    final int zza;
    public final String zzb;

    /**
     * The first parameter is the version read from a parcel; it is not stored.
     */
    public zzaz(int i, String str, byte[] bytes) {
        // the stored version is always 1, whatever was read
        this.zza = 1;
        if (str == null) {
            throw new NullPointerException("null reference");
        }
        this.zzb = str;
        if (bytes == null) {
            throw new NullPointerException("null reference");
        }
        // The array is kept as passed, so later changes the caller makes to it show through this
        // object.
        this.zzc = bytes;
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
        ExceptionsKt.writeByteArray(parcel, 3, this.zzc, false);
        ExceptionsKt.zzb(start, parcel);
    }

    public zzaz(String str, byte[] bytes) {
        this(1, str, bytes);
    }
}
