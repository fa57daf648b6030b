/*
 * Loads the current user's asked list page by page, appends the parsed items and keeps totalCount
 * in step with the server's pagination total. Each load requests either the stored next-page link
 * or the users/me/ask path. Impression injection uses one fixed config whose filter keeps only
 * displayable items.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.DiffItem
import impressions.ImpressionInjectionConfig
import impressions.IndexStrategy
import retrofit2.Response

class MyAskedListViewModel: DataListViewModel() {
    private fun onAskedLoaded(successHandler: Runnable?, response: Response<*>) {
        // The caller's handler runs before the page is appended and before totalCount is read.
        runCallback(successHandler)

        appendData(parseJson(response.body() as String))

        // A missing meta, pagination or total field, or a total that is not an integer, throws
        // here and is swallowed. The page's items are still appended and totalCount keeps its old
        // value.
        try {
            val jsonValue = JsonParser.parseString(response.body() as String).asJsonObject
            val totalCount = jsonValue["meta"].asJsonObject["pagination"].asJsonObject["total"].asInt
            if (totalCount != this.totalCount.get()) {
                this.totalCount.set(totalCount)
            }
        } catch (e: Exception) {

        }
    }

    private fun onAskedFailed(failureHandler: Runnable?, response: Response<*>) {
        NetworkErrorHandler.handleResponseError(response)
        runCallback(failureHandler)
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // A null or empty next-page link means this is a first-page load, so the request falls
        // back to the fixed path.
        var nextPage: String? = nextPageLink

        request(
            api = if (nextPage != null && nextPage.length > 0) {
                ApiFactory.getApiService().getUrl(nextPage)
            } else {
                ApiFactory.getApiService().getUrl("users/me/ask")
            },
            startHandler = startHandler,
            successHandler = { onAskedLoaded(successHandler, it) },
            failureHandler = { onAskedFailed(failureHandler, it) },
            endHandler = endHandler)
    }

    private val listConfig2 = ImpressionInjectionConfig(
        indexStrategy = IndexStrategy.ExtraSuppressingIndexStrategy,
        modelFilter = {
            isDisplayedItem(it)
        }
    )

    override fun defaultConfig(): ImpressionInjectionConfig {
        return listConfig2
    }

    /**
     * Items that are not Asked always pass. An Asked passes only if it has a non-null
     * detailHandler and its type maps to an event, doctor or hospital cell. For example, a
     * doctor-cell Asked with no handler is filtered out.
     */
    private fun isDisplayedItem(ublInfo: DiffItem): Boolean {
        return if (ublInfo !is Asked) {
            true
        } else {
            ublInfo.detailHandler != null && listOf(Asked.ModelType.EVENT_CELL, Asked.ModelType.DOCTOR_CELL, Asked.ModelType.HOSPITAL_CELL).contains(
                Asked.ModelType.of(ublInfo.type)
            )
        }
    }
}
