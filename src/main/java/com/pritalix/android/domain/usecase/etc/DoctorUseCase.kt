/*
 * Passes the optional search text and hospital id straight to the doctor repository and returns
 * the doctors it finds.
 */
package com.pritalix.android.domain.usecase.etc

import com.pritalix.android.data.model.Doctor
import com.pritalix.android.data.repository.doctor.DoctorRepository
import javax.inject.Inject

class DoctorUseCase @Inject constructor(
    private val repository: DoctorRepository
) {
    suspend fun fetchDoctors(query : String?, hospitalId: String?): List<Doctor> {
        return repository.searchDoctors(query, hospitalId)
    }

}
