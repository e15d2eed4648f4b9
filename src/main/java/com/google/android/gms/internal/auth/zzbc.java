/*
 * Rebuilds zzbb objects from a parcel by reading field headers until the position reaches the end
 * value from validateObjectHeader. Field 1 is the version int, field 2 the string and field 3 the
 * PendingIntent; unknown ids are skipped. Fields may arrive in any order, and a repeated id keeps
 * the last value read.
 */
package com.google.android.gms.internal.auth;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.TuplesKt;

public final class zzbc implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzbb[i];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int validateObjectHeader = TuplesKt.validateObjectHeader(parcel);
        String str = null;
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // the field id sits in the low 16 bits of the field header
            char c = (char) readInt;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        TuplesKt.skipUnknownField(readInt, parcel);
                    } else {
                        // PendingIntent.CREATOR builds the intent from the bytes under this field
                        // header.
                        pendingIntent = (PendingIntent) TuplesKt.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                } else {
                    str = TuplesKt.createString(readInt, parcel);
                }
            } else {
                // Passed on but ignored; zzbb always stores version 1.
                i = TuplesKt.readInt(readInt, parcel);
            }
        }
        TuplesKt.ensureAtEnd(validateObjectHeader, parcel);
        // Null is rejected for either str or pendingIntent, so both fields 2 and 3 must be
        // present.
        return new zzbb(i, str, pendingIntent);
    }
}
