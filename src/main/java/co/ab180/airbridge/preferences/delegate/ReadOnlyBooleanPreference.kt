/*
 * Read-only Boolean delegate returning the value stored under key, or defaultValue if absent; open
 * so BooleanPreference can add a setter.
 */
package co.ab180.airbridge.preferences.delegate

import android.content.SharedPreferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal open class ReadOnlyBooleanPreference(
  private val preferences: SharedPreferences,
  private val key: String,
  private val defaultValue: Boolean,
) : ReadOnlyProperty<Any?, Boolean> {

  override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
    preferences.getBoolean(key, defaultValue)
}
