/*
 * Chooses the concrete payment-method class from the object's "type" member, then hands the same
 * JSON tree back to the context to deserialize as that class. Anything that is not a JSON object
 * is rejected before any lookup.
 */
package ru.syrolia.api.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import ru.syrolia.order.api.payment.preview.payment.BasePaymentMethod;
import ru.syrolia.order.api.payment.preview.payment.CommonPaymentMethod;
import ru.syrolia.order.api.payment.preview.payment.PaymentMethodType;
import ru.syrolia.order.api.payment.preview.payment.QuasaviaPaymentMethod;

/**
 * Picks the payment method class from its "type" (a PaymentMethodType name): QUASAVIA, which has
 * the saved cards, is a QuasaviaPaymentMethod; every other type a CommonPaymentMethod.
 */
public class PaymentMethodAdapter implements JsonDeserializer<BasePaymentMethod> {

    private static final String TYPE_MEMBER = "type";

    @Override
    public BasePaymentMethod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonObject()) {
            throw new JsonParseException("Payment method is not an object: " + json);
        }
        JsonElement type = json.getAsJsonObject().get(TYPE_MEMBER);
        // A missing "type", a JSON null, an object or array, or the name in another case such as
        // "quasavia" all lead to CommonPaymentMethod; only the exact string "QUASAVIA" picks
        // QuasaviaPaymentMethod.
        boolean quasavia = type != null && type.isJsonPrimitive()
                && PaymentMethodType.QUASAVIA.name().equals(type.getAsString());
        // The whole object is reread as the chosen class, so its fields, "type" included, come
        // from the JSON as received.
        return context.deserialize(json, quasavia ? QuasaviaPaymentMethod.class : CommonPaymentMethod.class);
    }
}
