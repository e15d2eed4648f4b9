package ru.syrolia.order.payment.google;

import java.util.Arrays;
import java.util.List;

/**
 * Contains the Google Pay API-specific contants used in this app.
 */
class Constants {

    /**
     * Card networks accepted for payment.
     */
    final static List<String> SUPPORTED_NETWORKS = Arrays.asList(
            "MASTERCARD",
            "VISA");

    /**
     * Card authentication methods accepted for payment.
     */
    final static List<String> SUPPORTED_METHODS = Arrays.asList(
            "PAN_ONLY",
            "CRYPTOGRAM_3DS");

    /**
     * Google Pay production environment.
     */
    final static int PAYMENTS_ENVIRONMENT = 1;

    /**
     * Two-letter country code sent with Google Pay requests.
     */
    final static String COUNTRY_CODE = "RU";

    /**
     * Three-letter currency code, matching amounts kept in kopecks.
     */
    final static String CURRENCY_CODE = "RUB";
}
