/*
 * Carries the outcome of a service call: the no-argument constructor marks success, while the
 * message constructor marks failure and keeps the reason.
 */
package ru.syrolia.services;

public class BaseServiceEvent {
    public String errorMessage;
    public boolean isSuccess;

    public BaseServiceEvent() {
        isSuccess = true;
    }

    public BaseServiceEvent(String errorMessage) {
        this.errorMessage = errorMessage;
        isSuccess = false;
    }
}
