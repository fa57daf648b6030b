/*
 * Implements RemoteDataSource on top of ReviewApiService, declaring no members of its own.
 */
package repository2

import datasource.RemoteDataSource
import app.remote.api.ReviewApiService

internal class ApiRepository(
    private val apiService: ReviewApiService
) : RemoteDataSource {

}
