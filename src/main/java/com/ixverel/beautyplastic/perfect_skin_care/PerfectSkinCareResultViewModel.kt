/*
 * Loads the skin-care analysis result and exposes it as a read-only state flow. fetchResultData
 * parses the JSON body and may switch mode from the experiment type. It then maps each index entry
 * to IndexData stamped with that mode and publishes the list through updateUiState. selectTab
 * changes only the selected tab in the same state.
 */
package com.ixverel.beautyplastic.perfect_skin_care

import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PerfectSkinCareResultViewModel(var mode: PerfectSkinCareMode?) : ViewModel() {

    data class UiState(
        var indexDataList: List<IndexData>? = null,
        var selectedTabIndex: Int = 0,
    ) {
        /**
         * True once a parse has succeeded; an empty index array still counts as available, and
         * only null does not.
         */
        val isAvailable get() = indexDataList != null
    }

    private val _uiState = MutableStateFlow(UiState())
    var uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun fetchResultData() {
        request(
            api = DataRequestService.api().getUrl("skincare/recommend/analysis_result"),
            successHandler = { response ->
                try {
                    val json = JsonParser.parseString(response.body()).asJsonObject
                    val experimentType = json["meta"].asJsonObject["experiment_type"].asString
                    // Experiment type "A" selects RANKING and "B" selects SKIN_CARE; any other
                    // value keeps the current mode, which is set even if parsing the index later
                    // fails.
                    mode = when (experimentType) {
                        "A" -> PerfectSkinCareMode.RANKING
                        "B" -> PerfectSkinCareMode.SKIN_CARE
                        else -> mode
                    }
                    val jsonArray = json["index"].asJsonArray
                    updateUiState(
                        _uiState.value.copy(
                            indexDataList = jsonArray.map {
                                // Each entry gets the mode resolved above after parsing, so every
                                // item in one response carries the same mode.
                                GsonUtil.getDateConvertGson().fromJson(it, IndexData::class.java)
                                    .apply { mode = this@PerfectSkinCareResultViewModel.mode }
                            }
                        )
                    )
                } catch (e: Exception) {
                    // A malformed response leaves the current state unchanged
                }
            }
        )
    }

    fun updateUiState(uiState: UiState) {
        _uiState.value = uiState
    }

    /**
     * Copies the current state, so the loaded list is kept and only the tab index changes.
     */
    fun selectTab(index: Int) = updateUiState(_uiState.value.copy(selectedTabIndex = index))

    data class IndexData(
        val order: Int? = null,
        val name: String? = null,
        val label: String? = null,
        val desc: String? = null,
        @SerializedName("desc_sub1")
        val descSub1: String? = null,
        @SerializedName("desc_sub2")
        val descSub2: String? = null,
        val contents: List<IndexContent>? = null,
        val person: Int? = null,
        val tags: List<String>? = null,
        val grade: String? = null,
        val rank: Int? = null,
        val img: String? = null,
    ) {
        // Declared in the body rather than the constructor, so data-class equals, hashCode and
        // copy ignore it.
        var mode: PerfectSkinCareMode? = null
    }

    data class IndexContent(
        val label: String? = null,
        val url: String? = null,
    )
}
