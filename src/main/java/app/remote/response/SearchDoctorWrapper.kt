/*
 * Holds the SearchDoctorResponse that Gson reads from the JSON "data" key. Equality and hashing
 * depend only on that field, and two wrappers whose field is null are equal.
 */
package app.remote.response

import com.pritalix.remote.model.hospital.SearchDoctorResponse
import com.google.gson.annotations.SerializedName

class SearchDoctorWrapper {
    @SerializedName("data") private var searchDoctor: SearchDoctorResponse? = null

    override fun toString(): String {
        return "WSearchDoctorResponse(searchDoctor=" + searchDoctor + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of a subclass is never equal to this
        // class.
        if (other == null || javaClass != other.javaClass) return false
        val that: SearchDoctorWrapper = other as SearchDoctorWrapper
        return if (searchDoctor != null) searchDoctor == that.searchDoctor else that.searchDoctor == null
    }

    override fun hashCode(): Int {
        // A null field hashes to 0, which stays consistent with equals treating two nulls as
        // equal.
        return if (searchDoctor != null) searchDoctor.hashCode() else 0
    }
}
