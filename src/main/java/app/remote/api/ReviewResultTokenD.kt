/*
 * Gson TypeToken for ApiResponse<ReviewResponse>, preserving the wrapped review type for Gson.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.pritalix.remote.model.review.ReviewResponse
import com.google.gson.reflect.TypeToken

class ReviewResultTokenD : TypeToken<ApiResponse<ReviewResponse>>()
