/*
 * Holds a phone and a signature, both non-null, plus an optional country.
 */
package ru.syrolia.api.users.auth.phone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CheckPhoneRequest {
    public @NonNull String phone;
    public @Nullable String country;
    public @NonNull String signature;
}
