package app.model.doctor

import com.pritalix.remote.model.hospital.SearchDoctorResponse
import com.google.gson.annotations.SerializedName

/**
 * 의사 정보 응답 json 래퍼
 */
data class WSearchDoctorResponse(
    @SerializedName("data")
    val searchDoctor: SearchDoctorResponse? = null
)
