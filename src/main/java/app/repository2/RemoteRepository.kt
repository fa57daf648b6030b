/*
 * Implements RemoteRepositoryContract around a private RemoteDataSource supplied at construction
 * time.
 */
package app.repository2

import datasource.RemoteDataSource
import app.repository.RemoteRepositoryContract

class RemoteRepository(
    private val remoteDataSource: RemoteDataSource,
): RemoteRepositoryContract
