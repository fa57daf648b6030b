/*
 * Holds the event tab's filter, category and mission state, fetches each over the API with the
 * inherited request helper, and pushes results into Rx subjects that the screen observes.
 * Categories live in one subject shared by every instance, and they are reused until cleared.
 * loadExhibitions rebuilds the whole filter list from fixed filters plus the discounts and
 * exhibitions sent by the server. It reads selectedFilters for the sort label, so selections
 * should be set first. requestBenefit acts only on the last mission published by
 * loadMissionStatus.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.MissionActionUseCase
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.mission.Mission
import com.ixverel.beautyplastic.model.content.mission.MissionType
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import extensions.getJsonElement
import extensions.removeNullValues
import retrofit2.Response
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

/**
 * baseFilters are fixed at construction and are read only to decide whether the location filter is
 * offered.
 */
class EventViewModel2(
    private val missionActionUseCase: MissionActionUseCase = MissionActionUseCase(),
    private val baseFilters: List<FilterDataV6> = emptyList()
) : ActionViewModel() {

    private var selectedCategory: FavoriteCategory? = null
    /**
     * Starts as an empty list, so getFilters returns nothing until loadExhibitions succeeds.
     */
    private val filtersSubject: BehaviorSubject<List<FilterType>> = BehaviorSubject.create(emptyList())
    private val filtersObservable = filtersSubject.asObservable()
    /**
     * Has no initial value, so subscribers receive nothing until loadMissionStatus publishes. A
     * published null means there is no mission to show.
     */
    private val missionSubject by lazy { BehaviorSubject.create<Mission?>() }

    /**
     * A PublishSubject, so only subscribers present when a benefit result arrives will receive it.
     */
    private val benefitSubject by lazy { PublishSubject.create<BottomSheetBenefit.SheetModel>() }
    private val benefitObservable = benefitSubject.asObservable()

    /**
     * getSelectedFilters hands out this same mutable list, so a later setSelectedFilters also
     * changes what earlier callers hold.
     */
    private val selectedFilters: MutableList<FilterDataV6> = mutableListOf()

    private val exhibitionsSubject = BehaviorSubject.create<List<FilterType>>()

    fun getFilters(): List<FilterType> = filtersSubject.value

    fun getFiltersObservable(): Observable<List<FilterType>> = filtersObservable

    fun getMissionObservable(): Observable<Mission?> = missionSubject.asObservable()

    /**
     * Filters are built in this order: sort, body parts, optional location, then price. The sort
     * label comes only from an entry keyed SORT and falls back to POPULAR's text2. A sort stored
     * under PREPAYMENT_EVENT_SORT does not change this label.
     */
    private fun buildFilters(): List<FilterType> = buildList {
        add(
            FilterType.Sort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.REVIEW_COUNT,
                    FilterType.Sort.Type.LOW_PRICE,
                    FilterType.Sort.Type.HIGH_PRICE,
                ),
                selectedFilters.find { it.key == FilterDataV6.Key.SORT }?.historyName
                    ?: FilterType.Sort.Type.POPULAR.text2
            )
        )
        add(
            FilterType.BodyPartsFilter(
                FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA
            )
        )
        // The location filter is left out only when a base filter is keyed LOCATIONS with a value
        // other than "0". A value of "0", or no such entry, keeps it.
        if (!baseFilters.any { it.key == FilterDataV6.Key.LOCATIONS && it.value != "0" }) {
            add(FilterType.LocationFilter())
        }
        add(FilterType.PriceFilter())
    }

    fun setSelectedFilters(selectedFilters: List<FilterDataV6>) {
        // Replaces the contents in place rather than reassigning, so the list reference stays the
        // same.
        this.selectedFilters.clear()
        this.selectedFilters.addAll(selectedFilters)
    }

    fun getExhibitionSubject(): BehaviorSubject<List<FilterType>> = exhibitionsSubject

    // 카테고리 관련 메서드
    fun setSelectedCategory(favoriteCategory: FavoriteCategory?) {
        this.selectedCategory = favoriteCategory
    }

    fun getSelectedCategory(): FavoriteCategory? = selectedCategory

    fun getCategories(): List<FavoriteCategory> = categoriesSubject.value

    fun getCategoriesObservable(): Observable<List<FavoriteCategory>> = categoriesSubject.asObservable()

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    fun getCategoryAt(position: Int): FavoriteCategory? {
        return categoriesSubject.value?.getOrNull(position)
    }

    /**
     * Skips the network and runs the handler at once when the shared list is already non-empty. An
     * empty list is refetched on every call.
     */
    fun loadCategories(successHandler: (() -> Unit)? = null) {
        val categories: List<FavoriteCategory> =
            if (categoriesSubject.hasValue()) {
                categoriesSubject.value
            } else emptyList()
        if (categories.isNotEmpty()) {
            runCallback(successHandler?.let { Runnable { it() } })
            return
        }

        request(
            ServerUrlConfig.getApiService().getWithQuery("events/meta/categories", hashMapOf("service" to "SURGERY")),
            successCallback = { response ->
                try {
                    // If parsing fails, the exception is swallowed, the shared list keeps its old
                    // value and the handler is not called.
                    val jsonObject = JsonParser.parseString(response.body() as String)
                        .asJsonObject.get("categories")
                        .asJsonArray
                    val categories = jsonObject.map { json: JsonElement ->
                        GsonUtils.getGson().fromJson(json, FavoriteCategory::class.java)
                    }
                    categoriesSubject.onNext(categories)
                    runCallback(successHandler?.let { Runnable { it() } })
                } catch (_: Exception) {
                }
            }
        )
    }

    fun getCategoryIdFromScheme(scheme: String): String? {
        val uri = scheme.parseUri()
        return uri.getQueryParameter("category_id")
    }

    /**
     * Empties the list for every instance, so the next loadCategories anywhere fetches again.
     */
    fun clearCategories() {
        categoriesSubject.onNext(emptyList())
    }

    /**
     * Returns null for an empty scheme or a missing sort parameter. Otherwise it returns whatever
     * fromKey gives for the string.
     */
    fun parseSortType(scheme: String): FilterType.Sort.Type? {
        if (scheme.isEmpty()) return null
        val uri = scheme.parseUri()
        val sortString = uri.getQueryParameter("sort") ?: return null
        return FilterType.Sort.Type.fromKey(sortString)
    }

    fun getSelectedFilters(): List<FilterDataV6> = selectedFilters

    fun loadMissionStatus(eventCategory: FavoriteCategory) {
        // removeNullValues drops category_id when the category has no id, so the request goes out
        // without it.
        val params = hashMapOf(
            "service" to "SURGERY",
            "view" to "EVENT_TAB",
            "category_id" to eventCategory.id
        ).removeNullValues()

        request(
            ServerUrlConfig.getApiService().getWithQuery("missions/status", ProxyRetrofitQueryMap(params)),
            successCallback = { response ->
                try {
                    val jsonObject = JsonParser.parseString(response.body() as String).asJsonObject
                    val mission = GsonUtils.getGson().fromJson(jsonObject.getJsonElement("data"), Mission::class.java)
                    // A mission lacking either a type or an id counts as no mission.
                    if (mission.type.isNullOrEmpty() || mission.id.isNullOrEmpty()) {
                        missionSubject.onNext(null)
                    } else {
                        missionSubject.onNext(mission)
                    }
                } catch (_: Exception) {
                    // Parse errors and request failures both publish null, so observers clear any
                    // earlier mission rather than keep showing it.
                    missionSubject.onNext(null)
                }
            },
            failCallback = {
                missionSubject.onNext(null)
            }
        )
    }

    //기존 list 에 할인 데이터 추가하기
    fun loadExhibitions(successHandler: (() -> Unit)? = null) {
        // special_discounts is optional and becomes an empty list when absent. A missing
        // exhibitions array throws instead, which leaves the filters unchanged and skips the
        // handler.
        request(
            ServerUrlConfig.getApiService().getWithQuery("/events/meta/crm-exhibitions", hashMapOf("service" to AppServiceType.Type.SURGERY.toString())),
            successCallback = { response: Response<*> ->
                try {
                    val jsonObject = JsonParser.parseString(response.body() as String).asJsonObject
                    val specials = jsonObject.get("special_discounts")?.asJsonArray
                        ?.map { js ->
                            FilterType.SpecialDiscountFilter(
                                id = js.asJsonObject.get("id").asString,
                                name = js.asJsonObject.get("name").asString,
                                specialDiscountType = js.asJsonObject.get("special_discount_type").asString
                            )
                        } ?: emptyList()
                    val exhibitions = jsonObject.get("exhibitions").asJsonArray
                        .map { js ->
                            FilterType.ExhibitionFilter(
                                id = js.asJsonObject.get("id").asString,
                                name = js.asJsonObject.get("name").asString
                            )
                        }
                    // The published order is the built filters, then the special discounts, then
                    // the exhibitions.
                    filtersSubject.onNext(
                        buildFilters() + specials + exhibitions
                    )
                    runCallback(successHandler?.let { Runnable { it() } })
                } catch (_: Exception) {}
            })
    }

    //미션 실행
    fun requestBenefit(onSuccess: (Mission) -> Unit) {
        // Does nothing if no mission has been published, the last one was null, or it has no id.
        // The action comes from the mission's state.
        missionSubject.value?.let { mission ->
            val action = MissionType.Companion.fromValue(mission.state)
            mission.id?.let { missionId ->
                missionActionUseCase.performMissionAction(missionId, action.type) { result ->
                    benefitSubject.onNext(result)
                    // The result is published before onSuccess runs. onSuccess receives the
                    // mission captured when requestBenefit was called.
                    onSuccess.invoke(mission)
                }
            }
        }
    }

    fun getBenefitSelectionObservable(): Observable<BottomSheetBenefit.SheetModel> = benefitObservable


    /**
     * For example, a scheme with category_id=prepayment_event and a recognised sort stores that
     * sort under PREPAYMENT_EVENT_SORT, placed first. Any earlier entry with the same key is
     * dropped and the others are kept. The filter list itself is not rebuilt here.
     */
    fun applySortScheme(scheme: String) {
        if (scheme.isEmpty()) return
        val sortType = parseSortType(scheme) ?: return
        val isPreEvent = getCategoryIdFromScheme(scheme) == "prepayment_event"
        val sortKey = if (isPreEvent) FilterDataV6.Key.PREPAYMENT_EVENT_SORT else FilterDataV6.Key.SORT
        val updated = buildList {
            add(FilterDataV6(sortKey, sortType.key, sortType.text2))
            selectedFilters.filter { it.key != sortKey }.forEach { add(it) }
        }
        setSelectedFilters(updated)
    }

    /**
     * Because the categories subject lives here, one instance's loading or clearing is seen by all
     * instances.
     */
    companion object {
        // 카테고리 목록은 모든 인스턴스가 함께 쓴다
        private val categoriesSubject by lazy { BehaviorSubject.create<List<FavoriteCategory>>(emptyList()) }
    }
}
