/*
 * Wraps the review API's doctor search, mapping each returned item to a domain entity and turning
 * any thrown exception into a failed Result2.
 */
package com.pritalix.remote.impl.doctor

import app.remote.api.ReviewApiService
import doctorremote.DoctorRemoteDataSource
import app.doctor.data.DoctorEntity
import app.result.Result2

class DoctorRemoteDataSourceImpl(
    private val apiService: ReviewApiService
) : DoctorRemoteDataSource {

    override suspend fun searchDoctors(
        query: String,
        hospitalId: String
    ): Result2<List<DoctorEntity>> = try {
        val response = apiService.getReviewDoctors(query, hospitalId)

        // A null data list becomes an empty successful result rather than a failure.
        Result2.success(response.data.orEmpty().map { it.toDomain() })
    } catch (e: Exception) {
        Result2.failure(e)
    }
}
