/*
 * Reads and writes HistoryResult, whose only JSON key is "result". fromJson records in a bitmask
 * whether that key appeared. If it did, the plain constructor is called. Otherwise a reflective
 * constructor that applies the Kotlin default is looked up once and cached. The result can be null
 * either way, because the nested adapter accepts JSON null.
 */
package com.fensanix.sdk.model.pojo.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HistoryResult>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "result"
    )

    private val nullableHistoryAdapter: JsonAdapter<History?> = moshi.adapter(
        History::class.java, emptySet(), "result"
    )

    @Volatile
    private var constructorRef: Constructor<HistoryResult>? = null

    override fun fromJson(reader: JsonReader): HistoryResult {
        var result: History? = null
        // The mask starts as -1, with every bit set; reading "result" clears bit 0 and gives -2.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so the plain constructor
                    // receives that null.
                    result = nullableHistoryAdapter.fromJson(reader)
                    // $mask: A bitmask that clears the bit of each constructor argument
                    // that has been read.
                    mask1 = mask1 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All arguments were read, so the plain constructor can be used.
        if (mask1 == -2) {
            return HistoryResult(result)
        }
        val localConstructor: Constructor<HistoryResult>? = constructorRef
        return if (localConstructor == null) {
            // The signature is History, the int mask and the marker type; mask -1 keeps bit 0 set,
            // which tells the constructor to use the default null for result.
            val constructor = HistoryResult::class.java.getDeclaredConstructor(
                History::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            // The trailing null fills the marker parameter that distinguishes this constructor.
            constructor.newInstance(result, mask1, null)
        } else {
            localConstructor.newInstance(result, mask1, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: HistoryResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        // Only the result key is written, so any fields added by a Response subclass or a History
        // value are not emitted by this adapter.
        nullableHistoryAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HistoryResult)"
}
