package ru.syrolia.api.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import ru.syrolia.tickets.api.list.BaseOrder;
import ru.syrolia.tickets.api.list.RailwayOrder;
import ru.syrolia.tickets.api.list.TrainOrder;

/**
 * Picks the order class by its content, since the orders carry no type field: an order with a
 * "railway" member is a RailwayOrder, any other a TrainOrder. This also reads back orders that Gson
 * wrote from these classes, as TicketRepository does with its file.
 */
public class BaseOrderAdapter implements JsonDeserializer<BaseOrder> {

    private static final String RAILWAY_MEMBER = "railway";

    @Override
    public BaseOrder deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonObject()) {
            throw new JsonParseException("Order is not an object: " + json);
        }
        Class<? extends BaseOrder> cls = json.getAsJsonObject().has(RAILWAY_MEMBER) ? RailwayOrder.class : TrainOrder.class;
        return context.deserialize(json, cls);
    }
}
