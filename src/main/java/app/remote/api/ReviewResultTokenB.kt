/*
 * Gson TypeToken capturing ApiResponse<ReviewResponse>, same target type as ReviewResultToken.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.pritalix.remote.model.review.ReviewResponse
import com.google.gson.reflect.TypeToken

class ReviewResultTokenB : TypeToken<ApiResponse<ReviewResponse>>()
