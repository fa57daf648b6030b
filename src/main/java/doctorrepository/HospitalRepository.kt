package doctorrepository

import app.result.Result2
import com.pritalix.domain.doctor.Doctor2

/**
 * Doctors of the hospitals, searched by name.
 */
interface HospitalRepository {
    suspend fun searchDoctors(query: String, hospitalId: String): Result2<List<Doctor2>>
}
