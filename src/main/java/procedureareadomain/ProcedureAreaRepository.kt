package procedureareadomain

import app.result.Result2

/**
 * The procedure areas (review categories) of a service.
 */
interface ProcedureAreaRepository {
    suspend fun getProcedureAreas(service: String): Result2<Any?>
}
