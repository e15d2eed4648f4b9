/*
 * Reads and writes AccessResponse as a JSON object. fromJson matches keys through options, keeps
 * the boolean, fills a string array by position, and builds the object only after the whole object
 * is read. toJson writes ok, then the seven strings in NAMES order. From url on, options and NAMES
 * share their order, so one index serves the reader, the error messages and the writer.
 */
package com.fensanix.sdk.model.pojo.file

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter of [AccessResponse]: "ok" may be missing and is then false; every other key is
 * required and must not be null.
 */
internal class AccessResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AccessResponse>() {
    /** Index order must match the branches in fromJson. */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ok", "url", "date", "policy", "credential", "algorithm", "signature", "key"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isOk")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = "GeneratedJsonAdapter(AccessResponse)"

    override fun fromJson(reader: JsonReader): AccessResponse {
        var isOk = false
        val values = arrayOfNulls<String>(NAMES.size)
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's position in options, or -1 for an unlisted key. Index 1
            // is url, so index - 1 is the slot in values and NAMES: "policy" at 3 lands in
            // values[2]. A repeated key overwrites its slot, so the last value wins.
            when (val index = reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their value.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for ok throws instead of counting as false.
                0 -> isOk = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOk", "ok", reader)
                else -> values[index - 1] = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(PROPERTIES[index - 1], NAMES[index - 1], reader)
            }
        }
        reader.endObject()
        // Checked only after endObject, so a missing key is reported once the whole object has
        // been read. Position 0 is url, as in NAMES.
        fun required(position: Int): String =
            values[position] ?: throw Util.missingProperty(PROPERTIES[position], NAMES[position], reader)
        return AccessResponse(
            isOk = isOk,
            url = required(0),
            date = required(1),
            policy = required(2),
            credential = required(3),
            algorithm = required(4),
            signature = required(5),
            key = required(6)
        )
    }

    override fun toJson(writer: JsonWriter, value: AccessResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val strings = listOf(
            value.url, value.date, value.policy, value.credential, value.algorithm, value.signature, value.key
        )
        writer.beginObject()
        writer.name("ok")
        booleanAdapter.toJson(writer, value.isOk)
        // Names are taken from NAMES by position, so the strings list must keep url through key in
        // that same order.
        strings.forEachIndexed { position, string ->
            writer.name(NAMES[position])
            stringAdapter.toJson(writer, string)
        }
        writer.endObject()
    }

    private companion object {
        val NAMES = listOf("url", "date", "policy", "credential", "algorithm", "signature", "key")
        /**
         * PROPERTIES is NAMES itself, because each string property is named like its JSON key, so
         * error messages name both the same.
         */
        val PROPERTIES = NAMES
    }
}
