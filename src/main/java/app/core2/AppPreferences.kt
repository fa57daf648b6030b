/*
 * Keeps app settings in two SharedPreferences stores: the default app store, fetched from the app
 * context on every call, and an encrypted store built once on first use. Numbers and booleans are
 * written as text and parsed back on read. getString2 moves a plain value into the encrypted store
 * the first time it is read, so old data carries over without a separate migration step.
 */
package app.core2

import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.ixverel.beautyplastic.Global

/**
 *  Simplified SharedPreferences utility for application settings
 */
object AppPreferences {

    /**
     * Built on first access, so Global must already hold an app context when any encrypted method
     * is first called.
     */
    private val encryptedPrefs: SharedPreferences by lazy {
        createEncryptedPrefs()
    }


    /**
     * Any exception while building the key or the store returns the default store instead, so
     * later encrypted reads and writes then go to the default store.
     */
    private fun createEncryptedPrefs(): SharedPreferences {
        return try {
            val masterKey = MasterKey.Builder(Global.requireAppContext())
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            EncryptedSharedPreferences.create(
                Global.requireAppContext(),
                "${Global.requireAppContext().packageName}_encrypted",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // Fallback to regular preferences if encryption fails
            getDefaultPrefs()
        }
    }

    fun addToStringSet(key: String, value: String) {
        val setOfString = getDefaultPrefs().getStringSet(key, HashSet())
        // The stored set is copied because the instance returned by SharedPreferences must not be
        // edited in place; a missing key starts from an empty set.
        val copy: MutableSet<String> = if (setOfString != null) HashSet(setOfString) else HashSet()
        copy.add(value)

        getDefaultPrefs().edit { putStringSet(key, copy) }
    }

    fun hasDefaultKey(key: String?): Boolean = getDefaultPrefs().contains(key)

    fun hasEncryptedKey(key: String?): Boolean = encryptedPrefs.contains(key)

    fun containsInStringSet(key: String, value: String): Boolean {
        return getDefaultPrefs().getStringSet(key, HashSet())
            ?.contains(value) ?: false
    }

    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        val value = getStringValue(key, "")
        // A missing or empty value gives defValue; other text is true only for "true" in any
        // letter case, so "yes" gives false.
        if (value.isEmpty()) return defValue

        return try {
            value.toBoolean()
        } catch (e: Exception) {
            defValue
        }
    }

    /**
     * A stored null or a null default both come back as an empty string.
     */
    fun getEncryptedString(key: String?, defaultValue: String?) =
        encryptedPrefs.getString(key, defaultValue) ?: ""

    fun getString2(key: String?, defaultValue: String = ""): String {
        // A non-empty plain value is copied into the encrypted store and deleted from the default
        // store before it is returned, so later reads take this first branch; an empty value is
        // returned and nothing is moved.
        if (hasEncryptedKey(key)) return getEncryptedString(key, defaultValue)

        val incompatibleValue = getStringValue(key, defaultValue)
        return if (incompatibleValue.isNotEmpty()) {
            putSecureString(key, incompatibleValue)
            remove(key)
            incompatibleValue
        } else incompatibleValue
    }

    fun getFloat(key: String?, defaultValue: Float): Float {
        val temp = getStringValue(key,"")
        if (temp.isEmpty()) {
            return defaultValue
        } else {
            // Text such as "1.5" gives 1.5f; text that fails to parse falls through to
            // defaultValue.
            try {
                return temp.toFloat()
            } catch (ignore: Exception) {
            }
        }
        return defaultValue
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        val temp = getStringValue(key,"")
        if (temp.isEmpty()) {
            return defaultValue
        } else {
            try {
                return temp.toInt()
            } catch (ignore: Exception) {
            }
        }
        return defaultValue
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        val temp = getStringValue(key,"")
        try {
            // An empty value is replaced by the default's own text so one toLong call covers both
            // cases: a default of 7 becomes "7" and parses back to 7.
            return (if (temp.isEmpty()) defaultValue.toString() else temp).toLong()
        } catch (ignore: Exception) {
        }
        return defaultValue
    }

    /** Get the default SharedPreferences instance */
    fun getDefaultPrefs(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(Global.requireAppContext())
    }

    fun getStringSet2(key: String): MutableSet<String?>? {
        return getDefaultPrefs().getStringSet(key, null)
    }

    /**
     * Every typed getter reads through here and treats the empty result as missing.
     */
    fun getStringValue(key: String?, defaultValue: String?): String {
        return getDefaultPrefs().getString(key, defaultValue) ?: ""
    }


    fun remove(key: String?) {
        getDefaultPrefs().edit { remove(key) }
    }

    fun removeSecure(key: String?) {
        encryptedPrefs.edit { remove(key) }
    }

    fun putFloat(key: String?, value: Float) = putString(key, value.toString())

    /**
     * The value is stored as text: putInt(k, 42) writes "42", which getInt parses back.
     */
    fun putInt(key: String?, value: Int) = putString(key, value.toString())

    fun putLong(key: String?, value: Long) = putString(key, value.toString())

    fun putString(key: String?, value: String?) {
        getDefaultPrefs().edit { putString(key, value) }
    }

    fun putStringSet(key: String?, value: MutableSet<String?>) {
        getDefaultPrefs().edit { putStringSet(key, value) }
    }

    fun putBoolean(key: String?, value: Boolean) {
        putString(key, value.toString())
    }

    /**
     * Writes only to the encrypted store and leaves any plain copy of the key as it is.
     */
    fun putSecureString(key: String?, value: String?) {
        encryptedPrefs.edit { putString(key, value) }
    }
}
