/*
 * Exposes a ReviewApiService as a RemoteDataSource; the class body declares no members.
 */
package api

import app.remote.api.ReviewApiService
import datasource.RemoteDataSource

class ApiRepository(
    private val apiService: ReviewApiService,
) : RemoteDataSource {
}
