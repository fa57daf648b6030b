/*
 * Manages two SharedPreferences files for the app: a plain private one and an encrypted one, each
 * created lazily on first access. Building the encrypted store falls back to the plain file on any
 * exception. The boolean accessors read and write the plain file.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

public class SecurePreferences(private val context: Context) {
    
    /**
     * The file is opened on first use and reused afterwards. It also serves as the fallback for
     * the encrypted store.
     */
    private val plainPreferences: SharedPreferences by lazy {
        createPlainPreferences()
    }
    
    private val securePreferences: SharedPreferences by lazy {
        createSecurePreferences()
    }
    
    /**
     * Any exception during key creation or file setup returns the plain preferences instead, which
     * initialises that lazy property if it has not run yet.
     */
    private fun createSecurePreferences(): SharedPreferences {
        return try {
            // Gets or creates an AES-256 GCM master key in the Android Keystore.
            val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            
            EncryptedSharedPreferences.create(
                context.packageName + "_encrypted",
                masterKey,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // 암호화 실패 시 일반 SharedPreferences 사용
            plainPreferences
        }
    }
    
    /**
     * MODE_PRIVATE limits access to this app.
     */
    private fun createPlainPreferences(): SharedPreferences {
        return context.getSharedPreferences(
            context.packageName + "_preferences",
            Context.MODE_PRIVATE
        )
    }

    
    /**
     * apply() updates memory at once and writes to disk asynchronously, so a failed write is not
     * reported to the caller.
     */
    public fun putBoolean(key: String, value: Boolean) {
        plainPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return plainPreferences.getBoolean(key, defaultValue)
    }
}
