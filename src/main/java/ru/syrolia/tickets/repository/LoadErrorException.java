/*
 * Checked exception that wraps a message together with its causing throwable.
 */
package ru.syrolia.tickets.repository;

public class LoadErrorException extends Exception {

    public LoadErrorException(String message, Throwable e) {
        super(message, e);
    }

}
