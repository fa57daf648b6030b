package com.pritalix.android.data.repository.doctor

import android.util.Log
import app.network2.DateGsonProvider
import com.pritalix.android.data.model.Doctor
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import network.ApiResult
import network.ApiService2

class DoctorRepositoryImpl(
    private val apiService: ApiService2
) : DoctorRepository {
    override suspend fun searchDoctors(query: String?, hospitalId: String?): List<Doctor> {
        // Null or empty filters are left out, so with neither filter given the request carries no
        // parameters.
        val params = buildMap<String, String> {
            if (!query.isNullOrEmpty()) {
                put("q", query)
            }
            if (!hospitalId.isNullOrEmpty()) {
                put("hospital_id", hospitalId)
            }
        }

        return when (val result = apiService.get("/reviews/doctors", params)) {
            is ApiResult.Success -> {
                val jsonResponse = result.data as String?
                Log.d("DoctorRepository", "API response: $jsonResponse")
                // Any parse problem, such as a root that is not an object or a missing "data" key,
                // throws inside the try and yields an empty list.
                val dtos = jsonResponse?.let {
                    val gson = DateGsonProvider().gson
                    try {
                        val root = JsonParser.parseString(it).asJsonObject
                        root.get("data").asJsonArray
                            .map { element -> gson.fromJson(element, DoctorDto::class.java) }
                    } catch (e: Exception) {
                        emptyList()
                    }
                } ?: emptyList()
                Log.d("DoctorRepository", "Parsed DTOs: ${dtos.size}")
                dtos.map { it.toDoctor() }
            }
            is ApiResult.Failure -> {
                Log.e("DoctorRepository", "API call failed")
                emptyList()
            }
        }
    }

    data class DoctorDto(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("position") val position: String?,
        @SerializedName("specialties") val specialties: String?,
        @SerializedName("hospital") val hospital: HospitalDto?,
        @SerializedName("hospital_name") val hospital_name: String?,
        @SerializedName("profile_photo") val profile_photo: String?
    ) {
        /**
         * A missing id or name becomes an empty string. The hospital name prefers the nested
         * hospital.data.name and falls back to the flat hospital_name: nested "A" with flat "B"
         * gives "A", while no hospital object gives "B".
         */
        fun toDoctor(): Doctor {
            return Doctor(
                id = id ?: "",
                name = name ?: "",
                position = position,
                specialties = specialties,
                hospitalName = hospital?.data?.name ?: hospital_name,
                profilePhotoUrl = profile_photo
            )
        }
    }

    data class HospitalDto(
        @SerializedName("data") val data: HospitalDataDto?
    )

    data class HospitalDataDto(
        @SerializedName("name") val name: String?,
        @SerializedName("region") val region: String?
    )
}
