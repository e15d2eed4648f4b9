package ru.syrolia.api.exceptions;

import ru.syrolia.api.ApiError;

/**
 * Server code WAIT_EXCEPTION: the server is still busy with the request and asks to wait.
 */
public class WaitException extends ApiError {

    public WaitException() {}
}
