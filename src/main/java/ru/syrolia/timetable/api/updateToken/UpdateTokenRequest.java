/*
 * Plain holder of a single public token string, with no behaviour of its own.
 */
package ru.syrolia.timetable.api.updateToken;

public class UpdateTokenRequest {
    public String token;
}
