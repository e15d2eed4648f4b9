/*
 * Checked exception with only a message; getAll throws it while orders is still null.
 */
package ru.syrolia.tickets.repository;

public class NotLoadedYetException extends Exception {
    
    public NotLoadedYetException(String message) {
        super(message);
    }

}
