package app.remote

import com.google.gson.annotations.SerializedName

/**
 * Single-object form of SearchDoctorsWrapper, where "data" holds one EventOption, not a list.
 */
data class WSearchDoctorWrapper(
    @SerializedName("data")
    private val searchDoctor: EventOption? = null
)
