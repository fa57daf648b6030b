/*
 * Wraps one EventResponse under "data" in a private field, and is null when the key is absent.
 */
package app.remote

import com.pritalix.remote.model.event.EventResponse
import com.google.gson.annotations.SerializedName

data class WEventWrapper(
    @SerializedName("data")
    private val event : EventResponse? = null
)
