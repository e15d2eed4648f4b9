package com.fensanix.sdk.model.pojo.push;

/**
 * A chat push: whom it is for and what to show.
 */
public final class PushData {
    private final U u;
    private final Notification notification;

    public PushData(U u, Notification notification) {
        this.u = u;
        this.notification = notification;
    }

    public U getU() {
        return u;
    }

    public Notification getNotification() {
        return notification;
    }
}
