package doctorremote

import app.result.Result2
import com.pritalix.android.data.model.Doctor

/** The server calls for doctors. */
interface DoctorRemoteDataSource {
    /** The doctors of the hospital that match the query. */
    suspend fun searchDoctors(query: String, hospitalId: String): Result2<List<Doctor>>
}
