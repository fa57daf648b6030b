/*
 * Loads a recommendation page from the scheme's path, publishes its title and tabs through a
 * StateFlow, and passes the parsed items to the inherited list handling. getDataList fetches the
 * whole page, while getMoreList fetches a further batch for a ContentMore row and puts it where
 * that row stood. Both run in viewModelScope, so a pending request is cancelled when the view
 * model is cleared.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import app.ui.parseJsonObject
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.ApiResult
import network.ApiService2
import network.ApiServiceFactory

// 추천 페이지
class RecommendationViewModel(
    private val scheme: String,
    private val apiService: ApiService2 =
        ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig()),
    customBinders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders) {
    /**
     * A tab entry whose name or scroll_position is missing throws while parsing, so title and tabs
     * are then left unchanged.
     */
    data class Tab(val name: String?, val scrollPosition: Int?)

    /**
     * Only this class writes the state; observers read the read-only uiState.
     */
    private val mutableState = MutableStateFlow(RecommendationUiState())
    val uiState: StateFlow<RecommendationUiState> = mutableState.asStateFlow()

    override fun getDataList(
        loadingCallback: Runnable?,
        successCallback: Runnable?,
        failureCallback: Runnable?,
        completeCallback: Runnable?
    ) {
        viewModelScope.launch {
            // Loading is signalled before the request, and success is signalled before parsing, so
            // success fires even when the body later fails to parse.
            runCallback(loadingCallback)
            when (val result = apiService.fetch(scheme.stripScheme())) {
                is ApiResult.Success -> {
                    runCallback(successCallback)
                    try {
                        // These early returns call completeCallback themselves and skip the call
                        // at the end, so completeCallback runs once on every path.
                        val data = result.data as? String ?: return@launch runCallback(completeCallback)
                        val json = data.parseJsonObject() ?: return@launch runCallback(completeCallback)
                        // A body without "data" throws here, and the catch below ignores it;
                        // completeCallback still runs afterwards.
                        val apiData = json.get("data").asJsonObject

                        val title = apiData.get("title")?.asString ?: ""
                        // The tab list sits at data.tabs.items.data, and a missing level at any
                        // point gives an empty list.
                        val tabs = apiData.get("tabs")?.asJsonObject?.get("items")
                            ?.asJsonObject?.get("data")?.asJsonArray
                            ?.map { tabElement ->
                                val tabObject = tabElement.asJsonObject
                                Tab(
                                    tabObject.get("name").asString,
                                    tabObject.get("scroll_position").asInt
                                )
                            } ?: emptyList()

                        mutableState.update { it.copy(title = title, tabs = tabs) }

                        // The items element is turned back into text because parseItems takes a
                        // string.
                        val items = parseItems(apiData.get("items").toString())

                        updateItems(
                            makeSpaceDataList(items)
                        )
                    } catch (_: Exception) { }
                }
                is ApiResult.Failure -> {
                    NetworkErrorHandler.handleError(result.code, result.throwable?.message)
                    // On failure the error is reported first, then failureCallback runs, then
                    // completeCallback.
                    runCallback(failureCallback)
                }
            }
            runCallback(completeCallback)
        }
    }

    fun getMoreList(contentMore: ContentMore) {
        // A more row without a scheme has nothing to load.
        val scheme = contentMore.scheme ?: return
        viewModelScope.launch {
            when (val result = apiService.fetch(scheme.stripScheme())) {
                is ApiResult.Success -> {
                    try {
                        val list = parseItems(result.data as? String)

                        // The position is read before removal, so the new batch is inserted where
                        // the more row was.
                        val index = items.indexOf(contentMore)
                        items.remove(contentMore)

                        insertDataAt(
                            index,
                            makeSpaceDataList(list, items.last())
                        )
                    } catch (_: Exception) { }
                }
                is ApiResult.Failure -> {
                    // Failure is only reported, so the more row stays in the list.
                    NetworkErrorHandler.handleError(result.code, result.throwable?.message)
                }
            }
        }
    }
}
