package ru.syrolia.order.api.accept;

/**
 * Distinct subtype so accept failures can be caught separately from other ApiError subclasses.
 */
public class AcceptRequest {

    /**
     * The parameter type is fully qualified because the nested OrderPreview class shadows
     * ru.syrolia.order.OrderPreview inside this file.
     */
    public AcceptRequest(ru.syrolia.order.OrderPreview order, String email) {
        this.email = email;
        orderPreview = new AcceptRequest.OrderPreview();
        // Only the sale order id is taken from the preview. Nothing else from it is sent.
        orderPreview.saleOrderId = order.saleOrderId();
    }

    public static class OrderPreview {
        public int saleOrderId;
    }

    public AcceptRequest.OrderPreview orderPreview;
    public String email;
}
