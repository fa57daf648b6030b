/*
 * Gson TypeToken for ApiResponse<List<DoctorSearchResponse>>, matching the review doctor search.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.google.gson.reflect.TypeToken
import doctorsearch.DoctorSearchResponse

class ProviderListResultToken : TypeToken<ApiResponse<List<DoctorSearchResponse>>>()
