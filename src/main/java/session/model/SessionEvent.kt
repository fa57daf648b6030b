package session.model

import com.google.firebase.sessions.EventType

/**
 * A session event.
 *
 * @param eventType The type of the event.
 * @param sessionData The session data.
 * @param applicationInfo The application info.
 */
data class SessionEvent(
    val eventType: EventType,
    val sessionData: SessionData,
    val applicationInfo: ApplicationInfo,
)
