/*
 * Checked exception with only a message; getAll throws it for an empty order list.
 */
package ru.syrolia.tickets.repository;

public class NoTicketsException extends Exception {

    public NoTicketsException(String message) {
        super(message);
    }

}
