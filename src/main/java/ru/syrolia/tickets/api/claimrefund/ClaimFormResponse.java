/*
 * Describes a claim form as info text plus an ordered list of items; Item is a Serializable marker
 * that lets fields, headers, texts and checkboxes share one list.
 */
package ru.syrolia.tickets.api.claimrefund;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClaimFormResponse implements Serializable {

    public interface Item extends Serializable {}

    public static class Field implements Item {
        public String name;
        public String label;
        public String defaultValue;
        public String description;
        /**
         * Unless the response sets them, fields are editable and optional.
         */
        public boolean readOnly = false;
        public boolean required = false;
    }

    public static class Header implements Item {
        public String text;
    }

    public static class Text implements Item {
        public String text;
    }

    public static class Checkbox implements Item {
        public String name;
        public String label;
    }

    public String info;
    public List<Item> fields = new ArrayList<>();
}
