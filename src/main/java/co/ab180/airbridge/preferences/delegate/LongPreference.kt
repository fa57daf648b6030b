/*
 * Read-write Long delegate over one SharedPreferences key; reading falls back to defaultValue when
 * nothing is stored, and assignment queues the write with apply.
 */
package co.ab180.airbridge.preferences.delegate

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class LongPreference(
  private val preferences: SharedPreferences,
  private val key: String,
  private val defaultValue: Long,
) : ReadWriteProperty<Any?, Long> {

  override fun getValue(thisRef: Any?, property: KProperty<*>): Long =
    preferences.getLong(key, defaultValue)

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
    preferences.edit().putLong(key, value).apply()
  }
}
