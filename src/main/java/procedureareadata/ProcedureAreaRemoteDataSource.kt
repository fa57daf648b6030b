package procedureareadata

import app.result.Result2

/**
 * The procedure areas (review categories) of a service, read from the server.
 */
interface ProcedureAreaRemoteDataSource {
    suspend fun getProcedureAreas(service: String): Result2<Any?>
}
