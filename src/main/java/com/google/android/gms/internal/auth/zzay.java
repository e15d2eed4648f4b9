/*
 * Rebuilds zzax objects from a parcel by reading field headers until the position reaches the end
 * value from validateObjectHeader. Field 1 is read as the int version and field 2 as the string.
 * Any other id is skipped, so a parcel with extra fields still loads. Fields may arrive in any
 * order, and a repeated id keeps the last value read.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.TuplesKt;

public final class zzay implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Typed array so the framework gets a zzax[] rather than Object[].
        return new zzax[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = TuplesKt.validateObjectHeader(parcel);
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // the field id sits in the low 16 bits of the field header
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    TuplesKt.skipUnknownField(readInt, parcel);
                } else {
                    str = TuplesKt.createString(readInt, parcel);
                }
            } else {
                // The version read here is passed on but zzax stores 1 regardless; a parcel
                // carrying 7 still yields version 1.
                i = TuplesKt.readInt(readInt, parcel);
            }
        }
        TuplesKt.ensureAtEnd(validateObjectHeader, parcel);
        // If field 2 never appeared, str is still null and the constructor throws
        // NullPointerException.
        return new zzax(i, str);
    }
}
