package com.pritalix.data.impl.doctor

import app.result.Result2
import doctorremote.DoctorRemoteDataSource
import com.pritalix.android.data.model.Doctor as Doctor2
import doctorrepository.HospitalRepository

/**
 * DoctorRepositoryImpl
 *
 * Searches doctors through the remote data source and maps the entities to domain models.
 */
class DoctorRepositoryImpl(
    private val remoteDataSource: DoctorRemoteDataSource
) : HospitalRepository {

    override suspend fun searchDoctors(
        query: String,
        hospitalId: String
    ): Result2<List<Doctor2>> {
        val doctorsResult = remoteDataSource.searchDoctors(query, hospitalId)
        // An empty remote list becomes an empty successful result, not a failure.
        return when (doctorsResult) {
            is Result2.Success -> Result2.success(doctorsResult.data.map { it.toDomain() })
            is Result2.Failure -> doctorsResult
        }
    }

}
