/*
 * Holds the SharedPreferences handle for the user-lifecycle preference file. It offers only the
 * reads and writes inherited from BasePrefs, which return null or do nothing until init succeeds.
 */
package com.sendbird.android.internal.pref

import android.content.Context
import android.content.SharedPreferences
import com.sendbird.android.internal.utils.NamedExecutors
import java.util.concurrent.Callable

internal object UserLifecyclePrefs : BasePrefs {

    private var pref: SharedPreferences? = null

    override val preferences: SharedPreferences?
        get() = pref

    override val PREFERENCE_FILE_NAME: String
        get() = "com.sendbird.sdk.messaging.user_lifecycle_preference"

    @Synchronized
    override fun init(context: Context): Boolean {
        // A repeat call after success returns true without reopening the file. A failed call
        // leaves pref null, so the next call retries.
        if (pref != null) {
            return true
        }
        val initExecutor = NamedExecutors.newSingleThreadExecutor("lcp_init")
        val result = try {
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
            false
        }
        // Runs whether the open succeeded or failed, releasing the worker thread.
        initExecutor.shutdown()
        return result
    }
}
