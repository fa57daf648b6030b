/*
 * Read-write Int delegate over one SharedPreferences key; a read returns defaultValue until a
 * value is stored, and each write is queued with apply.
 */
package co.ab180.airbridge.preferences.delegate

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class IntPreference(
  private val preferences: SharedPreferences,
  private val key: String,
  private val defaultValue: Int,
) : ReadWriteProperty<Any?, Int> {

  override fun getValue(thisRef: Any?, property: KProperty<*>): Int =
    preferences.getInt(key, defaultValue)

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
    preferences.edit().putInt(key, value).apply()
  }
}
