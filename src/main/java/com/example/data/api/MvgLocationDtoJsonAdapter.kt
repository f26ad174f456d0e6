/*
 * Reads and writes MvgLocationDto as a JSON object through Moshi, sending each value to a shared
 * adapter for its type. fromJson accepts keys in any order and leaves missing ones null. The JSON
 * key "globalId" maps to the DTO's id in both directions.
 */
package com.example.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MvgLocationDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MvgLocationDto>() {
  /**
   * selectName returns a name's index in this list, so the order must match the when branches in
   * fromJson (0 is "type", 6 is "mvv").
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "latitude", "longitude",
      "globalId", "name", "mvg", "mvv")

  /**
   * One adapter serves every field of its type; this one reads and writes type, globalId and name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.java,
      emptySet(), "latitude")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "mvg")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MvgLocationDto").append(')') }

  public override fun fromJson(reader: JsonReader): MvgLocationDto {
    reader.beginObject()
    var type: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var globalId: String? = null
    var name: String? = null
    var mvg: Boolean? = null
    var mvv: Boolean? = null
    // If a key appears twice, the later value wins, because each branch just reassigns its
    // variable.
    while (reader.hasNext()) {
      // Any key not in options gives -1, so extra fields in the payload are skipped instead of
      // failing the parse.
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> latitude = nullableDoubleAdapter.fromJson(reader)
        2 -> longitude = nullableDoubleAdapter.fromJson(reader)
        3 -> globalId = nullableStringAdapter.fromJson(reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> mvg = nullableBooleanAdapter.fromJson(reader)
        6 -> mvv = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The DTO is built even when no known key was present, leaving all seven properties null.
    return MvgLocationDto(
      type = type,
      latitude = latitude,
      longitude = longitude,
      id = globalId,
      name = name,
      mvg = mvg,
      mvv = mvv,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MvgLocationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this fixed order whatever order they were read in.
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("globalId")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("mvg")
    nullableBooleanAdapter.toJson(writer, value_.mvg)
    writer.name("mvv")
    nullableBooleanAdapter.toJson(writer, value_.mvv)
    writer.endObject()
  }
}
