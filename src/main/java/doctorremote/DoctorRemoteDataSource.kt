package doctorremote

import app.result.Result2

/** The server calls for doctors. */
interface DoctorRemoteDataSource {
    /** The doctors of the hospital that match the query. */
    suspend fun searchDoctors(query: String, hospitalId: String): Result2
}
