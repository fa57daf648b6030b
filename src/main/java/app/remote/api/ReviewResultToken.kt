/*
 * Gson TypeToken for ApiResponse<ReviewResponse>, the body of the scrap and like calls.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.pritalix.remote.model.review.ReviewResponse
import com.google.gson.reflect.TypeToken

class ReviewResultToken : TypeToken<ApiResponse<ReviewResponse>>()
