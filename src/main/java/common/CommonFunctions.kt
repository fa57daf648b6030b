package common

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.ui.getJsonElement as readJsonElement
import app.ui.showToast as showShortToast

/** The member [field] of the object, or null when the object is null or lacks it. */
fun getJsonElement(jsonObject: JsonObject?, field: String): JsonElement? = jsonObject?.readJsonElement(field)

/** Shows a short toast; a null or empty message shows nothing. */
fun showToast(context: Context, message: String?) = context.showShortToast(message)
