package ru.syrolia.order.payment.card.processors.rzd.card.utils;

/**
 * Root detection for card payments. The DI module provides it; no caller asks it anything yet, so
 * it has no checks.
 */
public class RootService {
}
