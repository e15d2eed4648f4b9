/*
 * API error subtype with no members of its own, distinguished only by its class.
 */
package ru.syrolia.tickets.exceptions;

import ru.syrolia.api.ApiError;

public class ElregException extends ApiError {
}
