/*
 * Converts JSON strings in the pattern "yyyy-MM-dd HH:mm:ss" into Joda DateTime values fixed to
 * the Asia/Seoul zone, and turns DateTime values back into JSON strings. One object serves as both
 * the Gson deserializer and the Gson serializer. The two directions use different formats: parsing
 * uses the formatter below, while writing uses DateTime's own toString.
 */
package com.zalrivia.everytime.data.model.common

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormatterBuilder

object DateTimeDeserializer : JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    // Milliseconds part (".SSS") is accepted but not required
    private val dateTimeFormatter = DateTimeFormatterBuilder()
        .appendPattern("yyyy-MM-dd HH:mm:ss")
        .appendOptional(
            DateTimeFormatterBuilder()
                .appendLiteral('.')
                .appendPattern("SSS")
                .toParser()
        )
        .toFormatter()
        .withZone(DateTimeZone.forID("Asia/Seoul"))

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DateTime {
        // The text carries no zone, so its clock time is read as Seoul local time. Text with or
        // without ".SSS" both parse. Text that does not fit the pattern makes parseDateTime throw.
        return dateTimeFormatter.parseDateTime(json.asString)
    }

    override fun serialize(
        src: DateTime?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // This uses DateTime.toString instead of dateTimeFormatter, so the string written is not
        // in the pattern that deserialize reads.
        return JsonPrimitive(src.toString())
    }
}
