/*
 * Converts History to and from JSON through Moshi. fromJson walks one object, passes the
 * "messages" value to a list adapter built from the injected Moshi, skips every other key, and
 * only then constructs History. toJson writes that single key back. A missing or null "messages"
 * throws instead of yielding an empty list.
 */
package com.fensanix.sdk.model.pojo.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HistoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<History>() {

    /**
     * selectName returns 0 for "messages" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "messages"
    )

    /**
     * Each element is decoded by the HistoryMessage adapter that Moshi resolves.
     */
    private val listOfHistoryMessageAdapter: JsonAdapter<List<HistoryMessage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            HistoryMessage::class.java
        ), emptySet(), "messages")

    override fun fromJson(reader: JsonReader): History {
        var messages: List<HistoryMessage>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Repeated "messages" keys are accepted, and the last one wins.
                0 -> messages = listOfHistoryMessageAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("messages", "messages", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The inherited result property is neither read nor written, so an incoming "result" key
        // goes to the skip branch and is dropped.
        return History(
            messages = messages ?: throw Util.missingProperty("messages",
                "messages", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: History?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messages")
        listOfHistoryMessageAdapter.toJson(writer, value_.messages)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(History)"
}
