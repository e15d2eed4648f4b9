/*
 * Mutable holder for one log entry: order id, sequence number, time, message and error text.
 */
package ru.syrolia.debug;

import java.time.LocalDateTime;

public class Debug {

    public int saleOrderId;
    public int seq;
    public LocalDateTime datetime;
    public String message;
    public String error;
}
