/*
 * An ApiError subtype with no fields or logic, identified only by its type.
 */
package ru.syrolia.timetable.trains.exceptions;

import ru.syrolia.api.ApiError;

public class NoDirectTrainsException extends ApiError {

    public NoDirectTrainsException() {}
}
