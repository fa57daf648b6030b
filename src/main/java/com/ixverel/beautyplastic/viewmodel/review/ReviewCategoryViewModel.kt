package com.ixverel.beautyplastic.viewmodel.review

import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.ui.CollectionUtils
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterDataV6.Key
import com.ixverel.beautyplastic.view.dialog.FilterQueryUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates
import retrofit2.Call
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject

class ReviewCategoryViewModel(
    private val regionId: String?,
    private val regionName: String?,
) : DataListViewModel() {
    companion object {
        // 모든 인스턴스가 공유하는 카테고리 캐시
        private val subject: BehaviorSubject<List<FavoriteCategory>> by lazy {
            // Seeded with an empty list, so hasValue() is always true. An empty list stands for
            // "nothing cached", and every instance shares this cache.
            BehaviorSubject.create(emptyList())
        }
    }

    /**
     * 카테고리 진입 이벤트 추적 액션을 전달하는 subject
     */
    private val actionSubject =
        BehaviorSubject.create<() -> Unit>()

    /**
     * [categoriesObservable]의 원본 subject
     */
    private val categoriesSubject = BehaviorSubject.create<List<FavoriteCategory>>()

    /**
     * 읽기 전용 스트림으로 노출 - 변경 가능한 subject 자체를 노출하지 않음
     */
    private val categoriesObservable: Observable<List<FavoriteCategory>> =
        categoriesSubject.asObservable()

    /**
     * 현재 선택된 카테고리
     * - 값이 설정될 때마다 목록을 다시 로드
     */
    var currentCategory: FavoriteCategory? by Delegates.observable(null) { property, oldValue, newValue ->
        refresh()
    }

    /**
     * 현재 ViewModel에 대한 선택된 필터 관리
     * - 값이 설정될 때마다 목록을 다시 로드
     */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(emptyList()) { property, oldValue, newValue ->
        refresh()
    }

    // 진행 중인 콘텐츠 로드 요청
    private var pendingCall: Call<String>? = null

    /**
     * 필터에서 선택된 위치 값 추출 (값이 없으면 빈 문자열)
     * 이벤트 추적에 사용
     */
    private val locationValues: List<String>
        get() = selectedFilters
            .filter { it.key == Key.LOCATIONS }
            .map {
                // A null value becomes "", so each matching filter still contributes one entry.
                it.value?.toString() ?: ""
            }

    /**
     * 필터에서 선택된 첫 번째 정렬 값 추출 (없으면 빈 문자열)
     * 이벤트 추적에 사용
     */
    private val sortValue: String
        get() = selectedFilters
            .filter { it.key == Key.SORT }
            .firstOrNull()?.value?.toString() ?: ""

    /**
     * 필터에서 선택된 미용 문제 값 추출 (값이 없으면 빈 문자열)
     * 이벤트 추적에 사용
     */
    private val beautyProblemValues: List<String>
        get() = selectedFilters
            .filter { it.key == Key.BEAUTY_PROBLEM }
            .map {
                it.value?.toString() ?: ""
            }

    /**
     * 목록에서 첫 번째 ContentMore 아이템을 찾아 배경색 적용
     * @param dataList 콘텐츠 아이템 목록
     * @return 배경색이 적용된 동일한 목록
     */
    private fun tintContentMore(dataList: MutableList<Model>): MutableList<Model> {
        // Only the first ContentMore item is tinted.
        val contentMore =
            dataList.find { it is ContentMore 
            }

        contentMore?.run {
            (this as ContentMore).backgroundColorRes =
                ContextCompat.getColor(Global.appContext, ColorRes.contentMoreBackground)
        }

        // The same list is returned, mutated in place.
        return dataList
    }

    /**
     * 카테고리 응답을 파싱해 캐시 구독자에게 브로드캐스트
     * @param response 카테고리 API 응답 (JSON 문자열)
     */
    private fun parseCategories(response: Response<String>) {
        // Any parse failure is swallowed, and it happens before anything is assigned. In that case
        // neither currentCategory nor the shared cache changes.
        try {
            // response body 파싱 - 카테고리 배열이 있는 categories 키 포함
            val responseJson = JsonParser
                .parseString(response.body()).asJsonObject
            val categoryArray =
                responseJson
                    .get("categories")
                    .asJsonArray

            // Assigning currentCategory below triggers reload(), so the content load starts before
            // subscribers receive the new category list.
            val categories =
                categoryArray.map { item ->
                    GsonUtils.gson
                        .fromJson(
                            item.toString(),
                            FavoriteCategory::class.java,
                        )
                }

            // 첫 번째 카테고리를 현재로 설정
            currentCategory = categories.firstOrNull()

            // 구독자에게 업데이트된 카테고리 브로드캐스트
            subject.onNext(categories)
            categoriesSubject.onNext(categories)
        } catch (_: Exception) {
        }
    }

    /**
     * 현재 카테고리에 맞는 필터 종류 목록 구성
     * - 인기/최신 카테고리에서는 정렬 필터 제외
     * - 지역이 지정되지 않은 경우에만 지역 필터 포함
     */
    fun buildFilterTypes(): List<FilterType> {
        // Must use the same popular/recent ids as the query building in onLoadCallbacks.
        val sortFilters: List<FilterType> =
            if (currentCategory?.id in listOf("popular", "recent")) {
                emptyList()
            } else {
                listOf(
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT,
                            FilterType.Sort.Type.MAX_SCORE,
                            FilterType.Sort.Type.MIN_SCORE,
                        ),
                    ),
                )
            }

        // Popular/recent are not procedures, so no procedure is preselected for them.
        val procedureId =
            if (currentCategory?.id !in listOf("popular", "recent")) {
                currentCategory?.id
            } else {
                null
            }

        val otherFilters = mutableListOf<FilterType>(
            FilterType.BodyPartsProcedure(
                FilterType.BodyPartsProcedure.Type.REVIEW,
                procedureId,
                AppServiceType.Type.TREATMENTS,
            ),
            FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
        )

        // A fixed region is already sent as locations[], so the location filter is offered only
        // when there is none.
        if (regionId.isNullOrEmpty()) {
            otherFilters.add(FilterType.LocationFilter())
        }
        otherFilters.add(FilterType.PriceFilter())

        // Sort filters, when present, always come first.
        return sortFilters + otherFilters
    }

    /**
     * 캐시된 카테고리 목록 스트림 반환
     *
     * @return 카테고리 목록을 방출하는 Observable
     */
    fun getCategoriesStream(): Observable<List<FavoriteCategory>> {
        return subject.asObservable()
    }

    /**
     * This returns the subject itself, so callers can also emit into it.
     */
    fun getActionSubject(): BehaviorSubject<() -> Unit> = actionSubject

    fun getCategoriesObservable(): Observable<List<FavoriteCategory>> {
        return categoriesObservable
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // 선택된 카테고리가 없으면 로드하지 않음
        val category = currentCategory ?: return

        // 진행 중인 API 콜 취소
        pendingCall?.run {
            cancelCall(this)
        }

        // 현재 카테고리에 해당하는 선택 필터
        val filters = appliedFilters

        val baseParams =
            hashMapOf(
                "service" to "TREATMENTS",
            )

        if (!regionId.isNullOrEmpty()) {
            // A fixed region always restricts results, even when location filters are also
            // present.
            baseParams["locations[]"] = regionId
        }

        // 필터를 쿼리 매개변수로 변환
        // "popular"/"recent" 카테고리에서는 정렬 필터 제외
        val filterParams =
            if (filters.isNotEmpty()) {
                // Popular/recent categories offer no sort filter, so any stored SORT or
                // PREPAYMENT_EVENT_SORT entries are dropped from the query.
                if (category.id in listOf("popular", "recent")) {
                    val newFilters = filters
                        .filter { filter ->
                            filter.key != Key.SORT && filter.key != Key.PREPAYMENT_EVENT_SORT
                        }

                    FilterQueryUtils.toQueryParams(newFilters)
                } else {
                    FilterQueryUtils.toQueryParams(filters)
                }
            } else {
                // With no filters, only the base parameters are sent.
                HashMap()
            }

        // 기본 매개변수와 필터 매개변수를 병합한 쿼리 맵
        val params = ProxyRetrofitQueryMap(
            CollectionUtils.removeNullValues(
                baseParams + filterParams,
            ),
        )

        // 다음 페이지 링크 > 카테고리 스킴 > 카테고리 ID 순으로 요청 경로 결정
        val call =
            if (!nextPageLink.isNullOrEmpty()) {
                // Order of precedence is the server's next-page link, then the category scheme,
                // then the category id.
                ServerUrlConfig.apiService.getUrlWithParams(nextPageLink.orEmpty(), params)
            } else if (!category.scheme.isNullOrEmpty()) {
                ServerUrlConfig.apiService.getUrlWithParams(
                    category.scheme?.stripScheme().orEmpty(),
                    params,
                )
            } else {
                // For example, id "face" requests "reviews/categories/face".
                ServerUrlConfig.apiService.getUrlWithParams("reviews/categories/" + category.id, params)
            }

        // Captured before the request so the success handler judges page state as it was when the
        // call started. With no next page and no items yet, this is the first-page load.
        val hasNextPage = hasNextPage()
        // Kept so the next load can cancel this one first. Otherwise a slower, stale response
        // could be appended after a newer one.
        pendingCall =
            request(
                api = call,
                startHandler = startHandler,
                successHandler = { response ->
                    runCallback(successHandler)

                    // 첫 페이지이고 목록이 비어 있을 때만 카테고리 진입 이벤트 추적
                    if (hasNextPage.not() &&
                        items.isEmpty()
                    ) {
                        // Sent as a deferred action; being a BehaviorSubject, a late subscriber
                        // still receives the latest one.
                        actionSubject.onNext {
                            EventTracker
                                .trackReviewList(
                                    AppServiceType.Type.TREATMENTS,
                                    category,
                                    sortValue,
                                    locationValues,
                                    beautyProblemValues,
                                    regionName,
                                    regionId,
                                )
                        }
                    }

                    appendData(
                        // ContentMore 아이템 배경색 적용
                        tintContentMore(
                            parseJson(response.body()).toMutableList(),
                        ),
                    )
                },
                failureHandler = { response ->
                    // 응답 오류 처리
                    NetworkErrorHandler.handleResponseError(response)

                    // 콜백 실행 (오류 발생 시에도 로드 상태 해제)
                    runCallback(failureHandler)
                },
                endHandler = endHandler,
                showLoading = false,
                allowSameRequestDuplication = hasNextPage,
            )
    }

    /**
     * 지정된 위치에서 선택된 카테고리 업데이트
     *
     * @param position 선택할 카테고리의 0 기반 인덱스
     */
    fun selectCategory(
        position: Int,
    ) {
        // An out-of-range position yields null. The resulting reload() then returns early because
        // there is no category.
        currentCategory = subject
            .value
            .getOrNull(position)
    }

    /**
     * 기존 필터 중 현재 category 전용 필터는 모두 제거한 후,
     * 새로 선택된 필터를 추가한다. 다른 category 전용 필터는 보존한다.
     *
     * @param newSelectedFilters 새로 선택된 필터들
     */
    fun updateSelectedFilters(
        newSelectedFilters: List<FilterDataV6>,
    ) {
        // Every assignment to selectedFilters reloads, so an identical list is skipped.
        if (selectedFilters == newSelectedFilters) {
            return
        }

        // Example: with [A(cat1), B(cat2)] and currentCategory cat1, passing [C] gives [B, C].
        selectedFilters = selectedFilters
            .filter { filter ->
                // 현재 category 전용 필터만 제거하고 다른 category 필터는 유지
                filter.matchesCategory(currentCategory).not()
            }
            .plus(
                newSelectedFilters,
            )
    }

    /**
     * 딥링크 스킴에서 category_id 값 추출
     */
    fun getCategoryIdFromScheme(
        scheme: String,
    ): String? {
        return scheme.parseUri().getQueryParameter("category_id")
    }

    /**
     * 딥링크 스킴의 sort 값으로 정렬 필터를 교체
     *
     * @param scheme 정렬 매개변수를 포함하는 딥링크 스킴 문자열
     */
    fun applySortFromScheme(
        scheme: String,
    ) {
        if (scheme.isEmpty()) {
            return
        }

        val sortKey =
            scheme.parseUri()
                .getQueryParameter("sort")
                ?: return

        // An unknown sort key leaves the filters unchanged and causes no reload.
        val sort = FilterType.Sort
            .Type
            .findByKey(sortKey)
            ?: return

        val key = Key.SORT

        // The new sort goes first and replaces every existing SORT entry. sortValue takes the
        // first SORT match, so it reads this one.
        selectedFilters = listOf(
            FilterDataV6(
                key,
                sort.key,
                sort.text,
            ),
        ).plus(
            selectedFilters
                .filter {
                    it.key != key
                },
        )
    }

    /**
     * 카테고리 캐시, 선택 카테고리, 선택 필터 초기화
     */
    fun clearFilters() {
        // cache clear
        subject.onNext(emptyList())

        // 선택 카테고리 초기화
        currentCategory = null

        // 선택 필터 초기화
        selectedFilters = emptyList()
    }

    /**
     * 캐시된 카테고리가 있으면 첫 번째 카테고리를 선택하고,
     * 없으면 카테고리 목록을 요청한다.
     */
    fun loadCategoriesIfNeeded() {
        // 캐시의 기존 카테고리 확인
        val cachedList = if (subject.hasValue()) {
            subject.value
        } else {
            emptyList()
        }

        // Selecting the cached first category triggers reload(). With an empty cache, the
        // categories are fetched and parseCategories does the selection.
        if (cachedList.isNotEmpty()) {
            currentCategory = cachedList.firstOrNull()
            categoriesSubject.onNext(cachedList)
        } else {
            val params =
                hashMapOf<String, Any>(
                    "service" to "TREATMENTS",
                )

            // 카테고리 목록 요청
            request(
                api = ServerUrlConfig.apiService.getUrlWithParams(
                    "reviews/meta/categories", params),
                successHandler = { response ->
                    // 카테고리를 파싱해 cache
                    parseCategories(response)
                },
            )
        }
    }

    /**
     * 현재 카테고리에 해당하는 선택 필터 목록
     */
    val appliedFilters: List<FilterDataV6>
        get() = selectedFilters
            .filter { it.matchesCategory(currentCategory) }
}
