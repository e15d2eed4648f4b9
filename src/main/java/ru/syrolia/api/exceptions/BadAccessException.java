package ru.syrolia.api.exceptions;

import ru.syrolia.api.ApiError;

/**
 * Server code BAD_ACCESS_ERROR: the access token or credentials were not accepted.
 */
public class BadAccessException extends ApiError {

    public BadAccessException() {}
}
