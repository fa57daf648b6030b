/*
 * Loads a scraped list from a path given at construction, tracks the tab that path belongs to and
 * sets up impression tracking for that tab. A first-page request sends the remote-config variation
 * name as a query parameter, and later requests follow the next-page link. Successful pages go
 * through makeSpaceDataList, are appended and then update the total count. Errors are shown only
 * for first-page loads, while a failed later page resets the next link instead.
 */
package com.ixverel.beautyplastic.viewmodel.mypage

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.hasTreatmentAttributes
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.core.ModelBinder
import impressions.ImpressionInjectionConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import retrofit2.Response

class ScrapedListViewModel(
    private val scrapedListPath: String?,
    customBinders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders) {
    /**
     * The flow starts at the event-item tab, and init then replaces it with whatever findByPath
     * returns for scrapedListPath.
     */
    private val scrapedTabFlow = MutableStateFlow<ScrapedListTab>(ScrapedListTab.SCRAP_EVENT_ITEM)
    private val tabState: StateFlow<ScrapedListTab> = scrapedTabFlow

    init {
        scrapedTabFlow.value = ScrapedListTab.findByPath(scrapedListPath)
    }

    private fun onScrapedLoaded(successHandler: Runnable?, response: Response<*>) {
        runCallback(successHandler)

        val dataList = makeSpaceDataList(parseJson(response.body() as String))
        appendData(dataList)

        updateTotalCount(response.body() as String)
    }

    /**
     * showErrorMessage is captured when the request is built, and it is true only for a first-page
     * request.
     */
    private fun onScrapedFailed(showErrorMessage: Boolean, failureHandler: Runnable?, response: Response<*>) {
        if (showErrorMessage) {
            NetworkErrorHandler.handleResponseError(response, null)
        } else {
            resetNextLink()
        }
        runCallback(failureHandler)
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The start handler is run here directly and is also passed on to request.
        runCallback(startHandler)

        // This is read before the request is sent. With no next page it marks a first-page load,
        // whose errors are both handled and toasted.
        val showErrorMessage = !hasNextPage()
        // The variation's name is sent only with first-page requests. Next-page links are used as
        // they stand.
        val hackleExposureGroup = RemoteConfigManager.getVariation(RemoteConfigManager.HackleABTestKey.TreatmentAttributeExposure)

        request(
            api = if (hasNextPage()) {
                ApiFactory.getApiService().getUrl(nextPageLink.orEmpty())
            } else {
                ApiFactory.getApiService().getUrlWithParams(
                    url = scrapedListPath.orEmpty(),
                    param = hashMapOf<String, Any>("hackle_variation_139" to hackleExposureGroup.name)
                )
            },
            startHandler = startHandler,
            successHandler = { onScrapedLoaded(successHandler, it) },
            failureHandler = { onScrapedFailed(showErrorMessage, failureHandler, it) },
            endHandler = endHandler,
            showFailureToast = showErrorMessage
        )
    }

    fun getTabState(): StateFlow<ScrapedListTab> = tabState

    /**
     * A new config is built on every call, so the navigation snapshot takes the tab title current
     * at that moment. Non-Event items get a null extra, and Events report whether
     * hasTreatmentAttributes is true.
     */
    override fun defaultConfig(): ImpressionInjectionConfig {
        return ImpressionInjectionConfig(
            defaultNavigation = UblNavigation.MAIN_SAVED.snapshot(
                mapOf("tab" to Global.getInstance().getString(tabState.value.tabTitleId))
            ),
            extraProvider = { impressionable ->
                val event = (impressionable as? Event) ?: return@ImpressionInjectionConfig null
                JSONObject(
                    mapOf(
                        "is_standard_procedure_information" to event.hasTreatmentAttributes()
                    )
                ).toString()
            }
        )
    }

    companion object {
        const val SCRAPED_LIST_PATH = "scraped_list_path"
    }
}
