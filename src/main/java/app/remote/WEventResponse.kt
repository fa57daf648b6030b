/*
 * Wraps one EventResponse under "data" as a public field, and is null when the key is absent.
 */
package app.remote

import com.pritalix.remote.model.event.EventResponse
import com.google.gson.annotations.SerializedName

data class WEventResponse(
    @SerializedName("data")
    val event: EventResponse? = null
)
