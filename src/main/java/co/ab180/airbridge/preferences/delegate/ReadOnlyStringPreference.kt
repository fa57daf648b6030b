/*
 * Read-only String delegate for one key; the elvis turns the nullable platform result into
 * defaultValue, so reads never yield null.
 */
package co.ab180.airbridge.preferences.delegate

import android.content.SharedPreferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal open class ReadOnlyStringPreference(
  private val preferences: SharedPreferences,
  private val key: String,
  private val defaultValue: String,
) : ReadOnlyProperty<Any?, String> {

  override fun getValue(thisRef: Any?, property: KProperty<*>): String =
    preferences.getString(key, defaultValue) ?: defaultValue
}
