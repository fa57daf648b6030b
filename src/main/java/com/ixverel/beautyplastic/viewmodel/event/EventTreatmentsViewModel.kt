/*
 * Holds the state behind the treatment events tab: event categories, the current category, mission
 * status with its benefit popup, and the list filters. Categories are cached in a companion
 * BehaviorSubject shared by all instances. fetchMissionInfo publishes a Mission, or null for none.
 * onClickMissionAction then acts on the latest Mission and pushes the returned sheet to
 * benefitPopup. For filters, applyFilterByScheme and notifySelectedFilters write selectedFilters,
 * and getSelectedFilters trims them by category kind. getFiltersBy builds the fixed filter types,
 * which fetchExhibitionFilters extends with server-provided discounts and exhibitions before
 * publishing them through filters.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.view.dialog.FilterDataV6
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
import com.ixverel.beautyplastic.viewmodel.ViewModel
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

/**
 * Keys that belong only to prepayment event categories. getSelectedFilters drops them when the
 * category is not a prepayment one.
 */
val PREPAYMENT_EVENT_FILTER_KEYS: List<FilterDataV6.Key> = listOf(
    FilterDataV6.Key.PREPAYMENT_EVENT_SORT,
    FilterDataV6.Key.PREPAYMENT_EVENT_BODY_PARTS,
    FilterDataV6.Key.FEATURE,
    FilterDataV6.Key.OPERATING_TIME
)

/**
 * baseFilters is read only by getFiltersBy, to decide whether a Locations filter is offered.
 */
class EventTreatmentsViewModel(
    private val missionActionUseCase: MissionActionUseCase = MissionActionUseCase(),
    private val baseFilters: List<FilterDataV6> = emptyList(),
) : ViewModel() {

    private var _currentEventCategory: FavoriteCategory? = null
    // May hold null, which stands for "no mission to show".
    private val _mission: BehaviorSubject<Mission> by lazy { BehaviorSubject.create() }

    // A PublishSubject, so only observers subscribed at the moment a sheet is emitted receive it.
    // Nothing is replayed.
    private val _benefitPopup: PublishSubject<BottomSheetBenefit.SheetModel> by lazy { PublishSubject.create() }

    val currentEventCategory: FavoriteCategory?
        get() = _currentEventCategory

    val eventCategories: Observable<List<FavoriteCategory>>
        get() = _eventCategories.asObservable()

    val mission: Observable<Mission>
        get() = _mission.asObservable()

    // Assigned at construction, which forces the lazy _benefitPopup to be created straight away.
    val benefitPopup: Observable<BottomSheetBenefit.SheetModel> = _benefitPopup.asObservable()

    // If categories are cached, onLoaded runs at once without a request. Otherwise it runs only
    // after a successful parse, and never on a parse error. An empty array from the server is
    // emitted and onLoaded runs, but the next call fetches again because the cache is still empty.
    fun fetchEventTreatmentsCategories(onLoaded: (() -> Unit)? = null) {
        val cacheCategories = if (_eventCategories.hasValue()) _eventCategories.value else emptyList()
        if (cacheCategories.isNotEmpty()) {
            runHandler(onLoaded)
            return
        }

        val parameters = hashMapOf("service" to "TREATMENTS")
        request(
            DataRequestService.api().getUrl("events/meta/categories", HashMap<String, Any>(parameters)),
            successHandler = { response ->
                try {
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    val categories = jsonObject.get("categories").asJsonArray
                    _eventCategories.onNext(categories.map {
                        GsonUtil.getDateConvertGson().fromJson(it, FavoriteCategory::class.java)
                    })
                    runHandler(onLoaded)
                } catch (e: Exception) {
                }
            },
        )
    }

    fun fetchMissionInfo(eventCategory: FavoriteCategory) {
        val query = hashMapOf(
            "service" to "TREATMENTS",
            "view" to "EVENT_TAB",
            "category_id" to eventCategory.id,
        ).filterNotNull()

        // Every path here emits to _mission: the parsed model, or null on bad data, a parse error
        // or a request failure. So observers always get an answer for this request.
        request(
            DataRequestService.api().getUrl("missions/status", ProxyRetrofitQueryMap(query)),
            successHandler = { response ->
                try {
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    val model = GsonUtil.getDateConvertGson().fromJson(jsonObject.getOrNull("data"), Mission::class.java)

                    // Example: data that lacks a type, or has an empty id, is published as null
                    // rather than as a Mission.
                    if (model.type.isNullOrEmpty() || model.id.isNullOrEmpty()) _mission.onNext(null) else _mission.onNext(
                        model
                    )
                } catch (e: Exception) {
                    _mission.onNext(null)
                }
            },
            failureHandler = {
                _mission.onNext(null)
            },
        )
    }

    // Does nothing when no Mission is held or its id is null. onSuccess gets the Mission as it was
    // when clicked, after the sheet has been pushed to benefitPopup.
    fun onClickMissionAction(onSuccess: (Mission) -> Unit) {
        val mission = _mission.value ?: return

        val missionType = MissionType.fromState(mission.state)

        val missionId = mission.id ?: return

        missionActionUseCase.performMissionAction(missionId, missionType.type) {
            _benefitPopup.onNext(it)
            onSuccess(mission)
        }
    }

    fun setupCurrentEventCategory(favoriteCategory: FavoriteCategory?) {
        _currentEventCategory = favoriteCategory
    }

    // Returns null before any categories are loaded or when position is out of range.
    fun getEventCategoryAt(position: Int): FavoriteCategory? {
        return _eventCategories.value?.getOrNull(position)
    }

    // Does nothing for an empty scheme or one without a recognised sort. Example: a scheme with
    // category_id=prepayment_event and a valid sort puts a PREPAYMENT_EVENT_SORT filter first. It
    // removes any earlier filter with that key and keeps all the other selected filters after it.
    fun applyFilterByScheme(scheme: String) {
        if (scheme.isEmpty()) return
        val sortType = getFilterByScheme(scheme) ?: return
        val key: FilterDataV6.Key = if (getCategoryIdByScheme(scheme) == "prepayment_event") {
            FilterDataV6.Key.PREPAYMENT_EVENT_SORT
        } else {
            FilterDataV6.Key.SORT
        }

        val filters = mutableListOf<FilterDataV6>()
            .apply {
                add(FilterDataV6(key = key, value = sortType.key, historyName = sortType.text))
                addAll(selectedFilters.filterNot { it.key == key })
            }

        notifySelectedFilters(filters)
    }

    fun getCategoryIdByScheme(scheme: String): String? {
        return scheme.toUri().getQueryParameter("category_id")
    }

    fun getFilterByScheme(scheme: String): FilterType.Sort.Type? {
        if (scheme.isEmpty()) return null
        val schemeSort = scheme.toUri().getQueryParameter("sort") ?: return null
        return FilterType.Sort.Type.from(schemeSort)
    }

    private val selectedFilters = mutableListOf<FilterDataV6>()

    // Replaces the whole selection, so filters left out of the argument are dropped.
    fun notifySelectedFilters(filters: List<FilterDataV6>) {
        selectedFilters.clear()
        selectedFilters.addAll(filters)
    }

    // Example: with [SORT, PREPAYMENT_EVENT_SORT, FEATURE, LOCATIONS] selected, a regular category
    // gets [SORT, LOCATIONS]. A prepayment category, or null, gets [PREPAYMENT_EVENT_SORT,
    // FEATURE, LOCATIONS].
    fun getSelectedFilters(eventCategory: FavoriteCategory?): List<FilterDataV6> {
        val filters = mutableListOf<FilterDataV6>()
        if (eventCategory == null || eventCategory.isPrepaymentEventCategory) {
            selectedFilters.forEach { filter ->
                if (filter.key != FilterDataV6.Key.SORT && filter.key != FilterDataV6.Key.BEAUTY_PROBLEM) filters.add(filter)
            }
        } else {
            selectedFilters.forEach { filter ->
                if (!PREPAYMENT_EVENT_FILTER_KEYS.contains(filter.key)) filters.add(filter)
            }
        }

        return filters
    }


    // Returns nothing. The result arrives later through filters. The order is sort, then beauty
    // problem for regular categories, then locations and price, then the prepayment-only types,
    // then whatever the server adds.
    fun getFiltersBy(eventCategory: FavoriteCategory) {
        val filters = mutableListOf<FilterType>()

        filters.add(getSortFilter(eventCategory))

        if (!eventCategory.isPrepaymentEventCategory) {
            filters.add(FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))
        }

        // Any base LOCATIONS filter whose value is not "0" leaves out the Locations choice, so
        // only Price is added. Otherwise Locations comes before Price.
        if (baseFilters.any { it.key == FilterDataV6.Key.LOCATIONS && it.value != "0" }) {
            filters.add(FilterType.Price())
        } else {
            filters.add(FilterType.Locations())
            filters.add(FilterType.Price())
        }

        if (eventCategory.isPrepaymentEventCategory) {
            filters.addAll(
                listOf(
                    FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.PREPAYMENT_EVENT),
                    FilterType.Feature(),
                    FilterType.OperatingTime(),
                )
            )
        }

        fetchExhibitionFilters(filters, eventCategory.isPrepaymentEventCategory)
    }

    // The two sort lists differ only in their fourth option: PAYMENT for prepayment categories,
    // REVIEW_COUNT for the rest.
    private fun getSortFilter(eventCategory: FavoriteCategory): FilterType {
        return if (eventCategory.isPrepaymentEventCategory) {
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
        }else {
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

    // A BehaviorSubject, so a late subscriber still receives the last published filter list.
    private val _filters: BehaviorSubject<List<FilterType>> = BehaviorSubject.create()
    val filters: Observable<List<FilterType>> = _filters.asObservable()

    private var exhibitionFilters: List<FilterType> = emptyList()
    private var prepaymentExhibitionFilters: List<FilterType> = emptyList()

    // Both branches parse the response the same way. They differ only in which field keeps the
    // result. A missing special_discounts array becomes an empty list. A missing exhibitions
    // array, or any entry without id or name, throws, nothing is published, and filters keeps its
    // previous list.
    private fun fetchExhibitionFilters(
        leadingFilters: List<FilterType>,
        isPrepayment: Boolean
    ) {
        val params = hashMapOf(
            "is_prepayment" to isPrepayment,
            "service" to AppServiceType.Type.TREATMENTS.toString(),
        )

        val path = DataRequestService.api().getUrl("/events/meta/crm-exhibitions", HashMap<String, Any>(params))
        if (isPrepayment) {
            request(
                path,
                successHandler = { response ->
                    try {
                        val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                        val specialDiscounts = jsonObject.get(
                            "special_discounts"
                        )?.asJsonArray?.map { discounts ->
                            val id = discounts.asJsonObject.get("id").asString
                            val name = discounts.asJsonObject.get("name").asString
                            val specialDiscountType =
                                discounts.asJsonObject.get("special_discount_type").asString
                            FilterType.SpecialDiscount(
                                id = id,
                                name = name,
                                specialDiscountType = specialDiscountType
                            )
                        } ?: emptyList()

                        val exhibitions = jsonObject.get("exhibitions").asJsonArray
                        val exhibitionFilters = exhibitions.map {
                            val id = it.asJsonObject.get("id").asString
                            val name = it.asJsonObject.get("name").asString
                            FilterType.Exhibition(
                                id = id,
                                name = name,
                            )
                        }

                        // Order of the published list: the leading filters from getFiltersBy, then
                        // the special discounts, then the exhibitions.
                        prepaymentExhibitionFilters = leadingFilters + specialDiscounts + exhibitionFilters
                        _filters.onNext(prepaymentExhibitionFilters)
                    } catch (e: Exception) {
                    }
                },
            )
        } else {
            request(path, successHandler = { response ->
                try {
                    val jsonObject = JsonParser.parseString(response.body()).asJsonObject
                    val specialDiscounts = jsonObject.get(
                        "special_discounts"
                    )?.asJsonArray?.map { discounts ->
                        val id = discounts.asJsonObject.get("id").asString
                        val name = discounts.asJsonObject.get("name").asString
                        val specialDiscountType =
                            discounts.asJsonObject.get("special_discount_type").asString
                        FilterType.SpecialDiscount(
                            id = id,
                            name = name,
                            specialDiscountType = specialDiscountType
                        )
                    } ?: emptyList()

                    val exhibitions = jsonObject.get("exhibitions").asJsonArray
                    val exhibitionFilters = exhibitions.map {
                        val id = it.asJsonObject.get("id").asString
                        val name = it.asJsonObject.get("name").asString
                        FilterType.Exhibition(
                            id = id,
                            name = name,
                        )
                    }

                    // Same order as the prepayment branch, stored in the regular field instead.
                    this.exhibitionFilters = leadingFilters + specialDiscounts + exhibitionFilters
                    _filters.onNext(this.exhibitionFilters)
                } catch (e: Exception) {
                }
            })
        }
    }

    companion object {
        // Shared by all instances, so categories are only fetched while the cache is empty
        private val _eventCategories: BehaviorSubject<List<FavoriteCategory>> by lazy { BehaviorSubject.create() }
    }
}
