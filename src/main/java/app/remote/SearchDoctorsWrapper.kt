package app.remote

import com.google.gson.annotations.SerializedName

/**
 * Reads the "data" array as EventOption items, and is null if the key is missing.
 */
data class SearchDoctorsWrapper(

    @SerializedName("data")
    private val searchDoctors : List<EventOption>? = null
)
