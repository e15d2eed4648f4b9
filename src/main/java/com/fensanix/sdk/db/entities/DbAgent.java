package com.fensanix.sdk.db.entities;

import _COROUTINE._BOUNDARY$$ExternalSyntheticOutline0;

import coil.request.CachePolicy$EnumUnboxingLocalUtility;

import kotlin.ExceptionsKt;

/**
 * One agent row. Equality and hash cover all four fields, so two agents with the same id but
 * different names are not equal.
 */
public final class DbAgent {
    public final long id;

    public final String name;

    public final String photo;

    public final String title;

    @Override // java.lang.Object
    public final int hashCode() {
        // This must stay consistent with equals: every field compared there also feeds the hash,
        // and reordering the steps changes the values produced.
        int hashCode = Long.hashCode(this.id) * 31;
        int withName = CachePolicy$EnumUnboxingLocalUtility.m(this.name, hashCode, 31);
        int withTitle = CachePolicy$EnumUnboxingLocalUtility.m(this.title, withName, 31);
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
        return _BOUNDARY$$ExternalSyntheticOutline0.m(stringBuilder, this.photo, ')');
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
        if (!ExceptionsKt.areEqual(this.name, other.name)) {
            return false;
        }
        if (!ExceptionsKt.areEqual(this.title, other.title)) {
            return false;
        }
        if (!ExceptionsKt.areEqual(this.photo, other.photo)) {
            return false;
        }
        return true;
    }

    /**
     * Throws if name, title or photo is null. The id is not checked, so zero and negative ids are
     * accepted.
     */
    public DbAgent(long id, String name, String title, String photo) {
        ExceptionsKt.checkNotNullParameter(name, "name");
        ExceptionsKt.checkNotNullParameter(title, "title");
        ExceptionsKt.checkNotNullParameter(photo, "photo");
        this.id = id;
        this.name = name;
        this.title = title;
        this.photo = photo;
    }
}
