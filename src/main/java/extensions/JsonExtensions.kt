package extensions

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.ui.getJsonArrayOrNull as readJsonArrayOrNull
import app.ui.parseJsonObject as parseAppJsonObject

/** The member [field] when it is a JSON array, else null. */
fun JsonObject.getJsonArrayOrNull(field: String): JsonArray? = readJsonArrayOrNull(field)

/** The text as a JSON object, or null when it is null or not a JSON object. */
fun String?.toJsonObjectOrNull(): JsonObject? = this?.parseAppJsonObject()
