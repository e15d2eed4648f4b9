/*
 * An ApiError subtype that adds one public carrierLink field, which stays null unless assigned.
 */
package ru.syrolia.timetable.trains.exceptions;

import ru.syrolia.api.ApiError;

public class TavriaException extends ApiError {

    public String carrierLink;

    public TavriaException() {}
}
