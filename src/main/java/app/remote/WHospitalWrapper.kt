package app.remote

import com.google.gson.annotations.SerializedName
import com.pritalix.remote.model.hospital.HospitalResponse

/**
 * Wraps one HospitalResponse object under "data", and is null when the key is absent.
 */
data class WHospitalWrapper(
    @SerializedName("data")
    private val hospital : HospitalResponse? = null
)
