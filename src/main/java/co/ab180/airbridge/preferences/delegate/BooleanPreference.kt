/*
 * Read-write Boolean delegate: reads come from ReadOnlyBooleanPreference with its default, and
 * each assignment stores the value under the same key through apply.
 */
package co.ab180.airbridge.preferences.delegate

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class BooleanPreference(
  private val preferences: SharedPreferences,
  private val key: String,
  defaultValue: Boolean,
) : ReadOnlyBooleanPreference(preferences, key, defaultValue), ReadWriteProperty<Any?, Boolean> {

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
    preferences.edit().putBoolean(key, value).apply()
  }
}
