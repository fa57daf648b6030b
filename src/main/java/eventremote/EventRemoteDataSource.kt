package eventremote

import app.result.Result2
import calrator.CalraTorEntity as SocialProofModel

/**
 * Event data read from the server.
 */
interface EventRemoteDataSource {
    /**
     * The event's social proof (how many others viewed or bought it); null when the server sends
     * none.
     */
    suspend fun getEventCalraTor(eventId: String): Result2<SocialProofModel?>
}
