/*
 * Loads event categories, mission status and filter lists from the server and publishes each
 * through Rx subjects for the screen to observe. Categories sit in one companion-level
 * BehaviorSubject, so loadCategories skips the request once a non-empty list is cached.
 * loadExhibitionFilters builds the local filter list for a category, then fetchCrmExhibitions
 * appends server-supplied discount and exhibition filters and emits the result on
 * filtersObservable. The user's chosen filters live in a mutable list that setSelectedFilters
 * replaces, applySortScheme edits and getVisibleFilters reads. claimMissionBenefit works on the
 * last mission emitted by loadMissionStatus, so that call must have delivered a mission first.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.domain.usecase.MissionActionUseCase
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.mission.Mission
import com.ixverel.beautyplastic.model.content.mission.MissionType
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.utils.gson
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
 * baseFilters is read only by loadExhibitionFilters, to decide whether the region filter is
 * offered; the empty default means it always is.
 */
class EventViewModel3(
    private val missionActionUseCase: MissionActionUseCase = MissionActionUseCase(),
    private val baseFilters: List<FilterDataV6> = emptyList()
) : ActionViewModel() {

    /**
     * Replaced as a whole by setSelectedFilters; order is kept as given, and applySortScheme puts
     * the sort entry first.
     */
    private val selectedFilters = arrayListOf<FilterDataV6>()

    private var selectedCategory: FavoriteCategory? = null

    /**
     * Per instance, unlike categorySubject. A BehaviorSubject so claimMissionBenefit can read the
     * latest mission; it holds null when the server gave no usable mission.
     */
    private val missionSubject by lazy { createMissionSubject() }

    private val benefitSubject by lazy { createBenefitSubject() }
    /**
     * Initialising this at construction forces the lazy benefitSubject to be created at once.
     * Being a PublishSubject, late subscribers miss sheet models emitted before they subscribed.
     */
    val benefitObservable: Observable<BottomSheetBenefit.SheetModel> = benefitSubject.asObservable()

    /**
     * A BehaviorSubject, so a subscriber that arrives after loading still gets the latest filter
     * list.
     */
    private val filtersSubject = BehaviorSubject.create<List<FilterType>>()
    val filtersObservable: Observable<List<FilterType>> = filtersSubject.asObservable()

    /**
     * Each keeps the last full list built for its kind of category, written by the matching
     * exhibition handler.
     */
    private var eventFilters: List<FilterType> = emptyList()
    private var prepaymentFilters: List<FilterType> = emptyList()

    companion object {
        // Shared across instances so categories are fetched only once
        private val categorySubject by lazy { createCategorySubject() }

        private fun createCategorySubject() = BehaviorSubject.create<List<FavoriteCategory>>()
        private fun createMissionSubject() = BehaviorSubject.create<Mission?>()
        private fun createBenefitSubject() = PublishSubject.create<BottomSheetBenefit.SheetModel>()
    }

    val categoriesObservable: Observable<List<FavoriteCategory>> get() = categorySubject.asObservable()

    fun setSelectedCategory(favoriteCategory: FavoriteCategory?) {
        selectedCategory = favoriteCategory
    }

    fun getSelectedCategory(): FavoriteCategory? = selectedCategory

    /**
     * An empty cached list counts as not loaded and triggers a new request. Parse errors in the
     * response are swallowed, which leaves the subject unchanged and the handler not called.
     */
    fun loadCategories(successHandler: (() -> Unit)? = null) {
        // hasValue is checked because value is null before the first onNext.
        val categories = if (categorySubject.hasValue()) categorySubject.value else emptyList()
        if (categories.isNotEmpty()) {
            runCallback(successHandler)
            return
        }
        val params = hashMapOf("service" to "TREATMENTS")
        requestCall(
            call = ServerUrlConfig.api.get("events/meta/categories", params),
            successAction = { response ->
                try {
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    val jsonArray = jsonObject.get("categories").asJsonArray
                    val favoriteCategories = jsonArray.map { jsonElement ->
                        gson.fromJson(jsonElement, FavoriteCategory::class.java)
                    }
                    categorySubject.onNext(favoriteCategories)
                    runCallback(successHandler)
                } catch (e: Exception) {
                }
            }
        )
    }

    /**
     * Every path ends in an emission: a valid mission, or null on a parse error, a failed call or
     * an incomplete mission, so subscribers never keep a stale mission from an earlier category.
     */
    fun loadMissionStatus(eventCategory: FavoriteCategory) {
        val params = hashMapOf(
            "service" to "TREATMENTS",
            "view" to "EVENT_TAB",
            "category_id" to eventCategory.id
        ).removeNullValues()

        requestCall(
            call = ServerUrlConfig.api.get("missions/status", ProxyRetrofitQueryMap(params)),
            successAction = { response ->
                try {
                    val responseString = JsonParser.parseString(response.body())
                    val jsonObject = responseString.asJsonObject
                    val mission = gson.fromJson(jsonObject.getJsonElement("data"), Mission::class.java)
                    // A mission whose type or id is null or empty is treated as no mission at all.
                    if (mission?.type.isNullOrEmpty() || mission?.id.isNullOrEmpty()) {
                        missionSubject.onNext(null)
                    } else {
                        missionSubject.onNext(mission)
                    }
                } catch (e: Exception) {
                    missionSubject.onNext(null)
                }
            },
            failAction = {
                missionSubject.onNext(null)
            }
        )
    }

    /**
     * Example: a scheme with sort set and category_id=prepayment_event replaces any
     * PREPAYMENT_EVENT_SORT entry; any other or missing category_id replaces the SORT entry
     * instead. Only the chosen key is removed, so an entry under the other sort key stays. An
     * empty scheme or one without a parsable sort leaves the selection untouched.
     */
    fun applySortScheme(scheme: String) {
        if (scheme.isEmpty()) return
        val sortType = parseSortType(scheme) ?: return
        val filterKey = if (getCategoryId(scheme) == "prepayment_event") {
            FilterDataV6.Key.PREPAYMENT_EVENT_SORT
        } else {
            FilterDataV6.Key.SORT
        }

        val newSort = FilterDataV6(
            filterKey,
            sortType.key,
            sortType.text
        )

        val otherFilters = selectedFilters.filter { it.key != filterKey }
        setSelectedFilters(listOf(newSort) + otherFilters)
    }

    /**
     * Returns null when the scheme has no category_id query parameter.
     */
    fun getCategoryId(scheme: String): String? {
        return scheme.parseUri().getQueryParameter("category_id")
    }

    /**
     * Returns null for an empty scheme or one without a sort parameter; otherwise the result is
     * whatever fromKey gives for the value.
     */
    fun parseSortType(scheme: String): FilterType.Sort.Type? {
        if (scheme.isEmpty()) return null
        val sortValue = scheme.parseUri().getQueryParameter("sort") ?: return null
        return FilterType.Sort.Type.fromKey(sortValue)
    }

    /**
     * Returns null before categories are loaded or when position is outside the list.
     */
    fun getCategoryAt(position: Int): FavoriteCategory? {
        return categorySubject.value?.getOrNull(position)
    }

    /**
     * Resulting order: sort, body parts (non-prepayment only), region if allowed, price, then
     * prepayment body parts and operating time (prepayment only); the exhibition handlers later
     * append discount and exhibition filters after these.
     */
    fun loadExhibitionFilters(eventCategory: FavoriteCategory) {
        val filterTypes = mutableListOf<FilterType>()

        filterTypes += createSortFilter(eventCategory)

        if (!eventCategory.isPrepaymentEventCategory()) {
            filterTypes += FilterType.BodyPartsFilter(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA)
        }

        // The region filter is offered only while no location has been chosen
        if (baseFilters.any { it.key == FilterDataV6.Key.LOCATIONS && it.value != "0" }) {
            filterTypes += FilterType.Price()
        } else {
            filterTypes += FilterType.Region()
            filterTypes += FilterType.Price()
        }

        val categorySpecificFilters: List<FilterType> = if (eventCategory.isPrepaymentEventCategory()) {
            listOf(
                FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.PREPAYMENT_EVENT),
                FilterType.OperatingTime()
            )
        } else {
            emptyList()
        }

        fetchCrmExhibitions(filterTypes + categorySpecificFilters, eventCategory.isPrepaymentEventCategory())
    }


    /**
     * The two option lists differ only in the fourth entry: PAYMENT for prepayment categories,
     * REVIEW_COUNT otherwise.
     */
    private fun createSortFilter(category: FavoriteCategory): FilterType {
        return if (category.isPrepaymentEventCategory()) {
            FilterType.PrepaymentEventSort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.PAYMENT,
                    FilterType.Sort.Type.LOW_PRICE,
                    FilterType.Sort.Type.HIGH_PRICE
                )
            )
        } else {
            FilterType.Sort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.REVIEW_COUNT,
                    FilterType.Sort.Type.LOW_PRICE,
                    FilterType.Sort.Type.HIGH_PRICE
                )
            )
        }
    }

    /**
     * This baseFilters parameter shadows the constructor property and holds FilterType values, not
     * FilterDataV6. Both branches send the same request; they differ only in which handler stores
     * the result.
     */
    private fun fetchCrmExhibitions(baseFilters: List<FilterType>, isPrepaymentCategory: Boolean) {
        val params = hashMapOf(
            "is_prepayment" to isPrepaymentCategory,
            "service" to AppServiceType.Type.TREATMENTS.toString()
        )
        val call = ServerUrlConfig.api.get("/events/meta/crm-exhibitions", params)
        if (isPrepaymentCategory) {
            requestCall(
                call = call,
                successAction = { response -> handlePrepaymentExhibitions(baseFilters, response) }
            )
        } else {
            requestCall(
                call = call,
                successAction = { response -> handleExhibitions(baseFilters, response) }
            )
        }
    }

    /**
     * special_discounts may be absent and then adds nothing, but exhibitions is required. A
     * missing exhibitions array or a missing id, name or type field throws, the exception is
     * swallowed and nothing is emitted, so subscribers keep the previous list.
     */
    private fun handlePrepaymentExhibitions(baseFilters: List<FilterType>, response: Response<String>) {
        try {
            val jsonObject = JsonParser.parseString(response.body()).asJsonObject
            val specialDiscounts = jsonObject.get("special_discounts")
            val discountFilters = specialDiscounts?.asJsonArray?.map { discount ->
                val id = discount.asJsonObject.get("id").asString
                val name = discount.asJsonObject.get("name").asString
                val type = discount.asJsonObject.get("special_discount_type").asString
                FilterType.SpecialDiscountFilter(id, name, type)
            } ?: emptyList()

            val exhibitions = jsonObject.get("exhibitions").asJsonArray
            val exhibitionFilters = exhibitions.map { exhibition ->
                val id = exhibition.asJsonObject.get("id").asString
                val name = exhibition.asJsonObject.get("name").asString
                FilterType.ExhibitionFilter(id, name)
            }

            // Stored and emitted as one list, base filters first.
            prepaymentFilters = baseFilters + discountFilters + exhibitionFilters
            filtersSubject.onNext(prepaymentFilters)
        } catch (e: Exception) {
        }
    }

    /**
     * Same parsing rules as the prepayment handler: an absent special_discounts is tolerated,
     * while any other missing field drops the whole response silently.
     */
    private fun handleExhibitions(baseFilters: List<FilterType>, response: Response<String>) {
        try {
            val jsonObject = JsonParser.parseString(response.body()).asJsonObject
            val specialDiscounts = jsonObject.get("special_discounts")
            val discountFilters = specialDiscounts?.asJsonArray?.map { discount ->
                val id = discount.asJsonObject.get("id").asString
                val name = discount.asJsonObject.get("name").asString
                val type = discount.asJsonObject.get("special_discount_type").asString
                FilterType.SpecialDiscountFilter(id, name, type)
            } ?: emptyList()

            val exhibitions = jsonObject.get("exhibitions").asJsonArray
            val exhibitionFilters = exhibitions.map { exhibition ->
                val id = exhibition.asJsonObject.get("id").asString
                val name = exhibition.asJsonObject.get("name").asString
                FilterType.ExhibitionFilter(id, name)
            }

            eventFilters = baseFilters + discountFilters + exhibitionFilters
            filtersSubject.onNext(eventFilters)
        } catch (e: Exception) {
        }
    }

    fun getMissionObservable(): Observable<Mission?> = missionSubject.asObservable()

    /**
     * Returns a new list; selectedFilters is not changed. With no category or a prepayment
     * category only SORT and BEAUTY_PROBLEM are hidden; other categories hide the keys in
     * excludedFilterKeys.
     */
    fun getVisibleFilters(eventCategory: FavoriteCategory?): List<FilterDataV6> {
        return if (eventCategory == null || eventCategory.isPrepaymentEventCategory()) {
            selectedFilters.filter { it.key != FilterDataV6.Key.SORT && it.key != FilterDataV6.Key.BEAUTY_PROBLEM }
        } else {
            selectedFilters.filter { it.key !in excludedFilterKeys }
        }
    }

    /**
     * Clears before adding, so the result holds exactly the given entries in the given order.
     */
    fun setSelectedFilters(selectedFilters: List<FilterDataV6>) {
        this.selectedFilters.clear()
        this.selectedFilters.addAll(selectedFilters)
    }

    /**
     * Does nothing when no mission has been emitted, the latest value is null, or the mission has
     * no id; the mission's state is mapped to the action type sent with the request.
     */
    fun claimMissionBenefit(onSuccess: (Mission) -> Unit) {
        missionSubject.value?.let { mission ->
            val missionType = MissionType.fromState(mission.state)
            val missionId = mission.id
            if (null != missionId) {
                missionActionUseCase.executeMissionAction(missionId, missionType.type) { sheetModel ->
                    onBenefitSelected(onSuccess, mission, sheetModel)
                }
            }
        }
    }

    /**
     * The sheet model is published before onSuccess runs, so benefit subscribers are notified
     * before the caller reacts to the claimed mission.
     */
    private fun onBenefitSelected(
        onSuccess: (Mission) -> Unit,
        mission: Mission,
        sheetModel: BottomSheetBenefit.SheetModel,
    ) {
        benefitSubject.onNext(sheetModel)
        onSuccess.invoke(mission)
    }
}
