/*
 * Error type for the payment API, adding nothing to ApiError.
 */
package ru.syrolia.order.api.payment;

import ru.syrolia.api.ApiError;

public class PaymentException extends ApiError {}
