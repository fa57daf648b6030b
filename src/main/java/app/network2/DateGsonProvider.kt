/*
 * Builds a Gson that reads and writes Date with one pattern and time zone, skips fields marked
 * with GsonExclude in both directions, and names fields through AnnotatedFieldNamingStrategy. The
 * pattern and zone are fixed at construction and captured by the Date adapters.
 */
package app.network2

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateGsonProvider(
    format: String = "yyyy-MM-dd HH:mm:ss",
    timeZone: TimeZone = DEFAULT_TIME_ZONE,
) {
    /**
     * Created on first access and then reused. Each Date conversion still makes its own
     * SimpleDateFormat, which is not thread-safe, so sharing this Gson across threads never shares
     * a formatter.
     */
    val gson: Gson by lazy { createGson(format, timeZone) }

    private fun createGson(format: String, zone: TimeZone): Gson {
        return GsonBuilder()
            .setDateFormat(format)
            .registerTypeAdapter(Date::class.java, JsonDeserializer<Date> { element, type, context ->
                parseDate(format, zone, element, type, context)
            })
            .registerTypeAdapter(Date::class.java, JsonSerializer<Date> { src, _, _ ->
                val formatter: DateFormat = SimpleDateFormat(format, Locale.getDefault())
                formatter.timeZone = zone
                JsonPrimitive(formatter.format(src))
            })
            .addSerializationExclusionStrategy(AnnotationExclusionStrategy())
            .addDeserializationExclusionStrategy(AnnotationExclusionStrategy())
            .setFieldNamingStrategy(AnnotatedFieldNamingStrategy())
            .create()
    }

    companion object {
        /**
         * The device's zone when the class loads, the zone SimpleDateFormat uses by default.
         */
        private val DEFAULT_TIME_ZONE: TimeZone = TimeZone.getDefault()

        private fun parseDate(
            pattern: String,
            zone: TimeZone,
            element: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): Date? {

            val formatter: DateFormat = SimpleDateFormat(pattern, Locale.getDefault())
            formatter.timeZone = zone
            // parse reads from the start of the string and throws ParseException when the start
            // does not match the pattern. Gson handles JSON null before calling the deserializer,
            // so this is not reached for null.
            return formatter.parse(element.asString)
        }
    }
}
