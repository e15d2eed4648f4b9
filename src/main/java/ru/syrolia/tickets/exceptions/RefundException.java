/*
 * Refund-related API error subtype that adds nothing to ApiError beyond its type.
 */
package ru.syrolia.tickets.exceptions;

import ru.syrolia.api.ApiError;

public class RefundException extends ApiError {
}
