/*
 * Gson TypeToken capturing ApiResponse<SubmitReviewData>, the wrapped result of creating a review.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.google.gson.reflect.TypeToken
import review.response.SubmitReviewData

class ReviewFormResultToken : TypeToken<ApiResponse<SubmitReviewData>>()
