/*
 * Wraps a ReviewApiService instance and exposes it as a ViewModelFactory.
 */
package app.network

import app.remote.api.ReviewApiService
import repository.ViewModelFactory

class ApiServiceRepository(
    private val apiService: ReviewApiService
) : ViewModelFactory
