/*
 * Immutable agent record holding an id and three non-null strings, with equals, hashCode and
 * toString all built from those four fields.
 */
package com.fensanix.sdk.db.entities;

import kotlin.jvm.internal.Intrinsics;

public final class DbAgent {
    public final long id;

    public final String name;

    public final String photo;

    public final String title;

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields in the order id, name, title, photo with multiplier 31: for id 1 and
        // the strings a, b, c the steps are 31, then (97+31)*31 = 3968, then (98+3968)*31 =
        // 126046, then plus 99 gives 126145.
        int hashCode = Long.hashCode(this.id) * 31;
        int withName = (this.name.hashCode() + hashCode) * 31;
        int withTitle = (this.title.hashCode() + withName) * 31;
        return this.photo.hashCode() + withTitle;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("DbAgent(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", title=");
        stringBuilder.append(this.title);
        stringBuilder.append(", photo=");
        stringBuilder.append(this.photo);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override // java.lang.Object
    public final boolean equals(Object data) {
        if (this == data) {
            return true;
        }
        if (!(data instanceof DbAgent)) {
            return false;
        }
        DbAgent other = (DbAgent) data;
        if (this.id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.photo, other.photo)) {
            return false;
        }
        return true;
    }

    public DbAgent(long id, String name, String title, String photo) {
        // Each string is rejected with an exception when null, which lets hashCode call hashCode
        // on the fields without null checks.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(photo, "photo");
        this.id = id;
        this.name = name;
        this.title = title;
        this.photo = photo;
    }
}
