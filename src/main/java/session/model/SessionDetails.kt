package session.model

import kotlinx.serialization.Serializable

/**
 * The values associated with a session.
 *
 * @param sessionId The identifier of the session.
 * @param firstSessionId The identifier of the first session.
 * @param sessionIndex The index of the session.
 * @param sessionStartTimestampUs The start time of the session, in microseconds.
 */
@Serializable
data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long,
)
