package app.remote

import com.google.gson.annotations.SerializedName

/**
 * Wraps one Hospital object under "data", and is null when the key is absent.
 */
data class WHospitalWrapper(
    @SerializedName("data")
    private val hospital : Hospital? = null
)
