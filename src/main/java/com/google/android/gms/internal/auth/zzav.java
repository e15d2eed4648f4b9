/*
 * Parcelable holding a non-null string, an int value and a version number that is always 1.
 * writeToParcel writes the version as field 1, the string as field 2 and the int as field 3, and
 * zzaw reads those ids back. Both constructors reject a null string, and the int takes any value.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import kotlin.ExceptionsKt;

public final class zzav extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzav> CREATOR = new zzaw();
    public final int zzc;
    final int zza;
    public final String zzb;

    /**
     * The first parameter is the version read from a parcel; it is not stored.
     */
    public zzav(int i, String str, int value) {
        // the stored version is always 1, whatever was read
        this.zza = 1;
        if (str == null) {
            throw new NullPointerException("null reference");
        }
        this.zzb = str;
        this.zzc = value;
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
        int value = this.zzc;
        // Field id 3 goes ahead of the int value, matching the id zzaw reads it from.
        ExceptionsKt.zzc(parcel, 3, 4);
        parcel.writeInt(value);
        ExceptionsKt.zzb(start, parcel);
    }

    public zzav(String str, int i) {
        this(1, str, i);
    }
}
