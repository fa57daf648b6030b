/*
 * Holds the SharedPreferences handle for the local-cache preference file and names the keys stored
 * in it. Most of these are per-order channel sync tokens, changelog tokens and timestamps, and
 * lists of synced channel URLs. As with the other singletons, init must succeed before any read or
 * write takes effect; until then BasePrefs reads return null and writes are dropped. Two bulk
 * methods trim the file: one clears everything except the changelog base timestamp, and the other
 * removes only channel sync state.
 */
package com.sendbird.android.internal.pref

import android.content.Context
import android.content.SharedPreferences
import com.sendbird.android.internal.utils.NamedExecutors
import java.util.concurrent.Callable

@Suppress("MemberVisibilityCanBePrivate")
internal object LocalCachePrefs : BasePrefs {
    /**
     * This key, KEY_CURRENT_API_HOST and "KEY_SQLCIPHER_ENABLED" are the values
     * AppLifecyclePrefs.migrateFromLocalCachePrefs copies out of this file.
     */
    const val KEY_CURRENT_APPID = "KEY_CURRENT_APPID"
    const val KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE =
        "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE"
    const val KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL =
        "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL"
    const val KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL =
        "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL"
    const val KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE =
        "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE"
    const val KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL =
        "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL"
    const val KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL =
        "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL"
    const val KEY_CHANNEL_SYNC_COMPLETE = "KEY_CHANNEL_SYNC_COMPLETE"
    const val KEY_FASTEST_COMPLETED_ORDER = "KEY_FASTEST_COMPLETED_ORDER"
    const val KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN = "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN"
    const val KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS = "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS"
    const val KEY_CHANGELOG_BASE_TS = "KEY_CHANGELOG_BASE_TS"
    const val KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE = "KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE"
    const val KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL = "KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL"
    const val KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL = "KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL"
    const val KEY_CURRENT_API_HOST = "KEY_CURRENT_API_HOST"

    /**
     * Assigned only inside init and read through preferences. Null means the file is not open yet.
     */
    private var pref: SharedPreferences? = null

    override val preferences: SharedPreferences?
        get() = pref

    override val PREFERENCE_FILE_NAME: String
        get() = "com.sendbird.sdk.messaging.local_cache_preference"

    @Synchronized
    override fun init(context: Context): Boolean {
        // Returns true at once when the file is already open. A failed attempt leaves pref null,
        // so a later call retries.
        if (pref != null) {
            return true
        }
        val initExecutor = NamedExecutors.newSingleThreadExecutor("lcp_init")
        val result = try {
            // get() blocks the caller until the worker has opened the file, so on success pref is
            // assigned before init returns.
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
            // Any failure while submitting or opening is reported as false rather than thrown.
            false
        }
        // Reached on both outcomes, so the one-off worker thread is released.
        initExecutor.shutdown()
        return result
    }

    /**
     * The value is read before clearAll and written back after it, and both steps act on the
     * in-memory map. A stored base timestamp of 1000 is therefore the only entry left afterwards;
     * if it was absent, the file ends up empty. The app id and API host are cleared too.
     */
    fun clearAllLocalCachePrefs() {
        // KEY_CHANGELOG_BASE_TS is kept across the clear.
        val baseTs = getLong(KEY_CHANGELOG_BASE_TS)
        clearAll()
        baseTs?.let {
            putLong(KEY_CHANGELOG_BASE_TS, it)
        }
    }

    /**
     * Removes these 13 sync keys one at a time, each as its own edit and skipping any key not
     * present. KEY_CURRENT_APPID, KEY_CHANGELOG_BASE_TS, KEY_CURRENT_API_HOST and any key without
     * a constant here are kept.
     */
    fun removeChannelSyncData() {
        remove(KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE)
        remove(KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL)
        remove(KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL)
        remove(KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE)
        remove(KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL)
        remove(KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL)
        remove(KEY_CHANNEL_SYNC_COMPLETE)
        remove(KEY_FASTEST_COMPLETED_ORDER)
        remove(KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN)
        remove(KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS)
        remove(KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE)
        remove(KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL)
        remove(KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL)
    }
}
