/*
 * Reads and writes one HistoryMessage as a JSON object with seven keys. fromJson keeps each field
 * in a nullable local until endObject and then builds the message. Because every field is
 * required, a JSON null throws while its key is being read, and an absent key throws once the
 * object is closed. toJson writes all seven keys in declaration order.
 */
package com.fensanix.sdk.model.pojo.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistoryMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HistoryMessage>() {

    /**
     * The order matters because selectName returns the position in this list, so each branch index
     * below must match its key; for example, 2 means "msg_id".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "text",
        "msg_id",
        "chat_id",
        "from",
        "created_ts",
        "from_id"
    )

    /**
     * This single String adapter serves type, text, from and from_id; the last argument only names
     * the field in error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * This shared Long adapter serves msg_id, chat_id and created_ts.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "msgId")

    /**
     * Each branch simply reassigns its local, so a duplicated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): HistoryMessage {
        var type: String? = null
        var text: String? = null
        var msgId: Long? = null
        var chatId: Long? = null
        var from: String? = null
        var createdTs: Long? = null
        var fromId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                    "text", reader
                )
                // The first argument is the Kotlin property name and the second is the JSON key,
                // so {"msg_id": null} fails here and the error names both msgId and msg_id.
                2 -> msgId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msgId",
                    "msg_id", reader
                )
                3 -> chatId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId",
                    "chat_id", reader
                )
                4 -> from = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from",
                    "from", reader
                )
                5 -> createdTs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdTs",
                    "created_ts", reader
                )
                6 -> fromId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fromId",
                    "from_id", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object without created_ts reaches this point with createdTs still null,
        // and missingProperty reports createdTs/created_ts.
        return HistoryMessage(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            msgId = msgId ?: throw Util.missingProperty("msgId", "msg_id", reader),
            chatId = chatId ?: throw Util.missingProperty("chatId", "chat_id", reader),
            from = from ?: throw Util.missingProperty("from", "from", reader),
            createdTs = createdTs ?: throw Util.missingProperty("createdTs", "created_ts", reader),
            fromId = fromId ?: throw Util.missingProperty("fromId", "from_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HistoryMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("msg_id")
        longAdapter.toJson(writer, value_.msgId)
        writer.name("chat_id")
        longAdapter.toJson(writer, value_.chatId)
        writer.name("from")
        stringAdapter.toJson(writer, value_.from)
        writer.name("created_ts")
        longAdapter.toJson(writer, value_.createdTs)
        writer.name("from_id")
        stringAdapter.toJson(writer, value_.fromId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HistoryMessage)"
}
