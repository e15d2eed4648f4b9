/*
 * Lists the boolean remote flags with their built-in defaults.
 */
package ru.syrolia.common.config;

import java.util.Locale;

public enum RemoteConfigParameter {

    ORDER_PREVIEW_SMALL_RULES_HINT(false),
    ORDER_PREVIEW_INSURANCE_SHIMMER(true),
    ORDER_PREVIEW_INSURANCE_ENTER_DIALOG(true),
    ;

    private final boolean defaultValue;

    RemoteConfigParameter(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Lowercasing uses the root locale, so ORDER_PREVIEW_SMALL_RULES_HINT maps to
     * order_preview_small_rules_hint on every device. Renaming a constant changes its key.
     */
    public String key() {
        return name().toLowerCase(Locale.ROOT);
    }

    public boolean defaultValue() {
        return defaultValue;
    }
}
