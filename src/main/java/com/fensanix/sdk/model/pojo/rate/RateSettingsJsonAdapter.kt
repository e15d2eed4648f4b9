/*
 * Converts RateSettings to and from a JSON object with snake_case keys using Moshi. fromJson
 * accepts keys in any order and skips unknown ones. Each optional title that appears clears one
 * bit of a mask. If all three titles appeared, it calls the constructor directly. Otherwise it
 * calls the synthetic defaults constructor through reflection, caching that constructor in a
 * volatile field. toJson writes all seven keys in a fixed order.
 */
package com.fensanix.sdk.model.pojo.rate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RateSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<RateSettings>() {
    /**
     * Index order here must match the branches 0 to 6 in fromJson's selectName switch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "icon", "condition_name", "condition_value", "custom_title",
        "good_rate_title", "bad_rate_title")

    private val typeAdapter = moshi.adapter<RateSettings.Type>(RateSettings.Type::class.java, setOf(), "type")
    private val iconAdapter = moshi.adapter<RateSettings.Icon>(RateSettings.Icon::class.java, setOf(), "icon")
    private val stringAdapter = moshi.adapter<String>(String::class.java, setOf(), "conditionName")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, setOf(), "conditionValue")
    /**
     * Used for all three title fields, so an explicit JSON null is accepted there.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, setOf(), "customTitle")

    /**
     * Looked up lazily on the first reflection call. Volatile lets other threads see the stored
     * value, though two threads may each look it up and store one.
     */
    @Volatile
    private var constructorRef: Constructor<RateSettings>? = null

    override fun toString() = "GeneratedJsonAdapter(RateSettings)"

    override fun fromJson(reader: JsonReader): RateSettings? {
        var type: RateSettings.Type? = null
        var icon: RateSettings.Icon? = null
        var conditionName: String? = null
        var conditionValue: Int? = null

        var customTitle: String? = null
        var goodRateTitle: String? = null
        var badRateTitle: String? = null

        // Bits of optional parameters that were read are cleared; the rest use their defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's value is skipped too, so nested content does not derail the
                    // loop.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws unexpectedNull here, while an absent key throws
                // missingProperty only after the loop.
                0 -> type = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> icon = iconAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("icon", "icon", reader)
                2 -> conditionName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("conditionName", "condition_name", reader)
                3 -> conditionValue = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("conditionValue", "condition_value", reader)
                4 -> {
                    customTitle = nullableStringAdapter.fromJson(reader)
                    // Bits count constructor parameters from zero, so customTitle at index 4 is 1
                    // shl 4 = 0x10. Reading any value, even null, marks it as supplied.
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    goodRateTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    badRateTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff8f is -1 with 0x10, 0x20 and 0x40 cleared, meaning all three titles were read.
        // If bad_rate_title is absent, the mask stays 0xffffffbf and the reflection path runs so
        // that parameter gets its default.
        if (mask == 0xffffff8f.toInt()) {
            return RateSettings(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                conditionName = conditionName ?: throw Util.missingProperty("conditionName", "condition_name", reader),
                conditionValue = conditionValue ?: throw Util.missingProperty("conditionValue", "condition_value", reader),
                customTitle = customTitle,
                goodRateTitle = goodRateTitle,
                badRateTitle = badRateTitle
            )
        }

        var constructor: Constructor<RateSettings>? = constructorRef
        if (constructor == null) {
            // This signature must match the Kotlin synthetic constructor: the seven properties, an
            // int mask, then the marker type.
            constructor = RateSettings::class.java.getDeclaredConstructor(
                RateSettings.Type::class.java,
                RateSettings.Icon::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
        }
        // The set bits in the mask make the constructor substitute defaults for the titles not
        // read. The trailing null fills the marker parameter.
        return constructor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            icon ?: throw Util.missingProperty("icon", "icon", reader),
            conditionName ?: throw Util.missingProperty("conditionName", "condition_name", reader),
            conditionValue ?: throw Util.missingProperty("conditionValue", "condition_value", reader),
            customTitle,
            goodRateTitle,
            badRateTitle,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RateSettings?) {
        // A null value is rejected; callers wanting null output must wrap the adapter with
        // nullSafe.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)

        writer.name("icon")
        iconAdapter.toJson(writer, value.icon)

        writer.name("condition_name")
        stringAdapter.toJson(writer, value.conditionName)

        writer.name("condition_value")
        intAdapter.toJson(writer, value.conditionValue)

        writer.name("custom_title")
        // Whether a null title is emitted depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.customTitle)

        writer.name("good_rate_title")
        nullableStringAdapter.toJson(writer, value.goodRateTitle)

        writer.name("bad_rate_title")
        nullableStringAdapter.toJson(writer, value.badRateTitle)

        writer.endObject()
    }
}
