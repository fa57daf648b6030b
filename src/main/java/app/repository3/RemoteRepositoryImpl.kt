package app.repository3

import app.remote.datasource.RemoteDataSource
import app.repository.ContentRepository

/**
 * Implements ContentRepository on top of the injected RemoteDataSource.
 */
class RemoteRepositoryImpl(
    private val remoteDataSource: RemoteDataSource
) : ContentRepository
