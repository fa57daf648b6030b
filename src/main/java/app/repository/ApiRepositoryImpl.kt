/*
 * Declares a Repository implementation that holds a ReviewApiService passed in at construction.
 */
package app.repository

import app.remote.api.ReviewApiService

class ApiRepositoryImpl(private val apiService: ReviewApiService) : Repository
