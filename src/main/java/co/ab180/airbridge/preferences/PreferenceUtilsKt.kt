/*
 * Helpers for deleting a named preferences file, moving entries from one file into another, and
 * running an editor block that ends in either commit or apply. copyPreferences queues the entries
 * for the target with apply, then calls deletePreferences on the source.
 */
package co.ab180.airbridge.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

internal fun Context.deletePreferences(name: String) {
  this.deleteSharedPreferences(name)
}

/**
 * Any exception thrown here is swallowed by runCatching. Values of unlisted types are skipped, and
 * non-string members of a set are dropped.
 */
internal fun Context.copyPreferences(from: String, to: String) {
  runCatching {
    // No op if nothing to copy
    val oldPreferences = getSharedPreferences(from, Context.MODE_PRIVATE).all

    if (oldPreferences.isNotEmpty()) {
      val newPreferences = getSharedPreferences(to, Context.MODE_PRIVATE).edit()
      oldPreferences.forEach { (key, value) ->
        when (value) {
          is Boolean -> newPreferences.putBoolean(key, value)
          is Float -> newPreferences.putFloat(key, value)
          is Int -> newPreferences.putInt(key, value)
          is Long -> newPreferences.putLong(key, value)
          is String -> newPreferences.putString(key, value)
          is Set<*> -> newPreferences.putStringSet(key, value.filterIsInstance<String>().toSet())
        }
      }
      newPreferences.apply()
      deletePreferences(from)
    }
  }
}

/**
 * Well, it is a naive [SharedPreferences.edit].
 */
@SuppressLint("ApplySharedPref")
internal inline fun SharedPreferences.editPreferences(
  commit: Boolean = false,
  block: SharedPreferences.Editor.() -> Unit,
) {
  with(edit()) {
    block()
    // commit writes synchronously and its Boolean result is ignored; apply queues the write in the
    // background.
    if (commit) {
      commit()
    } else {
      apply()
    }
  }
}
