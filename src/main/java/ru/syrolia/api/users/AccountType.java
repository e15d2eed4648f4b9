package ru.syrolia.api.users;

/**
 * How the user logged in. Stored by name() in preferences and read back with valueOf.
 */
public enum AccountType {
    RZD,
    GOOGLE,
    VK
}
