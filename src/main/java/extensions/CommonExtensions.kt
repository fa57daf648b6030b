package extensions

import android.content.Context
import androidx.annotation.StringRes
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.ui.getJsonElement as readJsonElement
import app.ui.showToast as showShortToast

/** Shows a short toast; a null or empty message shows nothing. */
fun Context.showToast(message: String?) = showShortToast(message)

fun Context.showToast(@StringRes message: Int) = showShortToast(getString(message))

/** The member [field], or null when it is absent or can't be read. */
fun JsonObject.getJsonElement(field: String): JsonElement? = readJsonElement(field)

/** A new map without the entries whose value is null, in the source order. */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any> Map<K, V?>.removeNullValues(): Map<K, V> =
    LinkedHashMap(filterValues { it != null }) as Map<K, V>

fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> = removeNullValues()
