/*
 * Pairs a phone number with a confirmation code, both declared non-null.
 */
package ru.syrolia.api.users.auth.phone;

import androidx.annotation.NonNull;

public class AuthSmsRequest {
    public @NonNull String phone;
    public @NonNull String code;
}
