/*
 * Maps a card number to its payment system by the number's first digit, along with a string
 * resource for its name and a drawable for its icon.
 */
package ru.syrolia.order.payment.card.processors.rzd.card.models;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.syrolia.R;

public enum CardType {

    VISA(R.string.card_type_visa, Collections.singletonList("4"), R.drawable.card_visa),
    MASTERCARD(R.string.card_type_mastercard, Collections.singletonList("5"), R.drawable.card_master),
    MAESTRO(R.string.card_type_maestro, Arrays.asList("3", "6"), R.drawable.card_maestro),
    MIR(R.string.card_type_mir, Collections.singletonList("2"), R.drawable.card_mir),
    /**
     * UNKNOWN has no digit list and is left out of allKnown(), so the lookup loop never iterates a
     * null list.
     */
    UNKNOWN(R.string.unknown, null, 0);

    /**
     * Returns a new fixed-size list on each call, in declaration order, which is the order in
     * which getCardTypeByNumber tests prefixes.
     */
    public static List<CardType> allKnown() {
        return Arrays.asList(VISA, MASTERCARD, MAESTRO, MIR);
    }

    private final int name;
    private final List<String> firstDigts;
    private final int icon;

    CardType(int name, List<String> firstDigts, int icon) {
        this.name = name;
        this.firstDigts = firstDigts;
        this.icon = icon;
    }

    /**
     * Only the first character counts: "5123…" gives MASTERCARD, "6…" gives MAESTRO, and "7…" or
     * an empty or null number gives UNKNOWN.
     */
    public static CardType getCardTypeByNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return UNKNOWN;
        }

        String digit = number.substring(0, 1);
        for (CardType type : allKnown()) {
            for (String firstDigt : type.firstDigts) {
                if (digit.equals(firstDigt)) {
                    return type;
                }
            }
        }

        return UNKNOWN;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }
}
