/*
 * Rebuilds zzav objects from a parcel by reading field headers until the position reaches the end
 * value from validateObjectHeader. Field 1 is the version int, field 2 the string and field 3 the
 * int value; unknown ids are skipped. Fields may arrive in any order, and a repeated id keeps the
 * last value read.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.TuplesKt;

public final class zzaw implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzav[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int validateObjectHeader = TuplesKt.validateObjectHeader(parcel);
        String str = null;
        // Stays 0 when field 3 is absent, so a parcel without it still loads with value 0.
        int intValue = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // the field id sits in the low 16 bits of the field header
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        TuplesKt.skipUnknownField(readInt, parcel);
                    } else {
                        intValue = TuplesKt.readInt(readInt, parcel);
                    }
                } else {
                    str = TuplesKt.createString(readInt, parcel);
                }
            } else {
                // Passed on but ignored; zzav always stores version 1.
                i = TuplesKt.readInt(readInt, parcel);
            }
        }
        TuplesKt.ensureAtEnd(validateObjectHeader, parcel);
        // A missing field 2 leaves str null, and the constructor throws NullPointerException.
        return new zzav(i, str, intValue);
    }
}
