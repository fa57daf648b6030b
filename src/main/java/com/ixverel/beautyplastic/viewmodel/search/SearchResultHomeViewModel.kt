/*
 * Backs the search result home for one keyword. getDataList requests the search page, decorates
 * the parsed models, replaces the list and sends tracking data, and at its end may ask for a
 * recommendation popup table. Results leave through flows: treatmentInfo holds the treatment block
 * of the last page, keywordSearchEvents the requested and searched keyword pair, recommendEvent
 * the popup table, and aiResult the AI answer. loadAiResult fills aiResult, and selectKeywordTag
 * marks tags only on the value aiResult replays, so it marks nothing until loadAiResult has
 * emitted. Every request goes through the inherited request helper, and emissions are launched in
 * viewModelScope.
 */
package com.ixverel.beautyplastic.viewmodel.search

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.event.SectionTableHorizontalEventBottomSheetBinder
import com.ixverel.beautyplastic.extension.ifNullOrEmpty
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontalEvent
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.search.SearchAiResult
import com.ixverel.beautyplastic.model.content.search.TreatmentDetailInfo
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.pritalix.android.ui.delegate.SideEffect
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * 검색 홈
 */
class SearchResultHomeViewModel(
    val keyword: String?,
    val noCorrection: Boolean = false,
    binders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(binders) {

    /**
     * This is null until a search page answers. It is set back to null when that page has no
     * category_home_data or that block fails to parse.
     */
    private val _treatmentInfo = MutableStateFlow<TreatmentDetailInfo?>(null)
    val treatmentInfo: StateFlow<TreatmentDetailInfo?> = _treatmentInfo

    /**
     * There is no replay here, so a popup table emitted while nothing collects is dropped rather
     * than delivered later.
     */
    private val _recommendEvent = MutableSharedFlow<SectionTableHorizontalEvent>()

    /**
     * The (requested keyword, searched keyword) pair of each answered search; replay = 1 lets a
     * collector that starts after the first page still get it.
     */
    private val keywordSearchEvent = MutableSharedFlow<Pair<String, String>>(replay = 1)
    val keywordSearchEvents: SharedFlow<Pair<String, String>> = keywordSearchEvent.asSharedFlow()

    /**
     * The AI result for the keyword. replay = 1 keeps the latest, so a returning screen finds it
     * in replayCache and does not request it again.
     */
    internal val keywordFlowMutable = MutableSharedFlow<SearchAiResult>(replay = 1)
    val aiResult: SharedFlow<SearchAiResult> = keywordFlowMutable.asSharedFlow()
    val recommendEvent: SharedFlow<SectionTableHorizontalEvent> = _recommendEvent.asSharedFlow()

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        val url = DataRequestService.api().getUrl(
            "search",
            hashMapOf<String, Any>("q" to keyword.ifNullOrEmpty { "" }).apply {
                // Asks for the keyword as typed, without the server's spelling correction.
                if (noCorrection) put("no_correction", true)
            }
        )
        // This is read before the request runs. Recommendations at the end are requested only when
        // hasNextPage() returned false at this point.
        val isLastPage = hasNextPage()
        request(
            url,
            startHandler,
            { response ->
                runCallback(successHandler)
                // The server may search a corrected keyword; the host learns which one.
                val searchedKeyword = parseSearchKeyword(response.body())
                // Both values must be present. With no keyword, or when parseSearchKeyword returns
                // null, no pair is emitted.
                if (!keyword.isNullOrEmpty() && searchedKeyword != null) {
                    viewModelScope.launch { keywordSearchEvent.emit(keyword to searchedKeyword) }
                }
                // totalCount sums every SectionHeader's count. categoryMap gathers the per-type
                // counts, the overall total and the category for tracking.
                var totalCount = 0
                val categoryMap = HashMap<String, Any>()
                val list = parseModels(response.body())
                list.forEach { baseModel ->
                    when (baseModel) {
                        is SectionHeader -> {
                            val totalCount2 = baseModel.totalCount
                            // A header with a count gets the show-all label followed by the
                            // formatted count in parentheses. Without a count it gets the bare
                            // label.
                            val buttonText = if (totalCount2 != null) String.format(
                                "%s(%s)",
                                Global.appContext.getString(R.string.show_all),
                                StringUtil.toNumFormat(totalCount2)
                            ) else Global.appContext.getString(R.string.show_all)
                            val scheme = baseModel.scheme
                            // Only headers with a non-empty scheme get the button text. Others
                            // keep their subText, but their count still goes into the tracking
                            // totals.
                            if (!scheme.isNullOrEmpty()) {
                                baseModel.subText = buttonText
                            }
                            // The key comes from the scheme's type query parameter, so a scheme
                            // with ?type=event gives total_event_count. A missing scheme or type
                            // puts null into the key. Headers sharing a type overwrite each
                            // other's entry, while totalCount still adds them all.
                            categoryMap["total_" + scheme?.let { Uri.parse(it) }
                                ?.getQueryParameter("type") + "_count"] =
                                baseModel.totalCount ?: 0
                            totalCount += baseModel.totalCount ?: 0
                        }
                        is Event -> {
                            // Events, doctors and hospitals in the results all get the dark badge.
                            // Other models pass through unchanged.
                            baseModel.setDarkBadge(true)
                        }
                        is SearchDoctor -> {
                            baseModel.isDarkBadge = true
                        }
                        is Hospital -> {
                            baseModel.setDarkBadge(true)
                        }
                    }
                }
                // The body is parsed again as raw JSON. A missing category_home_data or any parse
                // error yields null instead of failing the page.
                val treatmentInfo = try {
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    if (jsonObject.has("category_home_data")) {
                        GsonUtil.getDateConvertGson().fromJson(
                            jsonObject["category_home_data"].asJsonObject,
                            TreatmentDetailInfo::class.java
                        )
                    } else null
                } catch (e: Exception) {
                    null
                }
                _treatmentInfo.value = treatmentInfo
                // The list is replaced, not appended to, and scrolled back to index 0, so each
                // answer shows only this page's results.
                clearList()
                appendDataList(makeSpaceDataList(list.toMutableList()))
                scrollIndexVariable.set(0)
                // This is set after the loop, so it holds the sum of all header counts, or 0 when
                // there are none.
                categoryMap["total_result_count"] = totalCount
                // search_category is optional. If it is absent or not a string, the exception is
                // swallowed and categoryMap has no category entry.
                try {
                    val textCategory = JsonParser.parseString(response.body()).asJsonObject
                        .get("search_category")
                        .asString
                    categoryMap["category"] = textCategory
                } catch (e: Exception) {
                }
                // Tracking is sent only for a non-empty keyword, even though counts are gathered
                // for every answer.
                if (!keyword.isNullOrEmpty()) {
                    EventTracker.shared.sendSearchContent(keyword, categoryMap)
                }
            }, { response ->
                NetworkErrorHelper.handleError(response)
                runCallback(failureHandler)
            }, {
                // endHandler runs before the recommendation request is started. That request is
                // given no handlers of its own.
                runCallback(endHandler)
                // Recommendations are fetched once there are no more result pages
                if (!isLastPage) getRecommendItems(null, null)
            }
        )
    }

    /**
     * Requests the popup recommendations. Only a body that maps to a SectionTableHorizontalEvent
     * is bound to this view model and emitted on recommendEvent. Any other model emits nothing,
     * and a parse error also skips successHandler.
     */
    private fun getRecommendItems(
        successHandler: Runnable?, endRunnable: Runnable?
    ) = request(
        api = DataRequestService.api().getUrl("recommendations/me/popup"),
        successHandler = { response: Response<String> ->
            try {
                val rootJson = JsonParser.parseString(response.body()).asJsonObject
                val baseModel = ModelMapper.map(rootJson)
                (baseModel as? SectionTableHorizontalEvent)?.let { table ->
                    SectionTableHorizontalEventBottomSheetBinder().bind(table, this@SearchResultHomeViewModel)
                    viewModelScope.launch { _recommendEvent.emit(table) }
                }
                runCallback(successHandler)
            } catch (e: Exception) {
            }
        }, endHandler = endRunnable
    )

    /**
     * Requests the AI result for the keyword. A loading result goes out first; a failed or
     * unreadable answer gives a disabled result, and a missing keyword a hidden one.
     */
    fun loadAiResult() {
        val query = keyword
        // A missing keyword ends here with a hidden result and no request.
        if (query.isNullOrEmpty()) {
            viewModelScope.launch { keywordFlowMutable.emit(SearchAiResult(isHidden = true)) }
            return
        }
        // The loading result is emitted before the request so collectors see it first. The later
        // answer then replaces it as the replayed value.
        viewModelScope.launch { keywordFlowMutable.emit(SearchAiResult(true)) }
        request(
            api = DataRequestService.api().getUrl("search/ai", hashMapOf<String, Any>("q" to query)),
            successHandler = { response: Response<String> ->
                val result = try {
                    // Only the data field is decoded. A missing field or unreadable body becomes
                    // null, which is then emitted as a disabled result.
                    GsonUtil.getDateConvertGson().fromJson(
                        JsonParser.parseString(response.body()).asJsonObject["data"],
                        SearchAiResult::class.java
                    )
                } catch (e: Exception) {
                    null
                }
                viewModelScope.launch { keywordFlowMutable.emit(result ?: SearchAiResult(false)) }
            },
            failureHandler = {
                viewModelScope.launch { keywordFlowMutable.emit(SearchAiResult(false)) }
            },
            showLoading = false
        )
    }
    /**
     * The AI disclosure chip of a keyword or natural-language result: a notice on what the AI
     * answer is.
     */
    fun showAiDisclosure() {
        showAlertDialog(
            SideEffect.AlertDialog.ComposeAlertDialog(
                title = Global.appContext.getString(R.string.search_ai_disclosure),
                msg = Global.appContext.getString(R.string.search_ai_disclosure_message),
                positiveButtonStr = Global.appContext.getString(R.string.confirm),
            )
        )
    }

    /**
     * A keyword tag tapped under the AI result: that tag is checked, and the AI result for the
     * tag's keyword replaces the keyword result's summary, events and button.
     */
    fun selectKeywordTag(tagName: String?) {
        if (tagName.isNullOrEmpty()) return
        // This works only on the AI result already in replayCache. With none emitted yet no tag
        // changes, though the request below is still made. Each tag is updated, so only tags named
        // tagName end up selected.
        keywordFlowMutable.replayCache.firstOrNull()?.keyword?.tags?.tagDetails?.forEach {
            it.updateSelected(it.name == tagName)
        }
        // Only the keyword part of the tag's AI result is used. A failed request or an unreadable
        // body emits nothing, and no loading indicator is shown.
        request(
            api = DataRequestService.api().getUrl("search/ai", hashMapOf<String, Any>("q" to tagName)),
            successHandler = { response: Response<String> ->
                val keywordResult = try {
                    GsonUtil.getDateConvertGson().fromJson(
                        JsonParser.parseString(response.body()).asJsonObject["data"],
                        SearchAiResult::class.java
                    )?.keyword
                } catch (e: Exception) {
                    null
                }
                keywordResult?.let { viewModelScope.launch { emitAiRecommendEvent(it) } }
            },
            showLoading = false
        )
    }

    /**
     * A category chip or hospital tab of the AI result, named by its scheme: the section table
     * that scheme serves replaces the one shown under the result.
     */
    fun selectAiTag(scheme: String?) {
        // The scheme is turned into a URL path for the request. Only the first
        // SectionTableHorizontal in the answer is passed on, so an answer without one, or a parse
        // error, emits nothing.
        if (scheme.isNullOrEmpty()) return
        request(
            api = DataRequestService.api().getUrl(scheme.schemeToUrlPath()),
            successHandler = { response: Response<String> ->
                val table = try {
                    parseModels(response.body()).filterIsInstance<SectionTableHorizontal>().firstOrNull()
                } catch (e: Exception) {
                    null
                }
                table?.let { viewModelScope.launch { emitSearchAiContent(it, null, null) } }
            },
            showLoading = false
        )
    }
}
