/*
 * Parcelable holding one non-null string plus a version number that is always 1. writeToParcel
 * writes the version as field 1 and the string as field 2, and zzar reads those same ids back.
 * Both constructors reject a null string.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import kotlin.ExceptionsKt;

public final class zzaq extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaq> CREATOR = new zzar();
    final int zza;
    public final String zzb;

    public zzaq(int i, String str) {
        // the stored version is always 1, whatever was read
        this.zza = 1;
        // A parcel read by zzar without field 2 reaches here with null and fails with
        // NullPointerException.
        if (str == null) {
            throw new NullPointerException("null reference");
        }
        this.zzb = str;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here is passed to the closing call at the end, so every field must be
        // written between the two calls.
        int start = ExceptionsKt.zza(20293, parcel);
        int version = this.zza;
        // Puts down field id 1 ahead of the int written next, matching the id zzar reads as the
        // version.
        ExceptionsKt.zzc(parcel, 1, 4);
        parcel.writeInt(version);
        ExceptionsKt.writeString(parcel, 2, this.zzb, false);
        ExceptionsKt.zzb(start, parcel);
    }

    /**
     * Convenience form that supplies version 1 itself; the two-argument constructor ignores the
     * int anyway.
     */
    public zzaq(String str) {
        this(1, str);
    }
}
