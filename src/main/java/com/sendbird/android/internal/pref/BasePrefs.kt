/*
 * Supplies the shared read, write, remove and clear logic for the preference singletons. Each
 * singleton only provides a file name, a nullable SharedPreferences handle and an init that fills
 * that handle. Every default method reaches the handle through safe calls, so before init
 * succeeds, reads return null and writes, removes and clears silently do nothing.
 */
package com.sendbird.android.internal.pref

import android.content.Context
import android.content.SharedPreferences

internal interface BasePrefs {
    val PREFERENCE_FILE_NAME: String
    val preferences: SharedPreferences?

    fun init(context: Context): Boolean

    fun clearAll() {
        logIfRunningInMain(this)
        preferences?.edit()?.clear()?.apply()
    }

    fun getBoolean(key: String): Boolean? {
        logIfRunningInMain(this)
        // Checking contains first lets callers tell an absent key (null) from a stored false. A
        // key stored under another type makes the getter throw ClassCastException.
        return if (preferences?.contains(key) == true) {
            preferences?.getBoolean(key, false)
        } else {
            null
        }
    }

    fun getInt(key: String): Int? {
        logIfRunningInMain(this)
        return if (preferences?.contains(key) == true) {
            preferences?.getInt(key, 0)
        } else {
            null
        }
    }

    fun getLong(key: String): Long? {
        logIfRunningInMain(this)
        return if (preferences?.contains(key) == true) {
            preferences?.getLong(key, 0L)
        } else {
            null
        }
    }

    fun getString(key: String): String? {
        logIfRunningInMain(this)
        return if (preferences?.contains(key) == true) {
            // An absent key gives null here, not the empty-string default.
            preferences?.getString(key, "")
        } else {
            null
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        logIfRunningInMain(this)
        // apply() updates the in-memory values at once and writes to disk in the background. A
        // following read sees the new value, but a disk failure is not reported back.
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    fun putInt(key: String, value: Int) {
        logIfRunningInMain(this)
        preferences?.edit()?.putInt(key, value)?.apply()
    }

    fun putLong(key: String, value: Long) {
        logIfRunningInMain(this)
        preferences?.edit()?.putLong(key, value)?.apply()
    }

    fun putString(key: String, value: String) {
        logIfRunningInMain(this)
        preferences?.edit()?.putString(key, value)?.apply()
    }

    fun remove(key: String) {
        logIfRunningInMain(this)
        // An absent key skips opening an editor, so removing a missing key causes no write.
        if (preferences?.contains(key) == true) {
            val editor = preferences?.edit()
            editor?.remove(key)
            editor?.apply()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun logIfRunningInMain(prefs: BasePrefs) {
    }
}
