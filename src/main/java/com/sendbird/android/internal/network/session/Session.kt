/*
 * Holds one user's session key and the services it covers, and saves each accepted key to
 * SessionKeyPrefs so that loadFromCache can rebuild the session later.
 */
package com.sendbird.android.internal.network.session

import com.sendbird.android.internal.constant.Service
import com.sendbird.android.internal.log.Logger

internal data class Session(
    private val userId: String,
    private var sessionKeyInfo: SessionKeyInfo?,
    public val sessionKeyPrefs: SessionKeyPrefs
) {
    internal val services: List<Service> get() = sessionKeyInfo?.services.orEmpty()
    internal val sessionKey: String? get() = sessionKeyInfo?.sessionKey

    internal fun isFeedSession(): Boolean {
        // An empty service list or a list with more than one service gives false.
        return services.singleOrNull() == Service.Feed
    }

    /**
     * Locked so that the weight check and the replacement of sessionKeyInfo cannot interleave
     * across threads.
     */
    @Synchronized
    fun setSessionKey(sessionKeyInfo: SessionKeyInfo): Boolean {
        Logger.d(">> Session::setSessionKey(), current service=${this.sessionKeyInfo?.services}, new service=${sessionKeyInfo.services}")
        // Keep the current key when its services outweigh the new key's services.
        this.sessionKeyInfo?.let {
            // Ties go to the new key: when the current weights sum to 5 and the new ones also sum
            // to 5, the new key replaces the current one.
            if (it.services.sumBy(Service::weight) > sessionKeyInfo.services.sumBy(Service::weight)) {
                Logger.d("Current service priority is higher than new one. Skip setting session key.")
                return false
            }
        }
        this.sessionKeyInfo = sessionKeyInfo
        sessionKeyPrefs.saveSessionKey(userId, sessionKeyInfo)

        return true
    }

    companion object {
        internal fun loadFromCache(
            userId: String,
            sessionKeyPrefs: SessionKeyPrefs
        ): Session {
            // When the prefs return null, the session starts with no key, so services is empty and
            // sessionKey is null.
            val sessionKeyInfo = sessionKeyPrefs.decryptedSessionKey(userId)
                ?.let { SessionKeyInfo(sessionKey = it.sessionKey, services = it.services) }
            return Session(userId = userId, sessionKeyInfo = sessionKeyInfo, sessionKeyPrefs = sessionKeyPrefs)
        }
    }
}
