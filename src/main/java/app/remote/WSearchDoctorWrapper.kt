package app.remote

import com.google.gson.annotations.SerializedName
import com.pritalix.remote.model.hospital.SearchDoctorResponse

/**
 * Single-object form of SearchDoctorsWrapper, where "data" holds one SearchDoctorResponse, not a list.
 */
data class WSearchDoctorWrapper(
    @SerializedName("data")
    private val searchDoctor: SearchDoctorResponse? = null
)
