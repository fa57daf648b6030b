/*
 * Supplies autocomplete suggestions for the search screen. Typed text flows in, filtered and
 * debounced, and is assigned to keyword. Its observable setter reloads the first page. Each load
 * cancels the previous request, queries the keyword endpoint and parses the returned string array
 * into suggestion cells that are appended to the list.
 */
package com.ixverel.beautyplastic.viewmodel.search

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.activity.search.SearchActivity
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.search.SearchKeyword
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import retrofit2.Call

class AutoCompleteSearchKeywordViewModel : DataListViewModel() {

    /**
     * The observer runs on every assignment, even when the value is unchanged, so setting keyword
     * is what starts a new request.
     */
    private val keywordDelegate = Delegates.observable(
        ""
    ) { _, _, _ ->
        loadFirstPage()
    }
    var keyword: String by keywordDelegate

    private var searchCall: Call<String>? = null

    init {
        // Follow non-empty keywords typed in the search screen, debounced by 700 ms
        viewModelScope.launch {
            SearchActivity.keyword()
                .filter { it.isNotEmpty() }
                .debounce(700)
                .collect { keyword = it }
        }
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // An empty keyword never reaches the network, so the initial "" default loads nothing.
        if (keyword.isEmpty()) return

        // Cancelling the earlier call leaves only the request for the latest keyword active.
        searchCall?.cancel()
        searchCall = ApiFactory.getApiService().get(
            "search/keyword",
            mapOf("q" to keyword)
        )

        executeCall(
            searchCall = searchCall,
            start = startHandler,
            success = {
                runCallback(successHandler)
                appendData(parseJson(jsonString = it.body()))
            },
            failure = { response ->
                NetworkErrorHandler.handleError(response, null)
                runCallback(failureHandler)
            },
            end = endHandler,
            showLoading = false
        )
    }

    override fun parseJson(jsonString: String?): List<Model> {
        // The body must be a JSON array of strings: for example, ["nose","nose lift"] becomes two
        // SearchKeyword cells, in order.
        return GsonUtils.getGson().fromJson<Array<String>>(
            jsonString,
            Array<String>::class.java
        ).map {
            SearchKeyword(
                view = "search.keyword.cell",
                string = it
            )
        }.toMutableList<Model>()
    }
}
