package ru.syrolia;

import java.io.IOException;
import java.io.UncheckedIOException;

import apiserver.ApiServer;
import chatserver.ChatServer;
import paymentserver.PaymentServer;

/**
 * Starts the REST, chat and payment stand-ins of stubs/ once per test JVM, on free ports of 127.0.0.1, and
 * points the app's settings at them. Call it from @BeforeClass, before Robolectric creates App.
 */
public final class StandIns {

    public static ApiServer api;
    public static ChatServer chat;
    public static PaymentServer payment;

    private StandIns() {
    }

    public static synchronized void start() {
        if (api == null) {
            try {
                api = ApiServer.start(0);
                chat = ChatServer.start(0);
                payment = PaymentServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Set on every call: the chat SDK's own tests clear the chat settings when they end.
        System.setProperty("ru.syrolia.api.host", "http://127.0.0.1:" + api.port());
        System.setProperty("com.fensanix.sdk.host", chat.baseUrl());
        System.setProperty("com.fensanix.sdk.widget", "test-widget");
        String payments = "http://127.0.0.1:" + payment.port() + "/";
        System.setProperty("ru.syrolia.gateline.host", payments);
        System.setProperty("ru.quasavia.sdk.host", payments);
        // The REST stand-in charges cards saved at the in-app card processor there.
        System.setProperty("apiserver.quasaviaHost", payments);
        // An approved Gateline payment goes back to the paid URL the REST stand-in gave the app.
        System.setProperty("paymentserver.gateline.successUrl", "http://127.0.0.1:" + api.port() + "/stub/pay/success");
    }
}
