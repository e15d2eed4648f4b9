/*
 * Error type for the order-accept API, adding nothing to ApiError.
 */
package ru.syrolia.order.api.accept;

import ru.syrolia.api.ApiError;

public class AcceptOrderException extends ApiError {}
