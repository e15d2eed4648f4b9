package ru.syrolia.tickets.exceptions;

import ru.syrolia.api.ApiError;

public class ClaimRefundException extends ApiError {
    /**
     * Error code string for refund-claim failures; the public fields hold details for the dialog.
     */
    public static final String ERROR_CODE = "CLAIM_REFUND_ERROR";

    public boolean withoutForm; // без выставления в экжб
    public float amount;        // точная сумма возврата. показывать в диалоге если withoutForm == true
    public String info;         // сообщения от сервера показываемые целиком в диалоге
}
