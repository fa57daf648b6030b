/*
 * Implements ContentRepository around a private RemoteDataSource, with an empty class body.
 */
package app.repository3

import datasource.RemoteDataSource
import app.repository.ContentRepository

class RemoteRepositoryImpl(
    private val remoteDataSource: RemoteDataSource
) : ContentRepository
