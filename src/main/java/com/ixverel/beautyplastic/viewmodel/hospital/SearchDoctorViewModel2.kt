/*
 * Keeps the doctor detail screen's state in one StateFlow. It starts with the doctor it was given
 * and only the default home tab. Each load sends two separate requests: one for the doctor's tabs
 * and one for the doctor itself. The doctor response is read three ways: into the doctor model,
 * the ask button and the summary banner. All three are merged into the page state, and a loading
 * flag is then set. Tab selection only moves the stored position inside the category state.
 */
package com.ixverel.beautyplastic.viewmodel.hospital

import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.helper.NetworkHelper
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import retrofit2.Response

/**
 * 의사 상세 화면의 UI 상태를 StateFlow로 관리하는 ViewModel
 */
class SearchDoctorViewModel2(private val searchDoctor : SearchDoctor?) :
    DataListViewModel() {
    
    /**
     * 하단 배너 상태
     */
    data class SearchDoctorBottomBannerState(
        val lastAskUserName: String? = null,
        val lastAskTime: String? = null,
        val visitUserCount: Int = 0
    )
    
    /**
     * Immutable snapshot; every change goes through uiStateFlow.update with copy, so collectors
     * receive a new instance for each change.
     */
    data class UiState(
        val pageState: PageState,
        val pageCategory: PageCategory,
    ) {

        /**
         * 카테고리 상태를 관리하는 데이터 클래스
         */
        data class PageCategory(
            val categories: List<Category>,
            val position : Int = 0,
        ) {

            /**
             * Already true before any tabs load, because the initial categories hold the single
             * home entry.
             */
            fun hasCategories() : Boolean {
                return categories.isNotEmpty()
            }
        }

        /**
         * 페이지 상태를 관리하는 데이터 클래스
         */
        data class PageState(
            val searchDoctor: SearchDoctor?,
            val bottomBannerState: SearchDoctorBottomBannerState? = null,
            val bottomButtonState: SearchDoctorDetailAskButton = SearchDoctorDetailAskButton.NONE,
            val bottomButtonScheme: String? = null,
            val bottomButtonTitle: String? = null,
        )
    }

    /**
     * Seeded so the screen can render the passed-in doctor and the home tab before any response
     * arrives.
     */
    private val uiStateFlow = MutableStateFlow(
        UiState(
            pageState = UiState.PageState(searchDoctor = searchDoctor),
            pageCategory = UiState.PageCategory(
                categories = CategoryDefaults.defaultCategories
            )
        )
    )
    val uiState: StateFlow<UiState> = uiStateFlow

    /**
     * False until the first successful doctor response, and nothing in this class sets it back to
     * false.
     */
    private val loadingFlow = MutableStateFlow(false)

    init {
        // Loading starts during construction, so the searchDoctor constructor property must
        // already be in place.
        refresh()
    }



    /**
     * A null doctor or null id returns without running any handler, while an empty id still runs
     * endHandler.
     */
    private fun loadDoctor(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable? ){
        searchDoctor ?: return
        val id = searchDoctor.id ?: return
        if(id.isEmpty()){
            runCallback(endHandler)
            return
        }
        // The URL is chosen in this order: a non-empty nextPageLink, then the doctor's scheme with
        // its scheme prefix stripped, then the id path. For example, id "12" with no link and no
        // scheme gives "search_doctors/12".
        val api = if(nextPageLink?.isNotEmpty() == true){
            ServerUrlConfig.apiService.getUrl(nextPageLink.orEmpty())
        }else{
            if(searchDoctor?.scheme?.isNotEmpty() == true){
                ServerUrlConfig.apiService.getUrl(searchDoctor?.scheme?.stripScheme().orEmpty())
            }else{
                ServerUrlConfig.apiService.getUrl("search_doctors/${id}")
            }
        }
        request(api,
            startHandler,
            { response -> handleDoctorResponse(success = successHandler, response) },
            { response -> handleDoctorFailure(failure = failureHandler, response) },
            endHandler)
    }

    /**
     * The success callback runs before parsing. The body is parsed three times: for the doctor
     * model, for the ask button triple (state, scheme, title) and for the banner summary.
     */
    private fun handleDoctorResponse(success: Runnable?, response: Response<String>) {
        runCallback(success)
        val body = response.body()
        val parsed = parseJson(body)
        val parsedSearchDoctor = parsed.filterIsInstance<SearchDoctor>().firstOrNull()
        val parsedDoctorButton = SearchDoctorJsonParser.parseAskButton(body)
        val parsedBannerState = SearchDoctorJsonParser.parseSummary(body)
        // The parsed doctor replaces the shown one, so a body that yields no SearchDoctor leaves
        // searchDoctor null. The title is null for THREE and otherwise the parsed title or an
        // empty string.
        uiStateFlow.update { state ->
            state.copy(
                pageState = state.pageState.copy(
                    searchDoctor = parsedSearchDoctor,
                    bottomBannerState = parsedBannerState,
                    bottomButtonState = parsedDoctorButton.first,
                    bottomButtonScheme = parsedDoctorButton.second,
                    bottomButtonTitle = if (parsedDoctorButton.first== SearchDoctorDetailAskButton.THREE) null else parsedDoctorButton.third.orEmpty()
                )
            )
        }
        // Set only after the state update, so anyone reacting to true already finds pageState
        // filled.
        loadingFlow.value = true
        appendData(parsed)
        ContentUpdateHelper.setUpdateVariable(parsedSearchDoctor)
        NetworkHelper.requestReward(parsedSearchDoctor, this)
    }

    /**
     * Sent without start, success or finish callbacks, so it does not affect the caller's loading
     * lifecycle.
     */
    private fun loadTabs() {
        val currentDoctor = searchDoctor ?: return
        val doctorId = currentDoctor.id?.takeIf { it.isNotEmpty() } ?: return
        val api = ServerUrlConfig.apiService.getUrl("search_doctors/${doctorId}/tabs")
        request(
            api = api,
            successHandler = { response -> handleTabsResponse(response) }
        )
    }

    private fun handleTabsResponse(response: Response<String>) {
        try {
            val body = response.body() ?: return
            // A missing body or data array returns and keeps the current tabs. The defaults are
            // put first, so server tabs [a, b] become [home, a, b] with home at index 0.
            val categories = body.parseDataArray()?.map { jsonElement ->
                GsonUtils.gson.fromJson(jsonElement, Category::class.java)
            } ?: return
            uiStateFlow.update { state ->
                state.copy(pageCategory = state.pageCategory.copy(categories = CategoryDefaults.defaultCategories + categories))
            }
        } catch (e: Exception) {
            // 무시: 파싱 실패 시 현재 탭 유지
        }
    }

    private fun handleDoctorFailure(failure: Runnable?, response: Response<String>) {
        runCallback(failure)
        NetworkErrorHandler.handleResponseError(response, null)
    }

    /**
     * Returns -1 for an empty id or when nothing matches. With duplicate ids the first index wins,
     * so "home" gives 0.
     */
    fun findCategoryPosition(sectionHeaderId: String): Int {
        if (sectionHeaderId.isEmpty()) {
            return -1
        }
        return uiStateFlow.value.pageCategory.categories.indexOfFirst { category -> category.id == sectionHeaderId }
    }

    /**
     * Stores the position exactly as given and leaves the category list unchanged.
     */
    fun selectCategoryPosition(position: Int) {
        uiStateFlow.update { state ->
            state.copy(pageCategory = state.pageCategory.copy(position = position))
        }
    }


    override fun onLoadCallbacks(
        start: Runnable?,
        success: Runnable?,
        failure: Runnable?,
        finish: Runnable?
    ) {
        // Tabs are requested before the doctor, but the two requests are independent and may
        // finish in either order.
        loadTabs()
        loadDoctor(start, success, failure, finish)

    }

    /**
     * Yields at most one model, and an empty list when SearchDoctorJsonParser finds no doctor.
     */
    override fun parseJson(jsonString: String?): List<Model> {
        val parsed = ArrayList<Model>()


        val searchDoctor = SearchDoctorJsonParser.parseSearchDoctor(jsonString) ?: return parsed.toList()
        parsed.add(searchDoctor)

        return parsed.toList()
    }

    /**
     * 의사 정보 로드 완료 여부를 담은 StateFlow
     * 로드가 완료되면 true가 된다.
     */
    fun getLoadingStateValue(): MutableStateFlow<Boolean> = loadingFlow
}
