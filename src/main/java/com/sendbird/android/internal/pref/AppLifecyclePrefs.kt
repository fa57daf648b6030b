/*
 * Keeps one process-wide SharedPreferences handle for an app-level preference file, and adds a
 * one-time copy of three values out of LocalCachePrefs. The handle stays null until init succeeds.
 * Until then every read inherited from BasePrefs returns null and every write is dropped, so init
 * must run before migrateFromLocalCachePrefs or any other access.
 */
package com.sendbird.android.internal.pref

import android.content.Context
import android.content.SharedPreferences
import com.sendbird.android.internal.utils.NamedExecutors
import java.util.concurrent.Callable

internal object AppLifecyclePrefs : BasePrefs {

    private var pref: SharedPreferences? = null

    override val preferences: SharedPreferences?
        get() = pref

    override val PREFERENCE_FILE_NAME: String
        get() = "com.sendbird.sdk.messaging.app_lifecycle_preference"

    @Synchronized
    override fun init(context: Context): Boolean {
        // A repeat call after success returns at once without reopening the file. A failed call
        // leaves pref null, so the next call retries.
        if (pref != null) {
            return true
        }
        val initExecutor = NamedExecutors.newSingleThreadExecutor("lcp_init")
        val result = try {
            // The file is opened on a one-off worker thread, but get() blocks the caller until
            // that work ends, so init returns only after pref is assigned or the open has failed.
            initExecutor.submit(
                Callable {
                    pref =
                        context.applicationContext.getSharedPreferences(
                            PREFERENCE_FILE_NAME,
                            Context.MODE_PRIVATE,
                        )
                    true
                },
            ).get()
        } catch (e: Throwable) {
            // Any exception, including one from the open itself that get() wraps in an
            // ExecutionException, makes init report false instead of throwing.
            false
        }
        // Runs on both the success and the failure path, so the worker thread is released either
        // way.
        initExecutor.shutdown()
        return result
    }

    /**
     * Each value is copied only if LocalCachePrefs holds that key, and it overwrites any value
     * already stored here. If either object is not initialized yet, nothing is copied.
     */
    fun migrateFromLocalCachePrefs() {
        with(LocalCachePrefs) {
            getString(KEY_CURRENT_APPID)?.let {
                AppLifecyclePrefs.putString(KEY_CURRENT_APPID, it)
            }

            getBoolean("KEY_SQLCIPHER_ENABLED")?.let {
                AppLifecyclePrefs.putBoolean("KEY_SQLCIPHER_ENABLED", it)
            }

            getString(KEY_CURRENT_API_HOST)?.let {
                AppLifecyclePrefs.putString(KEY_CURRENT_API_HOST, it)
            }
        }
    }
}
