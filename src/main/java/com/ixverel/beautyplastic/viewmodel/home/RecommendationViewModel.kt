package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.R
import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import com.pritalix.android.ui.model.BottomSheetModel
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.BottomSheetResult
import com.ixverel.beautyplastic.domain.usecase.MissionComposeActionUseCase
import com.ixverel.beautyplastic.domain.usecase.home.HomeApisResult
import com.ixverel.beautyplastic.domain.usecase.home.MetaUseCase
import com.ixverel.beautyplastic.domain.usecase.search.SaveSearchHistoryUseCase
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.banner.BigBanner
import com.ixverel.beautyplastic.model.content.banner.SlideBigBanner
import com.ixverel.beautyplastic.model.content.etc.Footer
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.home.FeedRow
import com.ixverel.beautyplastic.model.content.home.HomeBenefitsModel
import com.ixverel.beautyplastic.model.content.home.RecentCategories
import com.ixverel.beautyplastic.model.content.mission.MissionActionType
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ImpressionInjectionConfig
import impressions.IndexStrategy
import impressions.SectionStrategy
import app.ui.getJsonElement
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import network.ApiResult
import network.ApiServiceFactory
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import app.resources2.ResourcePrimary

class RecommendationViewModel(
    private val onRefresh: (() -> Unit)? = null,
    private val missionComposeActionUseCase : MissionComposeActionUseCase = MissionComposeActionUseCase(),
    customBinders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders), VersionedRefresher {

    companion object {
        const val DEFAULT_SPACING = 44
    }

    private var isTargeted = false                          // 피드 API 응답의 타겟팅 여부
    private val refreshDelegate = RefreshVersionTracker() // 리프레쉬 함수 구현체

    /**
     * With no replay or buffer, emit suspends until current collectors take the value. A value
     * emitted with no collector is lost.
     */
    private val bottomSheetEventFlow = MutableSharedFlow<BottomSheetModel>()    // 이벤트 발생을 알리기 위한 이벤트 채널
    val events : SharedFlow<BottomSheetModel> = bottomSheetEventFlow      // 이벤트 채널을 외부에 노출할 변수

    private val jobs = mutableListOf<Job>()                         // 실행 중인 요청 Job 목록
    private var metaApis: List<String> = mutableListOf<String>()         // 요청할 API 뭉치 (새로고침 시 다시 설정됨)
    private val resultCache = mutableMapOf<String, List<Model>>()   // api별 결과를 저장할 변수


    /**
     * 데이터 구성(래핑) 관련 변수/함수 시작
     * **/


    /**
     * API 기반으로 헤더/세퍼레이터 모델을 결정해 prefix 리스트를 생성
     */
    private fun buildPrefixModels(api: String): List<Model> {
        val models = mutableListOf<Model>()

        // 헤더 모델들
        val headerModels = buildHeaderModels(api)
        if (headerModels.isNotEmpty()) {
            models.addAll(0, headerModels)
        }

        // 세퍼레이터 생성
        createSeparator(api)?.let { models.add(0, it) }

        return models
    }

    /**
     * API 기반 세퍼레이터를 생성
     */
    private fun createSeparator(api: String): Model? {
        // Paths not in ApiKeys fall back to Default and get DEFAULT_SPACING (44). A spacing of 0,
        // as for Banner, adds no separator.
        val keys = ApiKeys.findByPath(api) ?: ApiKeys.Default
        val spacing = keys.spacing

        if (spacing > 0) {
            return SeparatorLine(
                separatorHeight = spacing,
                separatorColorId = ColorRes.divider
            )
        }
        return null
    }

    /**
     * 데이터 구성(래핑) 관련 변수/함수 끝
     * **/


    /**
     * API 요청 및 결과 처리 관련 변수/함수 시작
     * **/


    /**
     * 각 API 당 JSON을 받아 객체로 만드는 함수
     * API 1개 = 섹션 1개 ( "section."으로 시작하는 api type, 아니면 deserialization이 되지 않는 구현 )
     */
    private fun parseSections(jsonString: String): List<Model> {
        // Any parse failure drops the whole section to an empty list. Unknown section types also
        // yield nothing.
        return try {
            val result = mutableListOf<Model>()
            val jsonObj = JsonParser.parseString(jsonString).asJsonObject

            val typeOfSection = jsonObj.getJsonElement("type")?.asString ?: return emptyList<Model>()
            val sectionData = jsonObj.getJsonElement("data")?.asJsonArray

            when (typeOfSection) {
                "section.slide.big" -> {
                    sectionData?.let {
                        // All banners of the section are wrapped in one SlideBigBanner. An empty
                        // data array adds nothing.
                        val result = it.map {
                                GsonUtils.gson.fromJson(it.toString(), BigBanner::class.java)
                        }
                        if(result.isNotEmpty()) {
                            val slideBigBanner = SlideBigBanner(result).also {
                                it.type = typeOfSection
                            }
                            listOf<Model>(slideBigBanner)
                        } else {
                            null
                        }
                    }?.let { result.addAll(it) }
                }
                "section.horizontal.recent_category" -> {
                    GsonUtils.gson.fromJson(jsonString, RecentCategories::class.java).also {
                        if(it.data.isNotEmpty())
                            result.add(it)
                    }
                }
                "section.table.grid" -> {
                    sectionData?.let {
                        // Each grid element is parsed on its own, so one bad element is dropped
                        // without losing the rest.
                        it.mapNotNull { element ->
                            try {
                                // type이 big_banner.cell.feed인 경우 items의 빅배너들을 슬라이드로 묶음
                                if(element.asJsonObject.getJsonElement("type")?.asString == "big_banner.cell.feed") {
                                    val items = element.asJsonObject["items"].asJsonArray
                                    items.map {
                                        GsonUtils.gson.fromJson(it.toString(), BigBanner::class.java)
                                    }
                                        .takeIf { it.isNotEmpty() }
                                        ?.let { SlideBigBanner(it).also { banner -> banner.type = element.asJsonObject["type"].asString } } // 빅배너들을 묶는 객체
                                } else {
                                    ModelMapper.createModelFromJson(element.asJsonObject)
                                }
                            } catch (e: Exception) {
                                null
                            }
                        }
                    }?.let { result.addAll(it) }
                }
                "section.table.benefit" -> {
                    GsonUtils.gson.fromJson(jsonString, HomeBenefitsModel::class.java)?.let { info ->
                        val (unDone, done) = info.missions.partition { it.isEnabled() == false }
                        val new = unDone + done
                        result.add(info.copy(missions = new))
                    } ?: return emptyList<Model>()
                }
                else -> { }
            }
            result
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * 각 API 당 요청 JSON 원본을 받아서 객체로 만드는 함수
     * API 1개 : 섹션 1~n개의 구조라고 보면 됨 (단, 해당 구현체에서만 가능한 구조)
     */
    private suspend fun parseResponse(jsonString: String, api : String): List<Model> {

        // 페이징되는 API 경로
        var value : String? = null
        // Feed is the only paging entry, so this yields its path.
        value = ApiKeys.entries.find { it.isPaging }?.path

        val jsonObj = JsonParser.parseString(jsonString).asJsonObject
        // Only the paging API updates nextPageLink. A response without pagination.links.next sets
        // it to null, which stops getDataList from loading further pages.
        if (value != null && api.startsWith(value)) {
            // 다음 URL이 없을 수도 있으므로 optional하게 받고 없으면 마침
            nextPageLink = try {
                jsonObj["pagination"].asJsonObject["links"].asJsonObject["next"].asString
            } catch(e: Exception) { null }
        }

        // The exact match means only the first feed page sets isTargeted. A missing or non-boolean
        // field counts as false.
        if(api == ApiKeys.Feed.path) {
            isTargeted = try { jsonObj["is_targeted"].asBoolean } catch(e : Exception) { false }
        }

        return parseSections(jsonString)    // 파싱해서 객체로 반환해야 함.
    }

    /**
     * 개별 api 요청 함수
     */
    private suspend fun fetchApi(api: String): List<Model> {

        val retrofit = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
        val result = retrofit.get(api)

        return when(result) {
            is ApiResult.Failure -> { emptyList() }
            is ApiResult.Success -> { parseResponse(result.data.toString(), api) }
        }
    }

    /**
     * 각 api 별로 응답 결과를 지정하고,
     * 동일한 api 의 페이징 또는 같은 api 라면 결과 병합
     * 결과 객체 리스트를 받고, api를 기반으로 알 맞게 병합하는 함수
     */
    private fun mergeResults(api : String, resultList: List<Model>) {

        val postItems = mutableListOf<Model>()

        // 전체 아이템을 꺼내고 그 배열에 응답만큼만 insert함.
        var index = 0
        // index sums the cached sizes of every meta API up to and including the current one, so a
        // response is inserted after that API's earlier pages and after every section listed
        // before it in metaApis. Sections therefore keep meta order whatever order their responses
        // arrive in. The Footer added first stays last.
        metaApis.forEach { index += resultCache[it].orEmpty().size
            // api를 비교
            // 1. 다음 요청 + 페이징 결과
            // 2. 신규 요청 결과
            val apiKey = ApiKeys.findByPath(it)
            // Next-page URLs of a paging API start with its base path, so they match the meta
            // entry they continue. Other APIs match only on the exact path.
            val isPagingAndNextPageCaseAndIsNotRetry = apiKey?.isPaging == true && api.startsWith(it)
            val isNewCaseAndIsNotRetry = api == it
            if(isPagingAndNextPageCaseAndIsNotRetry || isNewCaseAndIsNotRetry) {
                var list = mutableListOf<Model>()
                resultList.forEachIndexed { idx, item ->

                    // 마지막 FeedRow가 덜 찼으면 피드 셀로 채움
                    items.filterIsInstance<FeedRow>().lastOrNull()?.let { row ->
                        if(row.items.count() < 2 && item.isFeedCell()) {
                            row.items.add(item)
                            pendingItems.value = listOf(row)
                        }
                        else if(list.count() < 2 && item.isFeedCell())
                            list.add(item)
                        else if(!item.isFeedCell())
                            postItems.add(item)
                    } ?:let {
                        // FeedRow가 없으면 피드 셀은 새 묶음에, 그 외 아이템은 그대로 추가
                        if(list.count() < 2 && item.isFeedCell())
                            list.add(item)
                        else if(!item.isFeedCell())
                            postItems.add(item)
                    }
                    /* 이러한 상황에서 아이템 사이즈가 10개인 데이터가 들어왔다고 가정하자.
                     * 해당 데이터는 2에 이어서 모델을 들이붓기 때문에 2 / 2 / 2 / 2 / 2 로 나누어지는 것이 정상이다.
                     * 그런데 마지막 객체인 1개가 2개짜리 리스트가 되어서 1개짜리 아이템 뭉치가 만들어질 것이다.
                     * 따라서 마지막 단계에서는 list가 비여있지 않다면 (async 문제시 아예 1개) 1개짜리로 만들어준다.
                    * */
                    val lastIndex = if(resultList.lastIndex == idx) true else false
                    // A row is flushed when it reaches two cells, or on the last item with a
                    // leftover. For example, 5 feed cells with no open row give rows of 2/2/1.
                    // With an open row holding 1, they give 1 filling it, then 2/2.
                    if(list.count() == 2 || (lastIndex && list.isNotEmpty())) {
                        FeedRow(list, 2).run {
                            postItems.add(this)
                            list = mutableListOf()
                        }
                    }
                }
                // 리스트 API 중에서 메인 홈의 최근 검색, 피드처럼 최초 API 요청인 경우에도 구간을 나눠야 함.
                if(resultCache[it].orEmpty().isEmpty() && postItems.isNotEmpty()) {
                    val prefixModels = buildPrefixModels(api)
                    if (prefixModels.isNotEmpty()) {
                        postItems.addAll(0, prefixModels)
                    }
                }
                pendingItems.value = postItems
                insertAll(index, postItems)
            }
        }

        // 결과를 캐시에 저장함.
        val apiKey = ApiKeys.entries.firstOrNull { it.isPaging && api.startsWith(it.path) }
        val replaceApi = apiKey?.path ?: api
        resultCache[replaceApi] = (resultCache[replaceApi] ?: emptyList()) + postItems
    }

    /**
     * API 요청 및 결과 처리 관련 변수/함수 끝
     * **/


    //데코레이션 아이템 관련
    private fun buildHeaderModels(api: String): List<Model> {

        if(api == ApiKeys.Recent.path) {
            val header =
                    SectionHeaderBarModel(title = Global.appContext.getString(R.string.recent_category_title))
            return listOf(header, SeparatorLine(12, ColorRes.divider))
        }

        if(api == ApiKeys.Feed.path) {
            val feedTitle = buildSessionTitle()

            val header =
                    SectionHeaderBarModel(
                        title = feedTitle,
                        totalCount = 0
                    )
            return listOf(header, SeparatorLine(12, ColorRes.divider))
        }
        return emptyList()
    }

    /**
     * The member's name is shown only when the session is verified and the name is not blank.
     * Otherwise the generic title is used.
     */
    private fun buildSessionTitle(): String = SessionHelper.getPassName()?.let {
            if(SessionHelper.isUserVerified() && it.isNotBlank()) it else null
        }?.let { Global.appContext.getString(R.string.recommend_feed_title_with_name, it) }
        ?: Global.appContext.getString(R.string.recommend_feed_title)

    private val pageConfig = ImpressionInjectionConfig(
            SectionStrategy.Fixed("루미님을 위한 콘텐츠"),
            IndexStrategy.ObjectCountingIndexStrategy,
            defaultNavigation = UblNavigation.MAIN_HOME.snapshot(mapOf("category_tab" to "추천")));
    override fun defaultConfig() = pageConfig

/** impression system 용 설정자 종료 **/

    /**
     * Recommendation Mission 처리
     */
    fun onClickMissionCard(missionId: String, isComplete: Boolean, type: MissionActionType? = null) {

        // The origin string tells the use case whether the card was opened as completed or for its
        // info.
        var origin = if(isComplete) "complete" else "info"

        // 코루틴 실행
        viewModelScope.launch {

            val result = missionComposeActionUseCase(missionId, origin, type, this@RecommendationViewModel::toast)

            // 결과 처리
            when (result) {
                is BottomSheetResult.Success -> { bottomSheetEventFlow.emit(result.model) }
                is BottomSheetResult.Error -> {}
            }
        }
    }

    /**
     * 최근 검색 키워드를 저장하는 함수
     */
    fun postRecentSearchKeyword(keyword: String) {
        viewModelScope.launch {
            val sshuc = SaveSearchHistoryUseCase()
            sshuc(keyword)
        }
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Runs only while a next-page URL is set. endHandler is called after the page is merged.
        nextPageLink?.run {    // 설정되어 있는 경우 처리
            jobs.add(viewModelScope.launch {
                val result = fetchApi(this@run)
                mergeResults(this@run, result.toMutableList())
                endHandler?.run()
            })
        }
    }

    /**
     * 초기 데이터 호출
     */
    override fun initDataListIfEmpty(failureHandler: (() -> Unit)?) {
        // Loads only into an empty list, so calling this again does not duplicate sections.
        if (items.isEmpty()) {
            fetchMetaApi()
        }
    }

    /**
     * 데이터 새로고침
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {

        // Cancelling all in-flight requests first keeps late responses of the old list from
        // merging into the new one.
        jobs.forEach{ it.cancel() }.run { jobs.clear() }    // job이 있으면 초기화

        // 페이징 데이터 초기화
        resetNextLink()
        clearPrevLink()
        onRefresh?.invoke()

        // 메타 정보 새로고침
        fetchMetaApi({
            // 데코레이션 데이터 변수 가져오기 이전에 초기화
            loadingState.value = false
            incrementCounter()
            runCallback(startHandler)
        }, {
            // 리스트 새로고침
            if(items.isNotEmpty()) {
                pageIndex.value = 0
                viewModelScope.launch {
                    scrollIndexTopVariable.value = 0
                }
            }
            runCallback(endHandler)

        }, {
            // 요청 및 디코레이션 모델 정보들을 초기화 후 시작
            resultCache.clear() // 요청 결과 캐시 초기화
            clearList() // 데이터를 새로 받음
        })

    }

    /**
     * 버전 갱신 시 기존 데이터 요청을 새로고침 하는 함수
     */
    override fun refreshIfNewer(version: Int, doRefresh: () -> Unit) = refreshDelegate.refreshIfNewer(version, doRefresh)
    override fun setVersion(version: Int) = refreshDelegate.setVersion(version)

    /***
     * 유틸함수 시작
     * **/

    /*
    * 메타 정보 가져오기
    * */
    fun fetchMetaApi(startHandler : Runnable?=null, endHandler : Runnable?=null, successHandler : Runnable?= null) {

        // 이전 동일한 요청이 있는 경우 취소 후 작업 수행
        startHandler?.run()
        jobs.forEach { it.cancel() }.run { jobs.clear() }

        var job = viewModelScope.launch {

            val result = MetaUseCase()("v2/home/meta?type=recommendations")
            val lastApis = when(result) {
                is HomeApisResult.Error -> { null }
                is HomeApisResult.Success -> { result.apis.map { it.toString() } }
            }

            // On a meta error metaApis keeps its previous value, and successHandler (which clears
            // the list during refresh) is not run.
            lastApis?.run {
                // Order matters here: successHandler runs before the Footer is added and before
                // the per-API requests, so a refresh clears the list first.
                metaApis = this.toMutableList()
                successHandler?.run()
            }
            endHandler?.run()
            if (lastApis == null && items.isNotEmpty()) return@launch

            addModel(Footer())  // 푸터(끝 섹션) 모델

            // 메타 API로 받은 개별 API를 각각 요청하고 결과를 병합함
            metaApis.forEach {
                // Each API loads in its own coroutine and is tracked in jobs, so the next refresh
                // or meta load can cancel requests still running.
                val apiJob = viewModelScope.launch {
                    val resultList = fetchApi(it)
                    mergeResults(it, resultList.toMutableList())
                }
                jobs.add(apiJob)
            }
        }
        jobs.add(job)
    }
/*** 유틸함수 끝
 * **/

    // 요청할 API 경로와 페이징 여부, 섹션 앞 간격
    private enum class ApiKeys(val path: String, val isPaging: Boolean = false, val spacing: Int = DEFAULT_SPACING) {
        Banner("/v2/home/banners?type=recommendations", spacing = 0),
        Recent("/v2/users/me/categories/recent", spacing = 20),
        Feed("/v2/home/recommendations/contents", true, 36),
        Benefits("/v2/users/me/benefits", spacing = 20),
        Default("");

        companion object {
            /**
             * Exact match only, so next-page URLs with query strings resolve to null here.
             */
            fun findByPath(path: String): ApiKeys? = entries.firstOrNull { it.path == path }
        }
    }
}
