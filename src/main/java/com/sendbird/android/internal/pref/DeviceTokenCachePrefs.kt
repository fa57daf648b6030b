/*
 * Caches device push tokens in their own preference file, as one string set per PushTokenType
 * keyed by the type's value, plus the time tokens were last deleted. Unlike the singletons, each
 * instance opens the file in its constructor, so its handle is never null. Append and remove read
 * the current set through getDeviceTokens, build a new set and write it back. @Synchronized keeps
 * these read-modify-write steps on one instance from interleaving.
 */
package com.sendbird.android.internal.pref

import android.content.Context
import android.content.SharedPreferences
import com.sendbird.android.push.PushTokenType

internal class DeviceTokenCachePrefs(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)

    internal fun getDeviceTokenLastDeletedAt(): Long {
        // Returns 0 when no deletion time was ever stored.
        return preferences.getLong(KEY_DEVICE_TOKEN_LAST_DELETED_AT, 0L)
    }

    internal fun setDeviceTokenLastDeletedAt(value: Long) {
        preferences
            .edit()
            .putLong(KEY_DEVICE_TOKEN_LAST_DELETED_AT, value)
            .apply()
    }

    @Synchronized
    internal fun appendDeviceTokens(
        pushTokenType: PushTokenType,
        tokens: Collection<String>,
    ) {
        // The set union drops duplicates: stored {a, b} plus [b, c] is saved as {a, b, c}.
        preferences
            .edit()
            .putStringSet(pushTokenType.value, getDeviceTokens(pushTokenType) + tokens)
            .apply()
    }

    @Synchronized
    internal fun removeDeviceTokens(
        pushTokenType: PushTokenType,
        tokens: Collection<String>,
    ) {
        // Tokens that are not stored are ignored: {a, b, c} minus [a, x] is saved as {b, c}.
        preferences
            .edit()
            .putStringSet(pushTokenType.value, getDeviceTokens(pushTokenType) - tokens.toSet())
            .apply()
    }

    internal fun getDeviceTokenCount(): Int {
        // Adds up the set size for every PushTokenType, so a token stored under two types counts
        // twice.
        return PushTokenType.values().sumOf {
            getDeviceTokens(it).size
        }
    }

    internal fun getDeviceTokens(pushTokenType: PushTokenType): Set<String> {
        // The copy detaches the result from the set SharedPreferences returns, which must not be
        // modified. A missing key yields an empty set.
        return preferences.getStringSet(pushTokenType.value, mutableSetOf())?.toSet() ?: setOf()
    }

    @Synchronized
    internal fun removeAllDeviceTokens() {
        // The first apply is Kotlin's scope function, which queues one remove per token type on
        // the editor. The second apply is Editor.apply, so all types are removed in one write and
        // the last-deleted time is kept.
        preferences.edit().apply { PushTokenType.values().forEach { remove(it.value) } }.apply()
    }

    @Synchronized
    internal fun clearAll() {
        // Unlike removeAllDeviceTokens, this also drops the last-deleted time.
        preferences.edit().clear().apply()
    }

    private companion object {
        val PREFERENCE_FILE_NAME: String
            get() = "com.sendbird.sdk.messaging.device_token_cache_preference"

        const val KEY_DEVICE_TOKEN_LAST_DELETED_AT = "device_token_last_deleted_at"
    }
}
