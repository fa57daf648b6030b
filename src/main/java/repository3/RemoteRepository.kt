/*
 * Implements DataRepository with no members of its own, holding a RemoteDataSource.
 */
package repository3

import datasource.RemoteDataSource
import repository.DataRepository

class RemoteRepository(
    private val remoteDataSource: RemoteDataSource,
) : DataRepository {

}
