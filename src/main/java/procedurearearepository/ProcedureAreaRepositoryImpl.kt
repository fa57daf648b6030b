/*
 * Passes procedure-area lookups to the remote source and returns its Result2 unchanged: success,
 * null data or failure.
 */
package procedurearearepository

import app.result.Result2
import procedureareadata.ProcedureAreaRemoteDataSource
import procedureareadomain.ProcedureAreaRepository

class ProcedureAreaRepositoryImpl(
    private val remoteDataSource: ProcedureAreaRemoteDataSource
) : ProcedureAreaRepository {
    /**
     * Nothing is cached or mapped here.
     */
    override suspend fun getProcedureAreas(service: String): Result2<Any?> = remoteDataSource.getProcedureAreas(service)
}
