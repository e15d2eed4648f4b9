/*
 * Converts objects to and from JSON with one Gson instance, created with the serializer and reused
 * for every call.
 */
package ru.syrolia.common.serializer;

import com.google.gson.Gson;

public class InternalSerializer {

	private final Gson gson = new Gson();

	public <T> T deserialize(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	public String serialize(Object object) {
		return gson.toJson(object);
	}

}
