/*
 * Price-comparison search list that adds treatment-tag filtering to SchemeListComposeViewModel.
 * Each parsed response can replace the tag list from its "treatment_tags" array, and each new
 * selected index calls refresh. getDataList then sends the selected tag's id as
 * "treatment_tag_id". Pages load from the scheme's base URL, or from nextLink with the scheme's
 * query parameters appended. Search tracking for a first page loaded into an empty list is handed
 * to the fragment through a replaying shared flow.
 */
package com.ixverel.beautyplastic.viewmodel.search

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToBaseUrl
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListComposeViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PriceComparisonViewModel(scheme: String?, root: String?, amplitudeParams: HashMap<String, String>? = null, noResultTitle:String? = null, noResultMessage:String? = null, noResultScheme:String? = null, noResultButtonText:String? = null) :
    SchemeListComposeViewModel(scheme, root, amplitudeParams, noResultTitle, noResultMessage, noResultScheme, noResultButtonText) {
    data class TreatmentTag(
        val id: String,
        val name: String
    )

    private val _tags = MutableStateFlow<List<TreatmentTag> >(listOf<TreatmentTag>())
    /**
     * Index into _tags; getOrNull in getDataList means an out-of-range index sends no tag filter.
     */
    private val _selectedTagIndex = MutableStateFlow(0)

    val selectedTagIndex: StateFlow<Int>
        get() = _selectedTagIndex

    val tags: StateFlow<List<TreatmentTag> >
        get() = _tags

    /** The search tracking of the first page loaded, for the fragment to send when it shows. */
    val sendEventTracker = MutableSharedFlow<() -> Unit>(replay = 1)

    /** Whether a first page loaded into an empty list is tracked. */
    var sendableAmplitudeEvent: Boolean = true

    init {
        // A StateFlow hands its current value to a new collector, so refresh runs once with index
        // 0 at construction.
        collectRefreshState()
    }

    override fun parseModels(jsonString: String?): List<Model> {
        JsonParser.parseString(jsonString).apply {
            if(this.isJsonObject) {
                val jsonObject = this.asJsonObject
                // Tags are replaced only when the key holds an array; otherwise the previous tags
                // stay.
                if(jsonObject.get("treatment_tags")?.isJsonArray == true) {
                    _tags.value = jsonObject.get("treatment_tags").asJsonArray.map {
                        it.asJsonObject.run {
                            TreatmentTag(
                                id = get("id").asString,
                                name = get("name").asString
                            )
                        }
                    }
                }
            }
        }
        // Tag parsing is a side effect; the parent still produces the models.
        return super.parseModels(jsonString)
    }

    private fun collectRefreshState() {
        _selectedTagIndex.onEach{
            refresh()
        }.launchIn(viewModelScope)
    }

    override fun getDataList(
        startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?
    ) {
        val scheme = scheme
        // Without a scheme no request is made and no handler runs.
        if(scheme.isNullOrEmpty()) {
            return
        }
        // filterNotNull drops a null id: with tags [("7", "Nose")], index 0 sends
        // treatment_tag_id=7, while index 3 sends nothing.
        val params = mapOf(
            "treatment_tag_id" to _tags.value.getOrNull(_selectedTagIndex.value)?.id,
        ).filterNotNull()
        val baseUrl = if(nextLink.isNullOrEmpty()) {
            scheme.schemeToBaseUrl()
        }else {
            // Appending the scheme's parameters keeps its filters on later pages.
            nextLink!!.toUri().buildUpon().apply {
                val uri = scheme.toUri()
                uri.queryParameterNames?.forEach { name ->
                    this.appendQueryParameter(name, uri.getQueryParameter(name))
                }
            }.build().toString()
        }
        val isInit = !hasNextPage()
        val api = DataRequestService.api().getUrl(
            baseUrl, ProxyRetrofitQueryMap(params.toMap())
        )
        // Read before the request, so it reflects paging state at call time, not after the
        // response.
        val original = hasNextPage()
        request(
            api, startHandler, { response ->
                runCallback(successHandler)
                // Emit suspends, hence the launch; replay = 1 lets a fragment that subscribes
                // later still get the tracking call.
                if (!original && dataList.isEmpty() && sendableAmplitudeEvent) {
                    viewModelScope.launch { sendEventTracker.emit { eventTracking() } }
                }
                // Reset after every success, so setting it to false suppresses tracking for one
                // response only.
                sendableAmplitudeEvent = true
                val models = parseModels(response.body())
                appendDataList(makeSpaceDataList(models, dataList.lastOrNull()))
                updateTotalCount(response.body())
            }, { response ->
                NetworkErrorHelper.handleError(response)
                runCallback(failureHandler)
            }, endHandler,
            false,
            isInit
        )
    }

    internal fun eventTracking() {
        if(scheme != null) {
            // Sends only when the scheme has both "q" and "type" and the type maps to a content
            // type with tab text.
            val query = scheme!!.toUri().getQueryParameter("q")
            if(query != null) {
                scheme!!.toUri().getQueryParameter("type")?.let{ tabName ->
                    SearchResultViewModel.SearchContentType.fromType(tabName)?.tabText?.let {
                        EventTracker.shared.sendSearchContent(query, HashMap<String, String>().apply {
                            this["tab"] = it
                        })
                    }
                }
            }
        }
    }

    fun selectTag(index: Int) {
        // Setting the current index again emits nothing, so no refresh happens.
        _selectedTagIndex.value = index
    }
}
