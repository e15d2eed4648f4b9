/*
 * Moshi adapter that reads and writes ErrorResponse as a JSON object with the keys "ok" and
 * "violation_list". Nested values go through adapters that Moshi supplies for Boolean and for a
 * String-to-String map. fromJson matches each name against a prebuilt options table, collects both
 * fields, and only then builds the object.
 */
package com.fensanix.sdk.network.retrofit.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ErrorResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ErrorResponse>() {

  /**
   * The index order (0 = ok, 1 = violation_list) must match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ok", "violation_list")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
      Boolean::class.java, emptySet(), "isOk")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter<Map<String, String>>(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, String::class.java), emptySet(), "violationList")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ErrorResponse").append(')') }

  override fun fromJson(reader: JsonReader): ErrorResponse {
    var isOk: Boolean? = null
    var violationList: Map<String, String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key throws at once instead of leaving the field unset.
        0 -> isOk = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOk", "ok",
            reader)
        1 -> violationList = mapOfStringStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("violationList", "violation_list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A missing key throws here, and a key that appears twice keeps its last value.
    return ErrorResponse(
        isOk = isOk ?: throw Util.missingProperty("isOk", "ok", reader),
        violationList = violationList ?: throw Util.missingProperty("violationList",
            "violation_list", reader))
  }

  /**
   * Null is rejected, and the output always writes ok before violation_list.
   */
  override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("ok")
    booleanAdapter.toJson(writer, value_.isOk)
    writer.name("violation_list")
    mapOfStringStringAdapter.toJson(writer, value_.violationList)
    writer.endObject()
  }
}
