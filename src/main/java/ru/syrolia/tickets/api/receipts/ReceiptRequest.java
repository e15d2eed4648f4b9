/*
 * Sale order id whose receipts are requested.
 */
package ru.syrolia.tickets.api.receipts;

public class ReceiptRequest {
    public int saleOrderId;
}
