/*
 * Read-write String delegate built on ReadOnlyStringPreference; assignment stores through apply,
 * and defaultValue is public so callers can read the fallback.
 */
package co.ab180.airbridge.preferences.delegate

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class StringPreference(
  private val preferences: SharedPreferences,
  private val key: String,
  val defaultValue: String,
) : ReadOnlyStringPreference(preferences, key, defaultValue), ReadWriteProperty<Any?, String> {

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
    preferences.edit().putString(key, value).apply()
  }
}
