/*
 * Base accept-call response, serializable, carrying only the askReview flag.
 */
package ru.syrolia.order.api.accept;

import java.io.Serializable;

public class BaseAcceptResponse implements Serializable {

    public boolean askReview;
}
