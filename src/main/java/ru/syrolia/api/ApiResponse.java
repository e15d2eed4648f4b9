package ru.syrolia.api;

import java.io.Serializable;

/**
 * Envelope of the responses that carry their payload under "data". Serializable, so a response
 * can be kept in saved instance state.
 */
public class ApiResponse<T> implements Serializable {
    public T data;
}
