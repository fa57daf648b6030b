/*
 * Contract for searching doctors, optionally filtered by a query and a hospital id.
 */
package com.pritalix.android.data.repository.doctor

import com.pritalix.android.data.model.Doctor

interface DoctorRepository {
    suspend fun searchDoctors(query: String? = null, hospitalId: String? = null): List<Doctor>
}
