package app.remote

import com.google.gson.annotations.SerializedName
import com.pritalix.remote.model.hospital.SearchDoctorResponse

/**
 * Reads the "data" array as SearchDoctorResponse items, and is null if the key is missing.
 */
data class SearchDoctorsWrapper(

    @SerializedName("data")
    private val searchDoctors : List<SearchDoctorResponse>? = null
)
