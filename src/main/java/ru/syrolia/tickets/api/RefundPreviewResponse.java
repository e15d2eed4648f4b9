package ru.syrolia.tickets.api;

import java.io.Serializable;
import java.util.List;

/**
 * The outer amount and each Item amount are float values.
 */
public class RefundPreviewResponse implements Serializable {

    /**
     * Serializable too, so the whole response can be serialized.
     */
    public static class Item implements Serializable {
        public int ticketId;
        public String number; //номер заявки на возврат
        public float amount; //сумма возврата билета
        public String fio;
    };
    public float amount; //сумма возврата по сделке
    public List<Item> items;

}
