package doctorsearch

import app.mapper.DtoMapper
import app.doctor.data.DoctorEntity
import com.google.gson.annotations.SerializedName

data class DoctorSearchResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("specialties") val specialties: String? = null,
    @SerializedName("hospital") val hospital: HospitalWrapper? = null,
    @SerializedName("hospital_name") val hospitalName: String? = null,
    @SerializedName("profile_photo") val profilePhoto: String? = null,
) : DtoMapper<DoctorEntity> {
    data class HospitalData(
        @SerializedName("name") val name: String? = null,
        @SerializedName("region") val region: String? = null,
    )

    data class HospitalWrapper(
        @SerializedName("data") val data: HospitalData? = null,
    )

    override fun toDomain(): DoctorEntity {
        /**
         * The nested hospital.data.name wins, and the flat hospital_name is the fallback. For
         * example, {"data":{"name":null}} with hospital_name "A" yields "A". Only null falls
         * through, so an empty nested name is kept.
         */
        val hospital = this.hospital?.data?.name ?: hospitalName
        return DoctorEntity(
            id = id,
            name = name,
            position = position,
            specialties = specialties,
            hospitalName = hospital,
            profilePhotoUrl = profilePhoto,
        )
    }
}
