package com.fensanix.sdk.ui.chat.items;

/**
 * Place of a message in a run of messages from the same sender. The list is drawn newest first
 * from the bottom, so First is the newest (lowest) message of a run and Last the oldest (highest).
 */
public abstract class EntryPosition {
    private EntryPosition() {
    }

    /** The only message of its run. */
    public static final class Single extends EntryPosition {
        public static final Single INSTANCE = new Single();
    }

    public static final class First extends EntryPosition {
        public static final First INSTANCE = new First();
    }

    public static final class Middle extends EntryPosition {
        public static final Middle INSTANCE = new Middle();
    }

    public static final class Last extends EntryPosition {
        public static final Last INSTANCE = new Last();
    }
}
