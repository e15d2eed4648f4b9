/*
 * Claim refund request: the base ticket ids plus form data keyed by string.
 */
package ru.syrolia.tickets.api.claimrefund;

import java.util.Map;

public class ClaimRefundRequest extends ClaimBaseRequest {
    public Map<String,Object> formData;
}
