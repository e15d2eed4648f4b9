/*
 * ApiError subtype with no members, adding only a distinct type to catch.
 */
package ru.syrolia.timetable.transfers.exceptions;

import ru.syrolia.api.ApiError;

public class NoTransfersInSelectedDateException extends ApiError {
}
