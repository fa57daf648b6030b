/*
 * Supplies SharedPreferences named after the app's package: a plain private file, and an encrypted
 * file protected by a master key from MasterKeys.getOrCreate. Each is built lazily on first access
 * and the same instance is reused afterwards.
 */
package security.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class PreferencesProvider(private val context: Context) {

    private val encryptedPreferences: SharedPreferences by lazy {
        createEncryptedPreferences()
    }

    val defaultPreferences: SharedPreferences by lazy {
        createDefaultPreferences()
    }

    private fun createEncryptedPreferences(): SharedPreferences {
        return try {
            val masterKeys = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

            EncryptedSharedPreferences.create(
                "${context.packageName}_encrypted",
                masterKeys,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // If creating the master key or the encrypted file throws, this falls back to the
            // plain preferences, so callers then read and write unencrypted data through the same
            // property.
            defaultPreferences
        }
    }

    private fun createDefaultPreferences(): SharedPreferences {
        return context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE
        )
    }
}
