/*
 * Wraps a single non-null token, set once through the constructor.
 */
package ru.syrolia.api.users.auth;

import androidx.annotation.NonNull;

public class GoogleAuthRequest {

    public @NonNull String token;

    public GoogleAuthRequest(@NonNull String token) {
        this.token = token;
    }
}
