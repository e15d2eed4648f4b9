/*
 * Route time holder with local and Moscow date-times plus older timestamp fields. It formats the
 * timestamp in its zone and picks the preferred date-time.
 */
package ru.syrolia.models;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.TimeZone;

public class Time implements Serializable {
    public enum Type {
        MOSCOW, LOCAL
    }
    public LocalDateTime local;
    public LocalDateTime moscow;
    public String formatDate() {
        // timestamp is in seconds, and multiplying by 1000 gives milliseconds. With timestamp 0
        // and zone "UTC", this returns 01.01.1970. An unrecognized zone ID falls back to GMT.
        Date date = new Date(timestamp * 1000);
        DateFormat f = new SimpleDateFormat("dd.MM.yyyy");
        f.setTimeZone(TimeZone.getTimeZone(zone));
        return f.format(date);
    }

    public String formatTime() {
        Date date = new Date(timestamp * 1000);
        DateFormat f = new SimpleDateFormat("HH:mm");
        f.setTimeZone(TimeZone.getTimeZone(zone));
        return f.format(date);
    }

    /**
     * Returns the requested variant, falling back to the other one. The result is null only if
     * both are null.
     */
    public LocalDateTime getPreffered(Type type) {
        if (type == Type.MOSCOW) {
            if (moscow != null) {
                return moscow;
            } else {
                return local;
            }
        } else {
            if (local != null) {
                return local;
            } else {
                return moscow;
            }
        }
    }

    @Deprecated
    public Boolean isMoscow;
    @Deprecated
    public String zone;
    @Deprecated
    public Long timestamp;

    public boolean isPast() {
        long now = System.currentTimeMillis() / 1000;
        // Compares whole seconds. A null timestamp throws on unboxing.
        return now > timestamp;
    }

    public boolean notMoscow() {
        // A present local time short-circuits to true. Otherwise isMoscow must be non-null.
        return local != null || !isMoscow;
    }

}
