/*
 * Tracks session timing in SdkStorage, reading the timeout from AirbridgeOption and an enabled
 * flag from EventStore. refreshSessionTime stores the reference time that renewSessionIfExpired
 * later measures against.
 */
package co.ab180.airbridge.data.repository

import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.internal.core.di.lazyInject
import co.ab180.airbridge.internal.core.di.qualifier
import co.ab180.airbridge.event.db.EventStore
import co.ab180.airbridge.storage.SdkStorage
import java.util.UUID

internal class SessionRepositoryImpl(
    qualifierName: String
) : ScreenDefinition {
    private val option by lazyInject(AirbridgeOption::class.java, qualifier(qualifierName))
    private val preferences by lazyInject(EventStore::class.java, qualifier(qualifierName))
    private val sessionState by lazyInject(SdkStorage::class.java, qualifier(qualifierName))

    override fun refreshSessionTime(timeInMillis: Long): Long {
        sessionState.eventCount = timeInMillis
        return sessionState.eventCount
    }

    /**
     * The session counts as expired once the gap reaches the timeout. With eventCount 1000 and
     * sessionTimeoutMillis 300000, a time of 301000 gives a gap of 300000, which is expired. On
     * expiry a new random UUID is written, and lastActiveTime takes the system clock rather than
     * the passed time.
     */
    override fun renewSessionIfExpired(currentTimeInMillis: Long): Boolean =
        ((currentTimeInMillis - sessionState.eventCount) >= option.sessionTimeoutMillis)
            .also { isExpired ->
                if (isExpired) {
                    sessionState.userId = UUID.randomUUID().toString()
                    sessionState.lastActiveTime = System.currentTimeMillis()
                }
            }

    override fun updateEnabledState(enabled: Boolean?): Boolean {
        if (enabled != null) {
            preferences.isFirstOpen = enabled
        }
        return preferences.isFirstOpenPending
    }
}
