/*
 * Gson TypeToken capturing ApiResponse<BestReviewsSectionResponse>, matching the UGC best-reviews
 * endpoint's wrapped body.
 */
package app.remote.api

import app.remote.model.ApiResponse
import com.google.gson.reflect.TypeToken
import review.response.BestReviewsSectionResponse

class UgcBestReviewsResultToken : TypeToken<ApiResponse<BestReviewsSectionResponse>>()
