/*
 * Loads one side effect review for a detail screen and keeps the current SideEffect in
 * mSideEffect. On success, getDataList replaces mSideEffect with the first SideEffect parsed from
 * the body. It then sends a one-time view event, appends the parsed items and passes the new value
 * to ContentUpdateHelper. Delete, report and ownership checks all read whatever mSideEffect holds
 * when they are called.
 */
package com.ixverel.beautyplastic.viewmodel.review

import android.content.Context

import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import retrofit2.Call
import retrofit2.Response

class SideEffectReviewDetailViewModel(sideEffect: SideEffect?) :
    DataListViewModel() {
    private var mSideEffect: SideEffect? = sideEffect
    /**
     * Keeps the view event to one send per view model instance, even across repeated loads or
     * pages.
     */
    private var isAmplitudeViewEventSend = false
    fun getSideEffect(): SideEffect? {
        return mSideEffect
    }

    fun setSideEffect(sideEffect: SideEffect?) {
        mSideEffect = sideEffect
    }

    private fun sendAmplitudeViewEvent(sideEffect: SideEffect) {
        if (isAmplitudeViewEventSend) {
            return
        }
        isAmplitudeViewEventSend = true

        EventTracker.shared.sendSideEffectDetail(sideEffect)
    }

    /**
     * Acts on the review held now, which after a load is the copy parsed from the response rather
     * than the one passed to the constructor.
     */
    fun deleteSideEffectReview(context: Context, reason: String) {
        NetworkHelper.deleteSideEffect(context, mSideEffect, reason)
    }

    fun isMine(): Boolean {
        // A null review or a null isMine both give false.
        return mSideEffect?.isMine == true
    }

    fun reportSideEffectReview(context: Context, successHandler: (() -> Unit)? = null) {
        NetworkHelper.reportContent(context, mSideEffect) {
            successHandler?.invoke()
        }
    }

    public override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // With no review there is no id or scheme to build a URL from, so only endHandler runs.
        if (mSideEffect == null) {
            runCallback(endHandler)
            return
        }
        // A non-empty nextLink wins, then a non-empty scheme, else the id path; for example, id 42
        // with no scheme and no nextLink requests side_effect_reviews/42.
        val call: Call<String> = if (nextLink != null && nextLink!!.isNotEmpty()) {
            val di = DataRequestService.api()
            di.getUrl(nextLink)
        } else if (mSideEffect?.scheme?.isNotEmpty() == true) {
            val di = DataRequestService.api()
            di.getUrl(mSideEffect?.getNormalizedScheme())
        } else {
            val di = DataRequestService.api()
            di.getUrl("side_effect_reviews/${mSideEffect?.id}")
        }

        request(call, startHandler,
            { response: Response<String> ->

                runCallback(successHandler)

                // If the parsed list holds no SideEffect, mSideEffect becomes null, and later
                // getDataList calls only run endHandler.
                val dataList = parseModels(response.body())

                // the first side effect in the response replaces the current one
                mSideEffect = dataList.firstOrNull { it is SideEffect } as? SideEffect

                mSideEffect?.let { sendAmplitudeViewEvent(it) }

                appendDataList(dataList)

                ContentUpdateHelper.setUpdateVariable(mSideEffect)
            },
            { response: Response<String> ->

                NetworkErrorHelper.handleError(response)

                runCallback(failureHandler)
            },
            endHandler)
    }
}
