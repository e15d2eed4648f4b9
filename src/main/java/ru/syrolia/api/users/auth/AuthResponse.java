/*
 * Holds an authentication result: access, an optional access token, the account type and a phone
 * flag.
 */
package ru.syrolia.api.users.auth;

import androidx.annotation.Nullable;

import ru.syrolia.api.common.Access;
import ru.syrolia.api.users.AccountType;

public class AuthResponse {
    public Access access;
    public @Nullable String accessToken;
    public AccountType type;
    public boolean hasPhone;
}
