package ru.syrolia.api.common;

import java.io.Serializable;

/**
 * RZD account credentials. Sent as the body of the RZD authorization and returned in AuthResponse.
 */
public class Access implements Serializable {
    public String login;
    public String password;

    public static Access newInstance(String login, String password) {
        Access access = new Access();
        access.login = login;
        access.password = password;
        return access;
    }
}
