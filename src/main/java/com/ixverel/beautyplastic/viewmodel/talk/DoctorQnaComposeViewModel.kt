/*
 * Drives the doctor Q&A screen, which has an ASK page and a LIST page switched by tab. All screen
 * state sits in one MutableStateFlow. selectPage and setFilters change that state first and then
 * call the inherited refresh. onLoadCallbacks reads the current pageCategory to choose which
 * requests to run, so the state must already be updated when the reload starts. The ASK page
 * clears the items, appends a brief summary and then the doctor answer section. The LIST page
 * pages through the Q&A list, sending the selected filters as query parameters. Page-view logs are
 * emitted as lambdas into a replaying flow, and the screen runs them.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.helper.FlagCombiner
import com.ixverel.beautyplastic.utils.asFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import androidx.compose.runtime.MutableState
import app.ui.CollectionUtils
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SwitchTabItem
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.delegate.AppServiceNavigationController
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.TextBanner
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaBrief
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaUsp
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterQueryUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import data.content.AppServiceNavigation
import app.core.ModelBinder
import impressions.ImpressionInjectionConfig
import navigation.navigate
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import resources.AppColors
import resources.AppStrings
import app.ui.removeNullValues
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DoctorQnaComposeViewModel(
    customBinders: List<ModelBinder<out Model>> = emptyList(),
    appServiceNavigationController: AppServiceNavigation = AppServiceNavigationController()
) : DataListViewModel(customBinders), AppServiceNavigation by appServiceNavigationController {

    /**
     * Holds a Compose MutableState rather than a plain Boolean. onAskButtonClick opens the sheet
     * by putting a new instance, already set to true, into the state flow.
     */
    data class BottomDoctorQnaPopupState(
        val openSheet: MutableState<Boolean> = mutableStateOf(false)
    )

    /**
     * Entry order is the tab order, because selectPage maps a tab index straight to
     * entries[index]. So 0 is ASK and 1 is LIST, and any other index throws.
     */
    enum class DoctorQnaPageType(val title: String) {
        ASK("질문하기"), LIST("질문과 답변")
    }

    /**
     * switchTab is built from the entries in that same order: one tab per page type, each with its
     * title and two fixed colors.
     */
    data class DoctorQnaListUiState(
        val switchTab: List<SwitchTabItem> = DoctorQnaPageType.entries.map { type ->
            SwitchTabItem(
                type.title,
                Color(0xFF313142),
                Color(0xFFA3A3AF)
            )
        },
        val pageCategory: DoctorQnaPageType = DoctorQnaPageType.ASK,
        val bottomDoctorQnaPopupState: BottomDoctorQnaPopupState = BottomDoctorQnaPopupState(),
        val pageFilter: PageFilter = PageFilter()
    ) {
        /**
         * The LIST page's filter row: every filter tab and the filters selected now.
         */
        data class PageFilter(
            val allFilters: List<FilterType> = emptyList(),
            val selectedFilters: List<FilterDataV6> = emptyList()
        )
    }

    /**
     * Every change goes through update with copy, so observers always receive a whole new state
     * object.
     */
    private val _uiState = MutableStateFlow(DoctorQnaListUiState())

    val uiState: StateFlow<DoctorQnaListUiState> = _uiState.asStateFlow()

    // Whether there are unread notifications, for the red dot on the bar's bell
    val contentState: StateFlow<Boolean> = FlagCombiner.combinedFlag.asObservable().asFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, FlagCombiner.combinedFlag.value)

    /**
     * Order matters here. pageCategory is set before the reload, because onLoadCallbacks reads it
     * to choose between the ASK and LIST requests. The page-view log is queued with the new page.
     */
    fun selectPage(index: Int) {
        _uiState.update {
            it.copy(pageCategory = DoctorQnaPageType.entries[index])
        }
        trackPageView(DoctorQnaPageType.entries[index])
        refresh({ boolState.value = true }, { boolState.value = false })
    }

    private val _events = MutableSharedFlow<Unit>(replay = 1)

    val events: MutableSharedFlow<Unit> get() = _events

    /**
     * These are the filter tabs for the LIST page, copied into uiState.pageFilter in init.
     */
    val filterTypes: List<FilterType> = listOf(
        FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
        FilterType.DoctorAnswerFilter()
    )

    /**
     * Holds the filters last applied. setFilters compares against it to skip a duplicate reload,
     * and requestQnaList turns it into query parameters.
     */
    private var filters: List<FilterDataV6> = emptyList()

    /**
     * The page-view log of the page shown; the screen runs the latest one while it is visible.
     */
    val sendEventTracker = MutableSharedFlow<() -> Unit>(replay = 1)

    /**
     * The first page-view log is for ASK, the default page. Since sendEventTracker replays one
     * value, a screen that starts collecting later still receives it.
     */
    init {
        _uiState.update { it.copy(pageFilter = DoctorQnaListUiState.PageFilter(allFilters = filterTypes)) }

        trackPageView(uiState.value.pageCategory)
    }

    private fun trackPageView(page: DoctorQnaPageType) {
        // Only a lambda is emitted here; the tracker call happens when a collector invokes it.
        sendEventTracker.tryEmit {
            UblTracker.send(
                navigation = UblNavigation.TALK.snapshot(mapOf("tab" to "의사Q&A", "page" to page.title)),
                category = UblCategory.PAGE_VIEW,
            )
        }
    }

    /**
     * Both the remote-config event and opening the sheet happen inside runIfLoggedIn's block.
     */
    fun onAskButtonClick() {
        runIfLoggedIn {
            RemoteConfigManager.sendHackleEvent("qna_ask_start_page")
            _uiState.update {
                it.copy(bottomDoctorQnaPopupState = BottomDoctorQnaPopupState(mutableStateOf(true)))
            }
        }
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // For ASK, endHandler is not given to the brief request as its own end step. Instead the
        // trailing lambda runs endHandler and then starts requestDoctorAnswer. As a result, doctor
        // answers load only after the brief request has ended, and they get none of the screen's
        // handlers. For LIST, all four handlers are passed straight through.
        when (uiState.value.pageCategory) {
            DoctorQnaPageType.ASK -> requestBriefList(
                startHandler,
                successHandler,
                failureHandler
            ) {
                runCallback(endHandler)
                requestDoctorAnswer()
            }

            DoctorQnaPageType.LIST -> requestQnaList(
                startHandler,
                successHandler,
                failureHandler,
                endHandler
            )
        }
    }

    fun setFilters(newFilters: List<FilterDataV6>) {
        // If the new list equals the current one element by element, the method returns without
        // updating state or reloading.
        if (filters == newFilters) return
        filters = newFilters
        _uiState.update { it.copy(pageFilter = it.pageFilter.copy(selectedFilters = newFilters)) }
        refresh({ boolState.value = true }, { boolState.value = false })
    }

    /**
     * Gives [brief, 24-high separator] when "data" is a JSON object, and an empty list otherwise.
     * Any exception is caught and printed, which also yields an empty list; this includes a
     * missing "data" key, where calling isJsonObject on null throws.
     */
    private fun parseTalkBrief(jsonString: String?): List<Model> {
        val response = mutableListOf<Model>()
        try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            if (jsonObject["data"].isJsonObject) {
                val data = jsonObject["data"].asJsonObject
                val model = GsonUtils.gson.fromJson(data, DoctorQnaBrief::class.java).apply {
                    type = "qna_talk.brief"
                }
                response.add(model)
                response.add(SeparatorLine(24, AppColors.separator))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }

    /**
     * Builds the ASK page's lower section in a fixed order: section header, banner, each doctor
     * followed by a 24-high separator, an 8-high separator, the USP header and one DoctorQnaUsp.
     * With two doctors that gives 2 + 4 + 1 + 2 = 9 models. If one doctor fails to parse, the
     * header and banner already added are still returned, but none of the doctors are.
     */
    private fun parseDoctorAnswers(jsonString: String?): List<Model> {
        val response = mutableListOf<Model>()
        try {
            val jsonObject = JsonParser.parseString(jsonString).asJsonObject
            if (jsonObject["data"].isJsonArray) {
                val dataArray = jsonObject["data"].asJsonArray
                response.add(SectionHeader().apply {
                    type = "section.header"
                    title = Global.requireAppContext().getString(AppStrings.doctorAnswerSectionTitle)
                })
                response.add(
                    TextBanner(
                        ContextCompat.getColor(Global.requireAppContext(), AppColors.separator),
                        Global.requireAppContext().getString(AppStrings.doctorAnswerBannerText),
                        ContextCompat.getColor(Global.requireAppContext(), AppColors.bannerText)
                    )
                )
                response.addAll(
                    dataArray.map {
                        GsonUtils.gson.fromJson(it, SearchDoctor::class.java)
                    }.map {
                        listOf(it, SeparatorLine(24, AppColors.separator))
                    }.flatten()
                )
                response.add(
                    SeparatorLine(8, AppColors.separator)
                )
                response.add(SectionHeader().apply {
                    type = "section.header"
                    title = Global.requireAppContext().getString(AppStrings.qnaUspSectionTitle)
                })
                response.add(
                    DoctorQnaUsp()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }

    private fun requestBriefList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // The ASK page always reloads from scratch. The brief and then the doctor answers are
        // appended to the emptied list.
        items.clear()
        request(
            api = ServerUrlConfig.getApiService()
                .getUrl("/talks/qna/question/brief"),
            startHandler = startHandler,
            successHandler = { response ->
                runCallback(successHandler)
                appendData(parseTalkBrief(response.body()))
            },
            failureHandler = { response ->
                NetworkErrorHandler.handleResponseError(response)
                runCallback(failureHandler)
            },
            endHandler = endHandler,
            showLoading = false
        )
    }

    /**
     * No start or failure handlers are passed, so a failure here does not reach the screen's
     * callbacks. Without success, nothing is appended below the brief.
     */
    private fun requestDoctorAnswer() {
        request(
            api = ServerUrlConfig.getApiService()
                .getUrl("/talks/qna/question/doctor_answer"),
            successHandler = { response ->
                appendData(parseDoctorAnswers(response.body()))
            },
            showLoading = false
        )
    }

    private fun requestQnaList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Null-valued entries are dropped before the map is wrapped for the request.
        val queryMap = FilterQueryUtils.toQueryMap(filters)
        val proxyMap = ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(queryMap))
        // A non-empty nextPageLink means a later page: it is requested with the same filter
        // parameters and the current items are kept. Otherwise items are cleared and the first
        // page is loaded from the list path.
        val call = if (nextPageLink.isNullOrEmpty().not()) {
            ServerUrlConfig.getApiService()
                .getUrlWithParams(nextPageLink.orEmpty(), proxyMap)
        } else {
            items.clear()
            ServerUrlConfig.getApiService()
                .getUrlWithParams("/talks/qna/list", proxyMap)
        }

        request(
            api = call,
            startHandler = startHandler,
            successHandler = { response ->
                runCallback(successHandler)
                appendData(parseJson(response.body()))
            },
            failureHandler = { response ->
                NetworkErrorHandler.handleResponseError(response)
                runCallback(failureHandler)
            },
            endHandler = endHandler,
            showLoading = false
        )
    }

    /**
     * Opens the write screen on the board whose id is StaticTalkBoard.DOCTOR_QNA.id (74), passing
     * the optional title and consultingType and the source tag "qna_preset".
     */
    fun navigateToQnaWrite(consultingType: String? = null, title: String? = null) {
        navigate(
            null,
            NavHelper.goWriteTalk(
                this@DoctorQnaComposeViewModel,
                StaticTalkBoard.DOCTOR_QNA.id,
                null,
                title,
                consultingType,
                null,
                "qna_preset"
            )
        )
    }

    /**
     * Impressions default to a navigation snapshot that names only the tab, while page-view logs
     * also carry the page title.
     */
    override fun defaultConfig() = ImpressionInjectionConfig(
        defaultNavigation = UblNavigation.TALK.snapshot(
            mapOf(
                "tab" to "의사Q&A"
            )
        )
    )

}
