/*
 * Converts a Config to and from a JSON object whose snake_case keys are listed in options. On
 * reading, each recognised key is decoded by a per-type adapter into a local variable, and a bit
 * mask records which of the three keys with Kotlin defaults (license, show_rate_form,
 * rate_settings) were seen. If all three were seen, the primary constructor is called directly;
 * otherwise the defaults-aware constructor is found once by reflection, cached in constructorRef
 * and given the mask. Writing emits the same seven keys.
 */
package com.fensanix.sdk.model.pojo.config

import com.fensanix.sdk.model.pojo.rate.RateSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Config>() {
    /**
     * The order here fixes the indexes that selectName returns, so "site_id" is 0 and
     * "rate_settings" is 6, matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("site_id",
    "chatserver_host",
    "api_host",
    "files_host",
    "license",
    "show_rate_form",
    "rate_settings")

    /**
     * One adapter serves all four string keys; a JSON null comes back as null, which those
     * branches reject.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
    emptySet(), "siteId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "license")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "showRateForm")

    private val nullableRateSettingsAdapter: JsonAdapter<RateSettings?> =
        moshi.adapter(RateSettings::class.java, emptySet(), "rateSettings")

    @Volatile
    private var constructorRef: Constructor<Config>? = null

    /**
     * 28 is the exact length of "GeneratedJsonAdapter(Config)".
     */
    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Config").append(')')
        }

    override fun fromJson(reader: JsonReader): Config {
        var siteId: String? = null
        var chatserverHost: String? = null
        var apiHost: String? = null
        var filesHost: String? = null
        var license: Boolean? = null
        var showRateForm: Int? = null
        var rateSettings: RateSettings? = null
        // All bits start set; a bit is cleared only when its defaulted key appears, even with a
        // null value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in options gives -1, and both the name and its whole value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    siteId = stringAdapter.fromJson(reader)
                    if (siteId == null) {
                        // A key present with a JSON null fails here as an unexpected null, while a
                        // key that is absent fails later as a missing property.
                        throw Util.unexpectedNull("siteId", "site_id", reader)
                    }
                }
                1 -> {
                    chatserverHost = stringAdapter.fromJson(reader)
                    if (chatserverHost == null) {
                        throw Util.unexpectedNull("chatserverHost", "chatserver_host", reader)
                    }
                }
                2 -> {
                    apiHost = stringAdapter.fromJson(reader)
                    if (apiHost == null) {
                        throw Util.unexpectedNull("apiHost", "api_host", reader)
                    }
                }
                3 -> {
                    filesHost = stringAdapter.fromJson(reader)
                    if (filesHost == null) {
                        throw Util.unexpectedNull("filesHost", "files_host", reader)
                    }
                }
                4 -> {
                    license = nullableBooleanAdapter.fromJson(reader)
                    // $mask 0x0010 inverted
                    mask0 = mask0 and 0x0010.inv()
                }
                5 -> {
                    showRateForm = nullableIntAdapter.fromJson(reader)
                    // $mask 0x0020 inverted
                    mask0 = mask0 and 0x0020.inv()
                }
                6 -> {
                    rateSettings = nullableRateSettingsAdapter.fromJson(reader)
                    // $mask 0x0040 inverted
                    mask0 = mask0 and 0x0040.inv()
                }
            }
        }
        reader.endObject()
        // -1 with 0x10, 0x20 and 0x40 cleared is -1 - 112 = -113, so this holds only when all
        // three defaulted keys were read.
        if (mask0 == -113) {
            // All parameters with defaults are provided, we're OK to use the primary constructor
            return Config(
                siteId = siteId ?: throw Util.missingProperty("siteId", "site_id", reader),
                chatserverHost = chatserverHost ?: throw Util.missingProperty("chatserverHost",
                "chatserver_host", reader),
                apiHost = apiHost ?: throw Util.missingProperty("apiHost", "api_host", reader),
                filesHost = filesHost ?: throw Util.missingProperty("filesHost", "files_host",
                reader),
                license = license,
                showRateForm = showRateForm,
                rateSettings = rateSettings
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor so that parameter defaults
            // are respected
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: 
                Config::class.java.getDeclaredConstructor(
                    String::class.java, 
                    String::class.java, 
                    String::class.java, 
                    String::class.java,
                    Boolean::class.javaObjectType, 
                    Int::class.javaObjectType, 
                    RateSettings::class.java, 
                    Int::class.javaPrimitiveType, 
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // Bits still set in mask0 make Config use its own defaults for those parameters; the
            // trailing null fills the marker parameter. The four strings are still required here.
            return localConstructor.newInstance(
                siteId ?: throw Util.missingProperty("siteId", "site_id", reader),
                chatserverHost ?: throw Util.missingProperty("chatserverHost", "chatserver_host",
                reader),
                apiHost ?: throw Util.missingProperty("apiHost", "api_host", reader),
                filesHost ?: throw Util.missingProperty("filesHost", "files_host", reader),
                license,
                showRateForm,
                rateSettings,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Config?) {
        // Nulls must be handled by wrapping this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Keys are written in the same order as options, and nullable fields go through their
        // nullable adapters.
        writer.beginObject()
        writer.name("site_id")
        stringAdapter.toJson(writer, value.siteId)
        writer.name("chatserver_host")
        stringAdapter.toJson(writer, value.chatserverHost)
        writer.name("api_host")
        stringAdapter.toJson(writer, value.apiHost)
        writer.name("files_host")
        stringAdapter.toJson(writer, value.filesHost)
        writer.name("license")
        nullableBooleanAdapter.toJson(writer, value.license)
        writer.name("show_rate_form")
        nullableIntAdapter.toJson(writer, value.showRateForm)
        writer.name("rate_settings")
        nullableRateSettingsAdapter.toJson(writer, value.rateSettings)
        writer.endObject()
    }
}
