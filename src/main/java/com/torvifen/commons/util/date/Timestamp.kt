/*
 * Wraps a nullable Joda DateTime so it can be ordered and read or written by Gson as an ISO-8601
 * string. The JsonAdapter annotation routes every Timestamp property, such as validFrom or
 * deliveryDate, through Adapter.
 */
package com.torvifen.commons.util.date

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.joda.time.DateTime

/**
 * Equality comes from the data class and uses DateTime.equals, which also compares chronology and
 * zone, while compareTo looks at the instant only. Two timestamps for the same instant in
 * different zones therefore compare as 0 but are not equal.
 */
@JsonAdapter(Timestamp.Adapter::class)
data class Timestamp(val dateTime: DateTime?) : Comparable<Timestamp> {

    /**
     * compareValues orders null before any value, so Timestamp(null) sorts ahead of every real
     * time, and two null timestamps compare as 0.
     */
    override fun compareTo(other: Timestamp): Int = compareValues(dateTime, other.dateTime)

    class Adapter : TypeAdapter<Timestamp>() {
        override fun write(out: JsonWriter, value: Timestamp) {
            // A null dateTime makes JsonWriter emit a JSON null; otherwise it writes
            // DateTime.toString(), which is ISO-8601 with the zone offset.
            out.value(value.dateTime?.toString())
        }

        // DateTime.parse keeps the offset found in the text, so a value written with +02:00 reads
        // back with that offset; nextString throws on a JSON null token.
        override fun read(reader: JsonReader): Timestamp = Timestamp(DateTime.parse(reader.nextString()))
    }
}
