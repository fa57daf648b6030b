/*
 * Gson TypeToken recording ApiResponse<ReviewResponse> through its generic superclass at runtime.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.pritalix.remote.model.review.ReviewResponse
import com.google.gson.reflect.TypeToken

class ReviewResultTokenC : TypeToken<ApiResponse<ReviewResponse>>()
