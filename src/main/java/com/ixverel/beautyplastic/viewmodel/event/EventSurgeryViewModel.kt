/*
 * Holds the state behind a surgery event list: a category list, the filter chips, the selected
 * filters and a mission banner, exposed as Rx streams or plain getters. Categories are fetched
 * once and cached in a companion-level subject, so every instance shares them. Exhibition filters
 * join the default sort, problem, location and price filters with server-sent special discounts
 * and exhibitions. The default sort reads selectedFilters, so scheme or selection updates should
 * come before fetchExhibitionFilters. Mission status is fetched per category, and the mission
 * action uses the last emitted mission and pushes its result to benefitPopup.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.domain.usecase.MissionActionUseCase
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.mission.Mission
import com.ixverel.beautyplastic.model.content.mission.MissionType
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.BottomSheetBenefit
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ViewModel
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

/**
 * baseFilters is only consulted to decide whether the Locations filter is offered;
 * missionActionUseCase runs the action in onClickMissionAction.
 */
class EventSurgeryViewModel(
    private val missionActionUseCase: MissionActionUseCase = MissionActionUseCase(),
    private val baseFilters: List<FilterDataV6> = emptyList()
) : ViewModel() {

    /* Property(s) */
    private val _filters = BehaviorSubject.create<List<FilterType>>(emptyList())

    /**
     * Starts with an empty list, so subscribers get a value at once; fetchExhibitionFilters
     * replaces the whole list.
     */
    val filters: Observable<List<FilterType>> = _filters.asObservable()

    private var _currentEventCategory: FavoriteCategory? = null

    /**
     * Set only through setupCurrentEventCategory; nothing here derives it from the category list.
     */
    val currentEventCategory: FavoriteCategory? get() = _currentEventCategory
    /**
     * No initial value: mission subscribers get nothing until fetchMissionInfo emits, then the
     * latest result, which may be null.
     */
    private val _mission by lazy { BehaviorSubject.create<Mission>() }
    /**
     * A PublishSubject, so only subscribers present when an action succeeds see that popup; it is
     * not replayed.
     */
    private val _benefitPopup by lazy { PublishSubject.create<BottomSheetBenefit.SheetModel>() }
    val benefitPopup: Observable<BottomSheetBenefit.SheetModel> = _benefitPopup.asObservable()
    /**
     * Read by getDefaultFilters for the sort label and rewritten in place by notifySelectedFilters
     * and applyFilterByScheme.
     */
    val selectedFilters = mutableListOf<FilterDataV6>()
    /**
     * A BehaviorSubject, so a subscriber arriving later still receives the last tracking action
     * pushed.
     */
    val sendEventTracker: BehaviorSubject<() -> Unit> = BehaviorSubject.create()

    companion object {
        // Lives in the companion object, so the cached categories are shared by every instance in
        // the process and outlive any single view model.
        private val _eventCategories by lazy { BehaviorSubject.create<List<FavoriteCategory>>(emptyList()) }
    }

    val eventCategories: Observable<List<FavoriteCategory>> get() = _eventCategories.asObservable()

    /**
     * Never null because the subject starts with an empty list.
     */
    val eventCategoryList: List<FavoriteCategory> get() = _eventCategories.value

    val filterList: List<FilterType> get() = _filters.value

    /* Event(s) */

    val mission: Observable<Mission> get() = _mission.asObservable()

    /* Method(s) */
    fun fetchEventSurgeryCategories(onComplete: (() -> Unit)? = null) {
        // A non-empty cache skips the network and only runs onComplete; an empty list, including
        // one the server returned, triggers a new request on the next call.
        val eventCategories = if (_eventCategories.hasValue()) _eventCategories.value else emptyList()

        if (eventCategories.isNotEmpty()) {
            runHandler(onComplete?.let { Runnable { it() } })
        } else {
            val params = hashMapOf<String, Any>(
                Pair("service", "SURGERY")
            )
            val url = DataRequestService.api().getUrl("events/meta/categories", params)

            request(
                api = url,
                successHandler = { response ->
                    try {
                        // A parse failure, such as a missing categories array, is swallowed,
                        // leaving the cache unchanged and onComplete uncalled.
                        val data = JsonParser.parseString(response.body()).asJsonObject
                        val categories = data.get("categories").asJsonArray
                        categories
                            .map { category ->
                                GsonUtil.getDateConvertGson().fromJson(category, FavoriteCategory::class.java)
                            }.let {
                                // Emitting to the shared subject updates eventCategories
                                // subscribers of every instance before onComplete runs.
                                _eventCategories.onNext(it)
                                runHandler(onComplete?.let { callback -> Runnable { callback() } })
                            }
                    } catch (ex: Exception) {
                    }
                },
            )
        }
    }

    private fun getDefaultFilters(): List<FilterType> {
        val filters = mutableListOf<FilterType>()
        val sortTypes = listOf(
            FilterType.Sort.Type.POPULAR,
            FilterType.Sort.Type.RECENT,
            FilterType.Sort.Type.MAX_SCORE,
            FilterType.Sort.Type.REVIEW_COUNT,
            FilterType.Sort.Type.LOW_PRICE,
            FilterType.Sort.Type.HIGH_PRICE
        )

        // Uses the display name stored with the SORT entry, falling back to POPULAR's text; an
        // entry kept under PREPAYMENT_EVENT_SORT is not read here.
        val sort = selectedFilters
            .find { filter -> filter.key == FilterDataV6.Key.SORT }
            ?.historyName
            ?: FilterType.Sort.Type.POPULAR.text

        filters.add(FilterType.Sort(sortTypes, sort))
        filters.add(FilterType.BeautyProblem(type = FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))

        // Location is offered unless a base filter already fixes it: a LOCATIONS entry with value
        // "12" hides the filter, while "0" or no entry keeps it.
        if (baseFilters.none { it.key == FilterDataV6.Key.LOCATIONS && it.value != "0" }) {
            filters.add(FilterType.Locations())
        }

        filters.add(FilterType.Price())

        return filters
    }

    fun fetchExhibitionFilters(onComplete: (() -> Unit)? = null) {
        val params = hashMapOf<String, Any>(
            Pair("service", AppServiceType.Type.SURGERY.toString())
        )
        val url = DataRequestService.api().getUrl("/events/meta/crm-exhibitions", params)
        request(
            api = url,
            successHandler = {
                try {
                    val response = JsonParser.parseString(it.body()).asJsonObject
                    // "special_discounts" may be absent and yields no filters, but a missing
                    // "exhibitions" throws, so only the default filters are emitted before
                    // onComplete.
                    val specialDiscountJsonArray = response["special_discounts"]?.asJsonArray
                    val specialDiscountFilter = mutableListOf<FilterType>().apply {
                        specialDiscountJsonArray?.forEach { specialDiscount ->
                            val id = specialDiscount.asJsonObject["id"].asString
                            val name = specialDiscount.asJsonObject["name"].asString
                            val specialDiscountsType = specialDiscount.asJsonObject["special_discount_type"].asString
                            add(FilterType.SpecialDiscount(id, name, specialDiscountsType))
                        }
                    }
                    val exhibitionJsonArray = response["exhibitions"].asJsonArray
                    val exhibitionFilter = mutableListOf<FilterType>().apply {
                        exhibitionJsonArray.forEach { exhibition ->
                            val id = exhibition.asJsonObject["id"].asString
                            val name = exhibition.asJsonObject["name"].asString
                            add(FilterType.Exhibition(id, name))
                        }
                    }
                    // Order is fixed: sort, beauty problem, optional location, price, then special
                    // discounts, then exhibitions; the defaults reflect selectedFilters when the
                    // response arrives, not when the call was made.
                    _filters.onNext(getDefaultFilters() + specialDiscountFilter + exhibitionFilter)
                    runHandler(onComplete?.let { callback -> Runnable { callback() } })
                } catch (ex: Exception) {
                    // Also reached when a discount or exhibition entry lacks id or name, so one
                    // bad entry drops all server filters.
                    _filters.onNext(getDefaultFilters())
                    runHandler(onComplete?.let { callback -> Runnable { callback() } })
                }
            },
        )
    }

    fun fetchMissionInfo(eventCategory: FavoriteCategory) {
        val params = hashMapOf(
            "service" to "SURGERY",
            "view" to "EVENT_TAB",
            "category_id" to eventCategory.id
        ).filterNotNull()
        val url = DataRequestService.api().getUrl("missions/status", ProxyRetrofitQueryMap(params))
        request(
            api = url,
            successHandler = { response ->
                var mission: Mission? = null
                try {
                    val data = JsonParser.parseString(response.body()).asJsonObject
                    // Exceptions thrown while parsing or checking land in the catch, which emits
                    // null just as a failed request does.
                    mission = GsonUtil.getDateConvertGson().fromJson(data.getOrNull("data"), Mission::class.java)
                    val isEmptyType = mission.type.isNullOrEmpty()
                    val isEmptyId = mission.id.isNullOrEmpty()
                    // A mission lacking a type or an id is treated as none, so subscribers see
                    // null rather than a partial object.
                    if (isEmptyType || isEmptyId) {
                        mission = null
                    }
                    _mission.onNext(mission)
                } catch (ex: Exception) {
                    _mission.onNext(null)
                }
            },
            failureHandler = {
                _mission.onNext(null)
            }
        )
    }

    fun getCategoryIdByScheme(scheme: String): String? {
        return scheme.toUri().getQueryParameter("category_id")
    }

    fun getEventCategoryAt(position: Int): FavoriteCategory? {
        // Out-of-range positions, including negative ones, give null instead of throwing.
        return _eventCategories.value?.getOrNull(position)
    }

    fun getFilterByScheme(scheme: String): FilterType.Sort.Type? {
        if (scheme.isEmpty()) {
            return null
        }

        // A scheme without a sort parameter yields null; otherwise the value is mapped through
        // FilterType.Sort.Type.from.
        val sort = scheme.toUri().getQueryParameter("sort") ?: return null
        return FilterType.Sort.Type.from(sort)
    }

    fun notifySelectedFilters(selectedFilters: List<FilterDataV6>) {
        // Clears and refills the same list object, so anyone holding the selectedFilters reference
        // sees the new contents.
        this.selectedFilters.clear()
        this.selectedFilters.addAll(selectedFilters)
    }

    fun onClickMissionAction(onSuccess: ((mission: Mission) -> Unit)) {
        // Does nothing when no mission has been emitted or the last emission was null, and returns
        // silently when the mission has no id.
        _mission.value?.also { mission ->
            val type = MissionType.fromState(mission.state)
            val missionId = mission.id ?: return

            // onSuccess runs only after the popup model is pushed, and receives the mission
            // captured before the call.
            missionActionUseCase.performMissionAction(
                missionId = missionId,
                type = type.type,
                successHandler = {
                    _benefitPopup.onNext(it)
                    onSuccess(mission)
                }
            )
        }

    }

    fun setupCurrentEventCategory(favoriteCategory: FavoriteCategory?) {
        _currentEventCategory = favoriteCategory
    }

    fun applyFilterByScheme(scheme: String) {
        if (scheme.isEmpty()) return
        val filter = getFilterByScheme(scheme) ?: return
        // The prepayment_event category stores its sort under its own key, so it does not replace
        // the ordinary SORT selection.
        val filterKey = when (getCategoryIdByScheme(scheme)) {
            "prepayment_event" -> FilterDataV6.Key.PREPAYMENT_EVENT_SORT
            else -> FilterDataV6.Key.SORT
        }
        // Drops any earlier entry for the same key and puts the new one first; an existing SORT
        // entry is replaced, while entries of other keys keep their order behind it.
        val latestFilters = selectedFilters
            .filterNot { it.key == filterKey }.let {
                listOf(
                    FilterDataV6(
                        key = filterKey,
                        value = filter.key,
                        historyName = filter.text
                    )
                ) + it
            }

        notifySelectedFilters(latestFilters)
    }

}
