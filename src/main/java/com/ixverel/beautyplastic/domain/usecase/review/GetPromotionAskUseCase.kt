/*
 * Fetches review-form metadata for an offline-promotion review of a hospital and turns the
 * callback-based request into a suspending call. invoke suspends on a cancellable continuation and
 * starts the request. A successful response goes to successGetPromotionAsk, which asks
 * HasTempReviewUseCase whether a saved draft exists. Depending on the draft check and the user's
 * choice, the continuation is resumed with the parsed AskedReviewModel, resumed with an exception,
 * or cancelled. Each callback path completes it once.
 */
package com.ixverel.beautyplastic.domain.usecase.review

import app.sideeffect3.NavigationHelper
import com.ixverel.beautyplastic.extension.toDataJsonObject
import com.ixverel.beautyplastic.model.content.review.AskedReviewModel
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ResponseException
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Response

class GetPromotionAskUseCase (
    private val coroutineScope: CoroutineScope,
    private val sideEffectDelegate: NavigationHelper,
    private val hasTempReviewUseCase: HasTempReviewUseCase = HasTempReviewUseCase(sideEffectDelegate)) {
    /**
     * The continuation is resumed with the model from the "write new" and "no draft" callbacks;
     * choosing restore calls hasTempReviewYesCallback and then cancels it.
     */
    private fun successGetPromotionAsk(response: Response<String>, continuation: CancellableContinuation<AskedReviewModel>, hasTempReviewYesCallback: () -> Unit) {
        // The draft check may show a dialog through sideEffectDelegate, so it runs on the main
        // dispatcher.
        coroutineScope.launch(Dispatchers.Main) {
            // This first callback is the "write new review" path; HasTempReviewUseCase has already
            // deleted the stored drafts before calling it.
            hasTempReviewUseCase({
                try {
                    // The body goes through toDataJsonObject, and its string form is parsed with
                    // GsonUtil.dateConvertGson; a parsing exception becomes a failed resume
                    // instead of escaping the callback.
                    continuation.resumeWith(Result.success(GsonUtil.dateConvertGson.fromJson(response.body()?.toDataJsonObject().toString(), AskedReviewModel::class.java)))
                } catch (e: Exception) {
                    continuation.resumeWith(Result.failure(e))
                }
            }, {
                hasTempReviewYesCallback()
                // The draft replaces the ask model, so the caller gets a cancellation, not a model.
                continuation.cancel()
            }, {
                // This is the no-draft path, reached without any dialog, and it parses the
                // response the same way as the "write new" path.
                try {
                    continuation.resumeWith(Result.success(GsonUtil.dateConvertGson.fromJson(response.body()?.toDataJsonObject().toString(), AskedReviewModel::class.java)))
                } catch (e: Exception) {
                    continuation.resumeWith(Result.failure(e))
                }
            })
        }
    }

    /**
     * Suspends until the server answers and the temp-review check resolves; if restore is picked
     * it throws CancellationException.
     */
    suspend operator fun invoke(hospitalId: String, hasTempReviewYesCallback: () -> Unit): AskedReviewModel {
        // The lambda only starts the request; the caller stays suspended until one of the handlers
        // resumes or cancels the continuation.
        return suspendCancellableCoroutine {continuation ->
            val dataMap = hashMapOf<String, Any>(
                "hospital_id" to hospitalId,
                "is_offline_promotion" to true)

            // The request is GET reviews/form/meta with hospital_id and is_offline_promotion=true
            // as query parameters.
            with(DataRequestService.api().getResourcesTargetAction("reviews", "form", "meta", ProxyRetrofitQueryMap(dataMap))) {
                // A failed request resumes the caller with a ResponseException wrapping the error
                // response, so invoke throws it.
                NetworkManager.request(this, successHandler = { response ->
                    successGetPromotionAsk(response, continuation, hasTempReviewYesCallback)
                }, failureHandler = { errResponse ->
                    continuation.resumeWith(Result.failure(ResponseException(errResponse)))
                })
            }
        }
    }
}
