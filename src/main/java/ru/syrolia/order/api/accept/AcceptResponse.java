/*
 * Accept-call response that keeps the inherited askReview flag and adds a per-order hasElreg flag.
 */
package ru.syrolia.order.api.accept;

import java.io.Serializable;
import java.util.List;

public class AcceptResponse extends BaseAcceptResponse {

    public List<Order> orders;

    public static class Order implements Serializable {
        public boolean hasElreg;
    }
}
