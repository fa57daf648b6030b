package doctorrepository

import app.result.Result2
import com.pritalix.android.data.model.Doctor as Doctor2

/**
 * Doctors of the hospitals, searched by name.
 */
interface HospitalRepository {
    suspend fun searchDoctors(query: String, hospitalId: String): Result2<List<Doctor2>>
}
