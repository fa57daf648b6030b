/*
 * Holds the state of a search-results screen in one StateFlow of SearchResultUiState: the keyword,
 * the tab bar of content types, the selected tab, typo-correction flags and related keywords. At
 * creation it builds the tabs once, choosing the first tab from A/B variations and a keyword-type
 * lookup. Separately, it refetches related keywords whenever the keyword changes. Public methods
 * change selection, keyword and correction state only through _uiState.update. Tab objects are
 * reused across states and mutated in place, so isSelected and keyword change on shared instances
 * rather than on copies.
 */
package com.ixverel.beautyplastic.viewmodel.search

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.extension.orElseIfBlank
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import io.hackle.sdk.common.Variation
import java.net.URLEncoder
import app.ui.getJsonElement
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.ApiResult

class SearchResultViewModel(keyword: String) : DataListViewModel() {

    // <editor-fold desc="Data Class">
    private enum class KeywordType(val value: String) {
        /**
         * Each value is matched exactly against the keyword_type string from the server; any other
         * string yields no KeywordType.
         */
        HOSPITAL("hospital"),
        DOCTOR("doctor")
    }

    /**
     * 검색 결과 영역 - Tab 아이템
     */
    data class Tab(
        var keyword: String = "",
        val contentType: SearchContentType,
        val extraParams: Map<String, String> = emptyMap()
    ) : Model() {

        /**
         * Kept outside the constructor, so copying or comparing tabs ignores it; selectTab,
         * selectSection and initSectionTabs set it directly on existing instances.
         */
        var isSelected: Boolean = false

        fun resolveScheme(): String {
            // A non-null scheme inherited from Model wins; otherwise the link is built from the
            // tab's current keyword, which updateKeyword overwrites in place.
            return scheme ?: contentType.createScheme(
                keyword = keyword,
                extraParams = extraParams
            )
        }
    }

    /**
     * Declaration order is the tab order, since initSectionTabs maps entries in order.
     */
    enum class SearchContentType(val type: String, val tabText: String) {
        HOME("home", "전체"),
        EVENT("event", "이벤트"),
        PREPAYMENT_EVENT("prepayment_event", "앱결제"),
        REVIEW("review", "시술후기"),
        EVENT_ASK_MEMO("event_ask_memo", "발품후기"),
        HOSPITAL("hospital", "병원"),
        DOCTOR("search_doctor", "의사"),
        TALK("talk", "커뮤니티"),
        TALK_QNA("talk_qna", "의사Q&A"),
        ONE_MIN_DOCTOR("onemindoctor", "1분닥터"),
        COMPARE_PRICE("compare_price", "가격비교");

        companion object {

            /**
             * Returns null for a null or unknown type string rather than falling back to a
             * default.
             */
            fun fromType(type: String?): SearchContentType? {
                return values().firstOrNull { it.type == type }
            }
        }

        fun createScheme(keyword: String, extraParams: Map<String, String> = emptyMap()): String {
            val encodedKeyword = URLEncoder.encode(keyword, Charsets.UTF_8.name())
            // Only values are encoded; keys are inserted as given. Each pair starts with "&", so
            // an empty map adds nothing.
            val strParams = extraParams.entries.joinToString("") { (key, value) ->
                "&$key=${URLEncoder.encode(value, Charsets.UTF_8.name())}"
            }
            return "babi://v6/detail/search?type=${type}&q=$encodedKeyword${strParams}"
        }

        /**
         * TALK_QNA is not included; only the two listed entries are true.
         */
        val isReviewOrTalk: Boolean
            get() = this == REVIEW || this == TALK
    }
    // </editor-fold>

    // <editor-fold desc="State">
    private val _uiState: MutableStateFlow<SearchResultUiState> =
        MutableStateFlow(SearchResultUiState(keyword = keyword))
    val uiState: StateFlow<SearchResultUiState> = _uiState

    /**
     * Always reads the current state, so fetchKeywordType and getRelatedKeywords see the keyword
     * as it is at the moment they read it.
     */
    val keyword: String
        get() = _uiState.value.keyword
    // </editor-fold>

    // <editor-fold desc="Life Cycle">
    companion object {
        // 검색어에 따른 기본 타입 (탭)
        private val defaultContentType = SearchContentType.EVENT

    }

    init {
        // Tabs are built asynchronously, so until the remote config and keyword-type calls finish,
        // selectTab and selectSection act on whatever searchTabs the initial state holds.
        viewModelScope.launch {
            initSectionTabs()
        }

        // Only a change of keyword refetches related keywords. Tab or correction updates do
        // not. The initial value also triggers one fetch.
        uiState.distinctUntilChanged { old, new ->
            old.keyword == new.keyword
        }.onEach {
            getRelatedKeywords()
        }.launchIn(viewModelScope)
    }
    // </editor-fold>

    // <editor-fold desc="Api - Keyword Type (병원/의사 여부)">
    private suspend fun fetchKeywordType(keyword: String): KeywordType? {
        val result = NetworkManager.requestWithParams(
            method = NetworkManager.HttpMethod.GET,
            url = "v2/search/keyword-type",
            params = mapOf("keyword" to keyword),
            false,
        )
        // Any non-success result yields null, which initSectionTabs treats as no landing and falls
        // back to the default tab.
        val data = (result as? ApiResult.Success)?.data ?: return null

        // Parse errors, a non-object body, or a missing or non-string keyword_type all end in null
        // instead of throwing.
        val keywordTypeStr = runCatching {
            JsonParser.parseString(data.toString()).asJsonObject.getJsonElement("keyword_type")?.asString
        }.getOrNull() ?: return null

        return KeywordType.entries.firstOrNull { it.value == keywordTypeStr }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getRelatedKeywords() = viewModelScope.launch {
        request(
            api = ServerUrlConfig.apiService.getUrlWithParams(
                url = "search/related-keywords",
                param = hashMapOf<String, Any>("keyword" to keyword.orElseIfBlank { "" })
            ),
            startHandler = {},
            successHandler = { response ->
                val keywordsArray = JsonParser.parseString(response.body()).asJsonArray

                val keywords = keywordsArray.map { it.asString }

                _uiState.update {
                    // An empty array clears keywordTypeModel just as a failure does, so no empty
                    // Related model is ever stored.
                    it.copy(
                        keywordTypeModel = if (keywords.isNotEmpty()) SearchKeywordTypeModel.Related(keywords) else null
                    )
                }
            },
            failureHandler = { response ->
                NetworkErrorHandler.handleResponseError(response)

                _uiState.update {
                    // Failure also drops any previous model, so related keywords from an earlier
                    // keyword do not linger.
                    it.copy(keywordTypeModel = null)
                }
            },
            endHandler = {}
        )
    }
    // </editor-fold>

    // <editor-fold desc="Helper">
    private suspend fun initSectionTabs() {
        // The three variations are awaited one after another; only B removes the prepayment tab.
        val shouldExcludePrepaymentEvent =
            RemoteConfigManager.getHackleABTestVariationAsync(RemoteConfigManager.HackleABTestKey.SearchPrepaymentTabRemoval) == Variation.B

        val hospitalTabVariation =
            RemoteConfigManager.getHackleABTestVariationAsync(RemoteConfigManager.HackleABTestKey.SearchHospitalTabLanding)
        // Hospital landing is on for every variation except A, while doctor landing below needs
        // exactly B.
        val isHospitalTabLanding = hospitalTabVariation != Variation.A

        val doctorTabVariation =
            RemoteConfigManager.getHackleABTestVariationAsync(RemoteConfigManager.HackleABTestKey.SearchDoctorTabLanding)
        val isDoctorTabLanding = doctorTabVariation == Variation.B

        // When neither landing experiment is on, the lookup is skipped and the tab falls back to
        // EVENT.
        val keywordType =
            if (isHospitalTabLanding || isDoctorTabLanding) {
                fetchKeywordType(keyword)
            } else {
                null
            }

        // Example: hospital variation B with keyword type HOSPITAL selects HOSPITAL; keyword type
        // DOCTOR with doctor variation A falls to EVENT.
        val initialContentType = when {
            // A/B) hospitalTabVariation != A && keywordType == HOSPITAL => 병원탭 진입
            isHospitalTabLanding && keywordType == KeywordType.HOSPITAL -> SearchContentType.HOSPITAL
            // A/B) doctorTabVariation == B && keywordType == DOCTOR => 의사탭 진입
            isDoctorTabLanding && keywordType == KeywordType.DOCTOR -> SearchContentType.DOCTOR
            else -> defaultContentType
        }

        // The keyword is taken from oldState inside update, so a keyword set by updateKeyword
        // while the experiments were loading is used for every tab.
        _uiState.update { oldState ->
            val newSearchTabs = SearchContentType.entries
                .filterNot { shouldExcludePrepaymentEvent && it == SearchContentType.PREPAYMENT_EVENT } // A/B) shouldExcludePrepaymentEvent == B일 때 PREPAYMENT_EVENT 타입 제외
                .map { contentType ->
                    Tab(
                        keyword = oldState.keyword,
                        contentType = contentType,
                        extraParams = when (contentType) {
                            // Only the hospital tab carries the variation name, and createScheme
                            // makes it part of that tab's link.
                            SearchContentType.HOSPITAL -> mapOf("hackle_variation_147" to hospitalTabVariation.name) // A/B) contentType == HOSPITAL일 때 핵클 실험 variation 파라미터 값 설정
                            else -> emptyMap()
                        }
                    )
                }

            // defaultContentType(event)으로 초기화되기 때문에 contentType이 있으면 해당 인덱스로 변경 (없으면 0)
            var initialSelectedIndex = newSearchTabs.indexOfFirst { it.contentType == initialContentType }
            if (initialSelectedIndex < 0) {
                // 기본값인 event(defaultContentType) contentType에 대한 인덱스 값으로 초기 설정 (없으면 0 보장)
                initialSelectedIndex = newSearchTabs
                    .indexOfFirst { it.contentType == defaultContentType }
                    .coerceAtLeast(0)
            }

            // isSelected is declared outside the constructor, so it is not part of the data-class
            // equals. The list holds ten or eleven entries, because only PREPAYMENT_EVENT can be
            // filtered out, so the index is always in range.
            newSearchTabs[initialSelectedIndex].isSelected = true

            // Tab list and index are replaced in one update, so observers never see the new tabs
            // without a selection.
            oldState.copy(
                searchTabs = newSearchTabs,
                selectedIndex = initialSelectedIndex
            )
        }
    }

    /**
     * 교정 상태 초기화
     */
    fun resetSearch() {
        // Setting noCorrection makes applySearchedKeyword ignore results until updateKeyword
        // receives a different keyword.
        _uiState.update {
            it.copy(
                correctedKeyword = null,
                noCorrection = true,
            )
        }
    }

    fun selectSection(sectionHeader: SectionHeader) {
        // The section is matched by the type query parameter of its scheme; for example,
        // "...?type=review&q=..." selects the REVIEW tab. A null scheme or an unknown type returns
        // without change.
        val contentType = sectionHeader.scheme
            ?.parseUri()
            ?.getQueryParameter("type")

        val foundSection = _uiState.value.searchTabs.firstOrNull {
            it.contentType.type == contentType
        } ?: return

        _uiState.update {
            // Matching uses Tab equality, and each contentType appears once in the list, so one
            // tab is marked and indexOf finds its position.
            val newSearchTabs = it.searchTabs.map { tab ->
                tab.isSelected = tab == foundSection
                tab
            }

            it.copy(
                searchTabs = newSearchTabs,
                selectedIndex = it.searchTabs.indexOf(foundSection)
            )
        }
    }

    /**
     * 검색 결과 영역 Tab의 인덱스 변경
     */
    fun selectTab(selectedIndex: Int) {
        _uiState.update {
            // No bounds check is made: an index outside the list deselects every tab yet is still
            // stored as selectedIndex.
            val newSearchTabs = it.searchTabs.mapIndexed { idx, tab ->
                tab.isSelected = selectedIndex == idx
                tab
            }

            it.copy(
                searchTabs = newSearchTabs,
                selectedIndex = selectedIndex
            )
        }
    }

    fun updateKeyword(keyword: String) {
        // Every tab's keyword is overwritten in place, so the links they build follow the new
        // keyword. A changed keyword also triggers the init collector to refetch related keywords.
        _uiState.update { oldState ->
            val newSearchTabs = oldState.searchTabs.map { tab ->
                tab.keyword = keyword
                tab
            }

            oldState.copy(
                searchTabs = newSearchTabs,
                keyword = keyword,
                correctedKeyword =
                    if (oldState.keyword == keyword) {
                        oldState.correctedKeyword
                    } else {
                        null
                    },
                noCorrection = oldState.noCorrection && oldState.keyword == keyword,
            )
        }
    }

    fun applySearchedKeyword(requestedKeyword: String, searchedKeyword: String) {
        val oldState = _uiState.value

        // Guard 1. requestedKeyword != keyword인 경우
        if (requestedKeyword != keyword) return

        // Guard 2. 이미 오타교정을 취소한 경우
        if (oldState.noCorrection) return

        // Guard 3. searchedKeyword가 requestedKeyword와 다른 경우만 오타교정이 발생
        if (searchedKeyword == requestedKeyword) return

        // 오타교정 완료 → correctedKeyword 저장
        _uiState.update {
            // Example: with keyword "abc", requested "abc", searched "abd" and noCorrection false,
            // "abd" is stored; a searched value of "abc" changes nothing.
            it.copy(correctedKeyword = searchedKeyword)
        }
    }
    // </editor-fold>
}
