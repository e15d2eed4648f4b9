/*
 * Checks the app's Gson type adapters by parsing and writing small JSON strings. The first test
 * covers scalar values, date-times, dates and durations, including one format that must be
 * rejected. The second covers entries whose concrete class is chosen from the JSON content itself.
 * The gson field is built afresh for each test instance and keeps no state between calls.
 */
package ru.syrolia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.junit.Test;

import ru.syrolia.api.adapters.BaseOrderAdapter;
import ru.syrolia.api.adapters.ClaimFormResponseItemAdapter;
import ru.syrolia.api.adapters.DurationAdapter;
import ru.syrolia.api.adapters.LocalDateAdapter;
import ru.syrolia.api.adapters.LocalDateTimeAdapter;
import ru.syrolia.api.adapters.PaymentMethodAdapter;
import ru.syrolia.order.api.payment.preview.payment.BasePaymentMethod;
import ru.syrolia.order.api.payment.preview.payment.CommonPaymentMethod;
import ru.syrolia.order.api.payment.preview.payment.QuasaviaPaymentMethod;
import ru.syrolia.tickets.api.claimrefund.ClaimFormResponse;
import ru.syrolia.tickets.api.list.BaseOrder;
import ru.syrolia.tickets.api.list.RailwayOrder;
import ru.syrolia.tickets.api.list.TrainOrder;

/** The Gson adapters, registered as ApiFactory registers them. */
public class ApiAdaptersTest {

    /**
     * Each adapter is bound to its exact declared type, and registerTypeAdapter does not reach
     * subclasses, so the polymorphic checks must ask for BaseOrder or BasePaymentMethod, never a
     * concrete class.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ClaimFormResponse.Item.class, new ClaimFormResponseItemAdapter())
            .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeAdapter())
            .registerTypeAdapter(LocalDate.class, new LocalDateAdapter())
            .registerTypeAdapter(Duration.class, new DurationAdapter())
            .registerTypeAdapter(BaseOrder.class, new BaseOrderAdapter())
            .registerTypeAdapter(BasePaymentMethod.class, new PaymentMethodAdapter())
            .create();

    @Test
    public void datesAndDurationsReadTheServerFormatsAndRejectOthers() {
        assertEquals(LocalDateTime.of(2026, 12, 18, 18, 45), gson.fromJson("\"2026-12-18T18:45:00\"", LocalDateTime.class));
        assertEquals(LocalDate.of(2026, 12, 18), gson.fromJson("\"2026-12-18\"", LocalDate.class));
        // A bare JSON number is read as seconds: 13500 / 60 = 225 minutes.
        assertEquals(Duration.ofMinutes(225), gson.fromJson("13500", Duration.class));
        // Writing gives back the same ISO form, with the seconds written out even when they are
        // zero.
        assertEquals("\"2026-12-18T18:45:00\"", gson.toJson(LocalDateTime.of(2026, 12, 18, 18, 45)));
        try {
            // Day-first with dots and no seconds is not the server format, so the adapter must
            // throw JsonParseException rather than return null or a guessed value.
            gson.fromJson("\"18.12.2026 18:45\"", LocalDateTime.class);
            fail("a date-time in another format must not parse");
        } catch (JsonParseException expected) {
            // the error path
        }
    }

    @Test
    public void polymorphicEntriesPickTheirClass() {
        // An object holding a railway member becomes RailwayOrder; one without it, here holding
        // only saleOrderId, becomes TrainOrder.
        assertTrue(gson.fromJson("{\"railway\":{}}", BaseOrder.class) instanceof RailwayOrder);
        assertTrue(gson.fromJson("{\"saleOrderId\":7}", BaseOrder.class) instanceof TrainOrder);

        // The type member picks the class: QUASAVIA gives QuasaviaPaymentMethod, while CARD gives
        // CommonPaymentMethod.
        assertTrue(gson.fromJson("{\"type\":\"QUASAVIA\"}", BasePaymentMethod.class) instanceof QuasaviaPaymentMethod);
        assertTrue(gson.fromJson("{\"type\":\"CARD\"}", BasePaymentMethod.class) instanceof CommonPaymentMethod);

        // Each element of fields goes through the Item adapter, which picks a class from its type;
        // lower-case header and upper-case FIELD and CHECKBOX are all accepted.
        ClaimFormResponse form = gson.fromJson("{\"fields\":["
                + "{\"type\":\"header\",\"text\":\"Заявление\"},"
                + "{\"type\":\"FIELD\",\"name\":\"reason\",\"required\":true},"
                + "{\"type\":\"CHECKBOX\",\"name\":\"agree\"},"
                + "{\"type\":\"VIDEO\"}]}", ClaimFormResponse.class);
        assertEquals("Заявление", ((ClaimFormResponse.Header) form.fields.get(0)).text);
        assertTrue(((ClaimFormResponse.Field) form.fields.get(1)).required);
        assertTrue(form.fields.get(2) instanceof ClaimFormResponse.Checkbox);
        // An unknown type such as VIDEO leaves a null in its slot, so the list keeps its length
        // and the earlier indexes stay aligned.
        assertNull(form.fields.get(3));
    }
}
