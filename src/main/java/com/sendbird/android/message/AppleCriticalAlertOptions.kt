package com.sendbird.android.message

import com.sendbird.android.internal.log.Logger
import com.sendbird.android.internal.utils.HashUtils
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import com.sendbird.android.shadow.com.google.gson.annotations.SerializedName

/**
 * This class represents the options of an Apple critical alert: the sound [name] and the [volume] at which it plays.
 */
public class AppleCriticalAlertOptions @JvmOverloads constructor(
    @SerializedName("name")
    val name: String = DEFAULT_NAME,
    @SerializedName("volume")
    val volume: Double = DEFAULT_VOLUME
) {

    /**
     * Lets Java callers set only the volume, because the generated overloads take the name first.
     */
    public constructor(volume: Double) : this(DEFAULT_NAME, volume)

    public companion object {
        /**
         * The default name of the critical alert sound.
         */
        public const val DEFAULT_NAME: String = "default"
        /**
         * Specifies the default volume at which the sound will play.
         */
        public const val DEFAULT_VOLUME: Double = 1.0

        /**
         * Creates a new instance of AppleCriticalAlertOptions from a JSON object.
         *
         * The JSON object should have the following structure:
         * {
         *     "name": "soundName",
         *     "volume": 0.5
         * }
         *
         * Missing or unparsable values fall back to [DEFAULT_NAME] and [DEFAULT_VOLUME].
         *
         * @param jsonObject The JSON object containing the critical alert options
         * @return A new instance of AppleCriticalAlertOptions
         */
        @JvmStatic
        internal fun create(jsonObject: JsonObject): AppleCriticalAlertOptions {
            // Each field is read on its own, and any failure leaves it null so the default
            // replaces it at the end.
            val name: String? = if (jsonObject.has("name")) {
                try {
                    when (jsonObject.get("name")) {
                        is JsonPrimitive -> {
                            val element: JsonElement = jsonObject.get("name")
                            try {
                                // Numbers and booleans are converted to text, so 5 becomes the
                                // name "5".
                                element.asString
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                        is JsonObject, is JsonArray -> jsonObject.get("name") as String
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
            } else {
                null
            }
            val volume: Double? = if (jsonObject.has("volume")) {
                try {
                    when (jsonObject.get("volume")) {
                        is JsonPrimitive -> {
                            val element: JsonElement = jsonObject.get("volume")
                            try {
                                // Numeric strings parse too: "0.5" gives 0.5, while "loud" throws
                                // and falls back to DEFAULT_VOLUME.
                                element.asDouble
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.dev("Json parse expected : ${Double::class.javaObjectType.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                        is JsonObject, is JsonArray -> jsonObject.get("volume") as Double
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
            } else {
                null
            }
            // Volume is not range-checked, so a parsed 3.0 is kept as is.
            return AppleCriticalAlertOptions(name ?: DEFAULT_NAME, volume ?: DEFAULT_VOLUME)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppleCriticalAlertOptions) return false
        // Double.compareTo treats NaN as equal to itself and 0.0 as different from -0.0, unlike
        // ==.
        return other.volume.compareTo(volume) == 0 && other.name == name
    }

    override fun hashCode(): Int = HashUtils.generateHashCode(name, volume)

    /**
     * Uses the same keys that create reads, so create(toJson()) yields an equal instance.
     */
    public fun toJson(): JsonObject = JsonObject().apply {
        addProperty("name", name)
        addProperty("volume", volume)
    }

    override fun toString(): String = "AppleCriticalAlertOptions{" +
        "name='$name', " +
        "volume=$volume" +
        "}"
}
