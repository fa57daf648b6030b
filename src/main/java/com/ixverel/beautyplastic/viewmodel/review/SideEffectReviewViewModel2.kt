/*
 * Loads a side-effect review and its related items page by page, and keeps the current SideEffect
 * in sideEffect. onLoadCallbacks picks a URL and hands it to request. handleSideEffectResponse
 * then replaces sideEffect with the first SideEffect parsed from the reply and appends the whole
 * parsed list. reportSideEffect, submitSideEffectAction and the getters act on whatever that field
 * holds at the time, and setSideEffect can replace it from outside.
 */
package com.ixverel.beautyplastic.viewmodel.review

import android.content.Context
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.handleResponseError
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Response

class SideEffectReviewViewModel2(private var sideEffect: SideEffect?) :
    DataListViewModel() {

    /**
     * Guards trackSideEffectOnce so the tracking event fires at most once per view-model instance,
     * even when later pages load.
     */
    private var eventTracked = false

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val initialModel = sideEffect
        // With no model there is nothing to address, so only endHandler runs and the start,
        // success and failure handlers are skipped.
        if (initialModel == null) {
            runCallback(endHandler)
            return
        }
        // A pending nextPageLink wins over the model's scheme, and the scheme wins over the id
        // path. For example, id 42 with no scheme and no next link requests
        // side_effect_reviews/42.
        val call = when {
            !nextPageLink.isNullOrEmpty() -> {
                ServerUrlConfig.getApiService().getUrl(nextPageLink.orEmpty())
            }

            !initialModel.scheme.isNullOrEmpty() -> {
                ServerUrlConfig.getApiService().getUrl(initialModel.getNormalizedScheme())
            }

            else -> {
                ServerUrlConfig.getApiService().getUrl("side_effect_reviews/${initialModel.id}")
            }
        }
        request(
            call,
            startHandler,
            { response -> handleSideEffectResponse(successHandler, response) },
            { response -> handleSideEffectFailure(failureHandler, response) },
            endHandler
        )
    }

    private fun handleSideEffectResponse(
        onSuccess: Runnable?,
        response: Response<String>
    ) {
        // The success handler runs before the body is parsed, so it sees the list state from
        // before this page is appended.
        runCallback(onSuccess)
        val dataList = parseJson(response.body())
        // If the reply holds no SideEffect, the field becomes null, and every later load ends at
        // the null check above.
        sideEffect = dataList.find { it is SideEffect } as? SideEffect
        sideEffect?.let { trackSideEffectOnce(it) }
        appendData(dataList)
        ContentUpdateHelper.setUpdateVariable(sideEffect)
    }

    private fun handleSideEffectFailure(
        onFailure: Runnable?,
        response: Response<String>
    ) {
        handleResponseError(response)
        runCallback(onFailure)
    }

    private fun trackSideEffectOnce(sideEffect: SideEffect) {
        if (eventTracked) return
        eventTracked = true
        EventTracker.trackSideEffect(sideEffect)
    }

    fun reportSideEffect(context: Context, reason: String) {
        NetworkHelper.deleteSideEffect(context, sideEffect, reason)
    }

    fun getSideEffect(): SideEffect? = sideEffect

    /**
     * True only when isMine is exactly true; a null model or a null flag gives false.
     */
    fun isSideEffectEnabled(): Boolean = sideEffect?.isMine == true

    fun submitSideEffectAction(context: Context, successHandler: (() -> Unit)? = null) {
        NetworkHelper.reportContent(context, sideEffect, Runnable {
            invokeIfNotNull(successHandler)
        })
    }

    fun setSideEffect(sideEffect: SideEffect?) {
        this.sideEffect = sideEffect
    }

    private fun invokeIfNotNull(action: (() -> Unit)?) {
        action?.invoke()
    }
}
