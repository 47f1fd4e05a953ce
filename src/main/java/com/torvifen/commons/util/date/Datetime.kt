/*
 * Wraps a zone-less Joda LocalDateTime and tells Gson, through the JsonAdapter annotation, to read
 * and write it as a single ISO string. Values round-trip because write emits
 * LocalDateTime.toString() and read parses the same form back.
 */
package com.torvifen.commons.util.date

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

/**
 * The annotation binds Adapter to every Datetime property that Gson serializes, including those
 * inside Bill and Order.
 */
@JsonAdapter(Datetime.Adapter::class)
data class Datetime(val localDateTime: LocalDateTime) {

    /**
     * Computed on each access by placing the local value in the JVM default time zone, so the same
     * Datetime yields different instants on devices set to different zones.
     */
    val dateTime: DateTime? get() = localDateTime.toDateTime()

    /**
     * Gson creates this adapter through its no-argument constructor.
     */
    class Adapter : TypeAdapter<Datetime>() {
        override fun write(out: JsonWriter, value: Datetime) {
            // Writes an ISO local form with milliseconds and no offset, such as
            // yyyy-MM-ddTHH:mm:ss.SSS.
            out.value(value.localDateTime.toString())
        }

        // nextString throws if the token is not a string or number, and LocalDateTime.parse throws
        // on text it cannot read as ISO.
        override fun read(reader: JsonReader): Datetime = Datetime(LocalDateTime.parse(reader.nextString()))
    }
}
