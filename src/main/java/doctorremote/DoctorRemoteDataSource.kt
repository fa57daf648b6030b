package doctorremote

import app.result.Result2
import app.doctor.data.DoctorEntity

/**
 * Doctor search on the server, optionally within one hospital.
 */
interface DoctorRemoteDataSource {
    suspend fun searchDoctors(query: String, hospitalId: String): Result2<List<DoctorEntity>>
}
