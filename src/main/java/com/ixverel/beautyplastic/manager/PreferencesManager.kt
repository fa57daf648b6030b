/*
 * Stores app settings in the default shared preferences and, for chosen values, in a separate
 * encrypted preferences file. Booleans, ints, floats and longs are written as strings and parsed
 * back by the typed getters, which fall back to the caller's default when the key is missing,
 * empty or unparsable; string sets are stored natively. Writes use apply, so they reach memory at
 * once and disk in the background.
 */
package com.ixverel.beautyplastic.manager

import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.ixverel.beautyplastic.Global

object PreferencesManager {
    /**
     * Built on first use. Any failure is thrown to the caller, and the next use tries again;
     * values are never written to the plain preferences instead.
     */
    private val encryptedPref: SharedPreferences by lazy {
        try {
            // Returns the alias of a key kept in the Android Keystore, creating the key on the
            // first run and reusing it afterwards.
            val masterKey =
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

            // Keys use deterministic AES256-SIV so contains and lookups by name still work, while
            // values use AES256-GCM; the file is named after the package with an _encrypted
            // suffix.
            EncryptedSharedPreferences.create(
                "${Global.appContext.packageName}_encrypted",
                masterKey,
                Global.appContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

        } catch (e: Exception) {
            throw e
        }
    }

    private fun getPref(): SharedPreferences = PreferenceManager
        .getDefaultSharedPreferences(Global.appContext)

    fun addToSet(key: String, value: String) {
        val stringSet = getPref().getStringSet(key, HashSet())
        // Copied because the set returned by getStringSet must not be modified in place; adding a
        // value already present leaves the set unchanged.
        val newStringSet: HashSet<String> =
            if (stringSet != null) HashSet(stringSet) else HashSet()
        newStringSet.add(value)

        getPref().edit().apply {
            putStringSet(key, newStringSet)
            apply()
        }
    }

    fun exist(key: String?) = getPref().contains(key)

    fun existEncrypted(key: String?) = encryptedPref.contains(key)

    fun existInSet(key: String, value: String): Boolean {
        return getPref().getStringSet(key, HashSet())?.contains(value) ?: false
    }

    /**
     * default string value : "" (empty string)
     */
    fun getBoolean(key: String?, default: Boolean): Boolean {
        val value = getString(key, "")
        if (value.isEmpty()) {
            return default
        }

        return try {
            // Only "true" in any letter case gives true; any other non-empty text such as "yes"
            // gives false, not the default.
            value.toBoolean()
        } catch (e: Exception) {
            default
        }
    }

    fun getEncryptedString(key: String?, default: String?): String {
        return encryptedPref.getString(key, default).orEmpty()
    }

    fun getFloat(key: String?, default: Float): Float {
        val value = getString(key, "")
        if (value.isEmpty()) {
            return default
        }

        return try {
            // For example, store("k", 1.5f) writes "1.5" and this returns 1.5f, while a stored
            // "abc" returns the default.
            value.toFloat()
        } catch (e: Exception) {
            default
        }
    }

    fun getInt(key: String?, default: Int): Int {
        val value = getString(key, "")
        if (value.isEmpty()) {
            return default
        }

        return try {
            value.toInt()
        } catch (e: Exception) {
            default
        }
    }

    fun getLong(key: String?, default: Long): Long {
        val value = getString(key, "")
        // An empty value parses the default's own text, so it returns the default just as the
        // other getters do.
        return try {
            (if (value.isEmpty()) default.toString() else value).toLong()
        } catch (e: Exception) {
            default
        }
    }

    fun getSet(key: String): Set<String>? {
        return getPref().getStringSet(key, null)
    }

    fun getString(key: String?, default: String?): String {
        // A null default with a missing key gives an empty string, which the typed getters treat
        // as no value.
        return getPref().getString(key, default).orEmpty()
    }

    fun remove(key: String?) {
        getPref().edit().run {
            remove(key)
            apply()
        }
    }

    fun removeEncrypted(key: String?) {
        encryptedPref.edit().run {
            remove(key)
            apply()
        }
    }

    fun store(key: String?, value: String?) {
        val editor = getPref().edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun storeEncrypted(key: String?, value: String?) {
        val editor = encryptedPref.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun store(key: String?, value: Boolean) = store(key, value.toString())

    fun store(key: String?, value: Int) = store(key, value.toString())

    fun store(key: String?, value: Float) = store(key, value.toString())

    fun store(key: String?, value: Long) = store(key, value.toString())

    fun store(key: String?, value: Set<String>) {
        getPref().edit().run {
            putStringSet(key, value)
            apply()
        }
    }
}
