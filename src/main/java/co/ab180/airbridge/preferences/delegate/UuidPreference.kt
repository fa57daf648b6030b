/*
 * Property delegate that lazily creates a random UUID string and persists it under one key. A read
 * that finds the value empty or unparseable generates a new UUID, stores it with apply and returns
 * it. Assignment throws UnsupportedOperationException.
 */
package co.ab180.airbridge.preferences.delegate

import android.content.SharedPreferences
import java.util.UUID
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class UuidPreference(
  private val preferences: SharedPreferences,
  private val key: String,
) : ReadWriteProperty<Any?, String> {

  override fun getValue(thisRef: Any?, property: KProperty<*>): String {
    val uuid = preferences.getString(key, "")!!

    return if (uuid.isEmpty() or !uuid.isValidUuid()) {
      UUID.randomUUID().toString().also { initialUuid ->
        preferences.edit().putString(key, initialUuid).apply()
      }
    } else {
      uuid
    }
  }

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
    throw UnsupportedOperationException()
  }

  /**
   * UUID.fromString throws IllegalArgumentException on malformed text, which is mapped to false.
   */
  private fun String.isValidUuid() =
    try {
      UUID.fromString(this)
        .run { true }
    } catch (e: IllegalArgumentException) {
      false
    }
}
