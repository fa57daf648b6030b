/*
 * Loads and pages treatment events for a category, optionally limited to a region group, and
 * manages the sub-category tabs, filter menus and screen title around that list.
 * fetchSubCategories gets the starting category from the server, publishes the tabs and a title,
 * and assigns currentCategory. Assigning a different currentCategory calls refresh. Filter state
 * is split between selectedFilters, shared by every category, and specificFilters, kept per
 * category id; getSelectedFilters merges the two for the query. fetchFilters builds the menu, and
 * fetchExhibitionFilters adds exhibition and special-discount entries loaded from the server.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.domain.usecase.region.RegionGroupMetaUseCase
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionGroupUseCase
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.ifNullOrEmpty
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.convertSortValueIfRegion
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import io.hackle.sdk.common.Variation
import kotlin.properties.Delegates
import retrofit2.Call
import rx.Observable
import rx.subjects.BehaviorSubject

class SubCategoryEventListTreatmentsViewModel(
    private val categoryId: String?,
    midCategory: Category?,
    private val initialSubCategoryId: String? = null,
    initialSort: FilterDataV6? = null,
    private val baseFilters: List<FilterDataV6> = emptyList(),
    private val eventActivity: String? = null,
    val region: Region? = null,
    private val isFromMain: Boolean,
) : DataListViewModel() {

    /**
     * Holds the list request in flight so the next list fetch can cancel it first; only
     * fetchSubCategoryEventList assigns it.
     */
    private var api: Call<String>? = null

    /**
     * Any Category that is not a FavoriteCategory becomes null here, so its prepayment flag then
     * reads as false in the exhibition request.
     */
    val midCategory =
        midCategory as? FavoriteCategory
    /**
     * Keeps the last published tab list so a repeat fetchSubCategories reuses it instead of
     * requesting again.
     */
    private val _subCategories: BehaviorSubject<List<FavoriteCategory>> by lazy { BehaviorSubject.create() }

    /**
     * Compared with equals, so assigning an equal category does not reload; each assignment in
     * fetchSubCategories that changes the value reloads the list.
     */
    var currentCategory: FavoriteCategory? by Delegates.observable(midCategory as? FavoriteCategory) { _, oldValue, newValue ->
        if (oldValue != newValue) refresh()
    }

    /**
     * Starts with the mid category name, or an empty string; fetchSubCategories may later publish
     * a region-specific title.
     */
    val titleChanged = BehaviorSubject.create(midCategory?.name ?: "")

    /**
     * The "all" tab reuses the parent id, so choosing it lists the whole parent category; it
     * starts selected only when no initial sub-category was requested.
     */
    private fun createAllSubCategory(category: FavoriteCategory) =
        FavoriteCategory(category.id).apply {
            parentId = category.id
            name = Global.appContext.getString(R.string.cate_all)
            isSelected = initialSubCategoryId == null
        }

    /**
     * Keyed by category id (null included) and holding only keys the category declares in
     * additionalFilters, so category-only filters don't follow the user to another category.
     */
    private val specificFilters: HashMap<String?, List<FilterDataV6>> = hashMapOf()

    /**
     * Holds the initial sort when one was given, otherwise starts empty.
     */
    private var selectedFilters: List<FilterDataV6> = listOfNotNull(initialSort)

    private val _filters = BehaviorSubject.create<List<FilterType>>()
    val filters: Observable<List<FilterType>> = _filters.asObservable()

    /**
     * These two lists cache the server filters; an empty exhibition list means not loaded, so a
     * response with no exhibitions is requested again on the next call.
     */
    private var specialDiscountFilters: List<FilterType> = listOf()
    private var exhibitionFilters: List<FilterType> = listOf()
    /**
     * Server filters are fetched only when there is no region and a categoryId; in every other
     * case the given menus are published as they are.
     */
    private fun fetchExhibitionFilters(currentFilters: List<FilterType>, categoryId: String?) {
        if (region == null && categoryId != null) {
            // exhibition and special discount filters are loaded only once
            if (exhibitionFilters.isNotEmpty()) {
                _filters.onNext(currentFilters + specialDiscountFilters + exhibitionFilters)
                return
            }

            // The prepayment flag comes from midCategory, not currentCategory, so switching tabs
            // doesn't change this request.
            val params = hashMapOf<String, Any>(
                "is_prepayment" to (midCategory?.isPrepaymentEventCategory == true),
                "service" to AppServiceType.Type.TREATMENTS.toString(),
                "category_id" to categoryId
            )
            request(
                DataRequestService.api().getUrl("/events/meta/crm-exhibitions", params),
                successHandler = {
                    try {
                        // A missing special_discounts key yields an empty list; any exception in
                        // parsing is swallowed, and nothing is published for this call.
                        val json = JsonParser.parseString(it.body())
                        specialDiscountFilters = json.asJsonObject.get("special_discounts")
                            ?.asJsonArray
                            ?.map {
                                FilterType.SpecialDiscount(
                                    it.asJsonObject.get("id").asString,
                                    it.asJsonObject.get("name").asString,
                                    it.asJsonObject.get("special_discount_type").asString,
                                )
                            }.orEmpty()
                        exhibitionFilters =
                            json.asJsonObject.get("exhibitions").asJsonArray.map {
                                FilterType.Exhibition(
                                    it.asJsonObject.get("id").asString,
                                    it.asJsonObject.get("name").asString
                                )
                            }
                        // Published order is the given menus, then special discounts, then
                        // exhibitions.
                        _filters.onNext(currentFilters + specialDiscountFilters + exhibitionFilters)
                    } catch (e: Exception) {
                    }
                }
            )
            return
        }

        _filters.onNext(currentFilters)
    }

    /**
     * Builds query parameters and a URL for one page, then sends it; getDataList is the only
     * caller.
     */
    private fun fetchSubCategoryEventList(
        startHandler: Runnable?,
        success: Runnable?,
        failure: Runnable?,
        end: Runnable?,
    ) {
        // Cancels the earlier page request so a stale response from another category or filter set
        // isn't appended.
        api?.cancel()

        // With a region, the current category id goes in as category_id and "service" is dropped
        // for prepayment categories; without a region the shared parameters are used unchanged.
        val params = region?.let {
            getQueryParams().toMutableMap().apply {
                if (currentCategory?.isPrepaymentEventCategory == true) remove("service")
                put("category_id", currentCategory?.id)
            }.filterNotNull()
        } ?: getQueryParams().filterNotNull()
        val proxyQueryMap = ProxyRetrofitQueryMap(params)
        // Local copy so the smart casts and every branch below read one value even if the property
        // changes.
        val currentCategory = currentCategory

        // Next-page link first; otherwise a region-group path, then the category scheme if
        // non-empty, then the prepayment path, then "events" for id "-1" or the category path.
        // Example: region id "12" with a prepayment category gives
        // region_groups/12/prepayment_events.
        val url = if (hasNextPage()) {
            DataRequestService.api().getUrl(nextLink, proxyQueryMap)
        } else {
            region?.let {
                if (currentCategory?.isPrepaymentEventCategory == true) {
                    DataRequestService.api().getUrl("region_groups/${it.id}/prepayment_events", proxyQueryMap)
                } else {
                    DataRequestService.api().getUrl("region_groups/${it.id}/events", proxyQueryMap)
                }
            } ?: currentCategory?.scheme?.takeIf { it.isNotEmpty() }
                ?.let { scheme -> DataRequestService.api().getUrl(scheme.schemeToUrlPath(), proxyQueryMap) }
            ?: if (currentCategory?.isPrepaymentEventCategory == true) {
                DataRequestService.api().getUrl("prepayment_events/categories/${currentCategory?.id}", proxyQueryMap)
            } else {
                // id "-1" stands for all categories
                if (currentCategory?.id == "-1") DataRequestService.api().getUrl("events", proxyQueryMap) else DataRequestService.api().getUrl(
                    "events/categories/${currentCategory?.id}",
                    proxyQueryMap
                )
            }
        }

        // The loading indicator shows only for later pages. If the list is still empty after a
        // page while a next link exists, nextPage(null) is called to move past empty pages.
        api = request(
            url,
            startHandler = startHandler,
            successHandler = {
                runCallback(success)
                val models = parseModels(it.body()).toMutableList()

                // first page for the current location starts with a callout cell
                if (dataList.isEmpty() && models.isNotEmpty() && region?.isCurrentRegion == true) {
                    // The callout cell goes first only on the first non-empty page and only when
                    // the region is the current location.
                    region.copy().apply {
                        type = Region.ModelType.CELL_CURRENT_REGION_CALLOUT.type
                        models.add(0, this)
                    }
                }

                appendDataList(makeSpaceDataList(models, dataList.lastOrNull()))
                updateTotalCount(it.body())
                if (dataList.isEmpty() && hasNextPage()) nextPage(null)
            },
            failureHandler = { res -> runCallback(failure); NetworkErrorHelper.handleError(res) },
            endHandler = end,
            showLoading = hasNextPage()
        )
    }

    /**
     * All paging goes through fetchSubCategoryEventList.
     */
    override fun getDataList(
        startHandler: Runnable?,
        success: Runnable?,
        failure: Runnable?,
        end: Runnable?
    ) {
        fetchSubCategoryEventList(startHandler, success, failure, end)
    }

    /**
     * Later maps win on shared keys, so selected filters override service and event_activity, and
     * base filters override selected ones. A base LOCATIONS filter of "0" is dropped so it can't
     * override a chosen location.
     */
    private fun getQueryParams(): Map<String, Any?> {
        return (hashMapOf<String, Any?>(
            "service" to "TREATMENTS",
            "event_activity" to eventActivity,
        ) + getSelectedFilters().convertSortValueIfRegion(
            region != null
        ).toParams() + baseFilters.filter { !(it.key == FilterDataV6.Key.LOCATIONS && it.value == "0") }
            .toParams()).filterNotNull()
    }

    /**
     * Only whitelisted keys of the shared selection pass; the sort key depends on the prepayment
     * flag. The per-category filters for the current id are then appended.
     */
    fun getSelectedFilters(): List<FilterDataV6> {
        val defaultAvailableFilters = arrayListOf(
            if (currentCategory?.isPrepaymentEventCategory == true) FilterDataV6.Key.PREPAYMENT_EVENT_SORT
            else FilterDataV6.Key.SORT,
            FilterDataV6.Key.BEAUTY_PROBLEM,
            FilterDataV6.Key.LOCATIONS,
            FilterDataV6.Key.MAX_PRICE,
            FilterDataV6.Key.MIN_PRICE,
            FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE,
            FilterDataV6.Key.EXHIBITIONS,
            FilterDataV6.Key.SPECIAL_DISCOUNT,
        )
        // Keep this check in line with fetchFilters, or the reservation filter could be shown but
        // not sent, or sent without being shown.
        if (currentCategory?.isPrepaymentEventCategory != true && RemoteConfigManager.getHackleABTestVariation(
                RemoteConfigManager.HackleABTestKey.EventReservation
            ) == Variation.B
        ) {
            defaultAvailableFilters.add(FilterDataV6.Key.APP_RESERVABLE)
        }

        return selectedFilters.filter {
            defaultAvailableFilters.contains(it.key)
        } + (specificFilters[currentCategory?.id] ?: emptyList())
    }

    fun getSubCategories(): Observable<List<FavoriteCategory>> {
        return _subCategories.asObservable()
    }

    /**
     * With cached tabs, it only reselects the initial sub-category and runs the handler. Without
     * tabs and with no current category id, nothing is requested and the handler never runs.
     */
    fun fetchSubCategories(handler: (() -> Unit)? = null) {
        if (_subCategories.hasValue()) {
            currentCategory = _subCategories.value
                ?.find { it?.id == initialSubCategoryId } ?: currentCategory
            runCallback(handler?.let { Runnable(it::invoke) })
            return
        }
        currentCategory?.id?.let {
            val params = hashMapOf<String, Any>("service" to "TREATMENTS", "category_id" to it)
            // isFromMain chooses the main-screen endpoint; both take the same parameters.
            request(
                if (isFromMain) DataRequestService.api().getUrl(
                    "events/meta/categories/parts-home",
                    params
                )
                else DataRequestService.api().getUrl(
                    "events/meta/categories",
                    params
                ),
                null,
                {
                    try {
                        // The "categories" object is parsed into a FavoriteCategory with the
                        // date-aware Gson.
                        val category = JsonParser.parseString(it.body()).asJsonObject
                            .get("categories")
                            .let { json ->
                                GsonUtil.getDateConvertGson()
                                    .fromJson(json, FavoriteCategory::class.java)
                            }
                        // Assigned before subCategories is rewritten; this falls back to the
                        // category itself when no sub-category matches, and changing the value
                        // reloads the list.
                        currentCategory =
                            category.subCategories?.find { it?.id == initialSubCategoryId } ?: category

                        // Prepayment categories and categories without children get no tabs;
                        // otherwise the "all" tab is prepended. Example: with no initial id, only
                        // "all" is selected.
                        category.subCategories = if (
                            category.subCategories.isNullOrEmpty() || category.isPrepaymentEventCategory
                        ) mutableListOf()
                        else listOf(createAllSubCategory(category)).plus(
                            category.subCategories?.map {
                                it?.isSelected = initialSubCategoryId != null &&
                                        initialSubCategoryId == it?.id
                                it
                            }.orEmpty()
                        ).toMutableList()

                        // Tabs are published before the handler runs, so the handler can read
                        // them.
                        _subCategories.onNext(category.subCategories?.toList() ?: emptyList())
                        runCallback(handler?.let { Runnable(it::invoke) })

                        val regionGroupMetaUseCase = RegionGroupMetaUseCase()
                        val regionGroupId = region?.id
                        // Current-location regions get a fixed title, no region keeps the initial
                        // title, and region "0" prefixes the category name with a nationwide
                        // label.
                        when {
                            region?.isCurrentRegion == true -> {
                                titleChanged.onNext("내 위치 기반 인기 이벤트")
                            }

                            regionGroupId == null -> Unit

                            regionGroupId == "0" -> {
                                titleChanged.onNext(
                                    "전국 ${category.name}"
                                )
                            }

                            else -> {
                                // Asynchronous lookup through groups and their children; a found
                                // name is prefixed with a trailing space, and otherwise only the
                                // category name is shown.
                                regionGroupMetaUseCase.invoke { regionGroups ->
                                    titleChanged.onNext(
                                        "${
                                            regionGroups.asSequence()
                                                .flatMap {
                                                    listOf(it) +
                                                            (it.subCategories
                                                                ?: emptyList())
                                                }
                                                .find {
                                                    it?.id == regionGroupId
                                                }?.name?.let { "$it " }.ifNullOrEmpty { "" }
                                        }${category.name}"
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                },
                null,
                null,
                false
            )
        }
    }

    /**
     * The shared selection is replaced as a whole, and the current category's slot keeps only keys
     * its additionalFilters map to; the list always reloads, even if nothing changed.
     */
    fun setSelectedFilters(value: List<FilterDataV6>) {
        selectedFilters = value
        val id = currentCategory?.id
        specificFilters[id] = value.filter {
            currentCategory?.additionalFilters?.flatMap { it.toFilterDataV6Key() }?.contains(it.key)
                ?: false
        }
        refresh()
    }

    /**
     * Each call adds another subscription to compositeSubscription; refreshes toggle
     * composeRefreshState at start and end.
     */
    fun subscribeUserFavoriteRegionChanged() {
        UpdateUserFavoriteRegionGroupUseCase.userFavoriteRegionGroupChanged
            .subscribe {
                refresh({ composeRefreshState.value = true }, {
                    composeRefreshState.value = false
                })
            }.addDisposable(compositeSubscription)
    }

    /**
     * The prepayment sort offers PAYMENT where the regular sort offers REVIEW_COUNT.
     */
    fun fetchFilters() {
        val sortMenus = if (currentCategory?.isPrepaymentEventCategory == true) {
            FilterType.PrepaymentEventSort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.RECENT,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.PAYMENT,
                    FilterType.Sort.Type.LOW_PRICE,
                    FilterType.Sort.Type.HIGH_PRICE,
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
                    FilterType.Sort.Type.HIGH_PRICE,
                )
            )
        }
        val otherMenus = mutableListOf<FilterType>().apply {
            add(sortMenus)
            // Uses == false, so a null currentCategory omits this menu, while the other checks
            // treat null as non-prepayment.
            if (currentCategory?.isPrepaymentEventCategory == false) {
                add(
                    FilterType.BeautyProblem(
                        FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA
                    )
                )
            }
            // The locations menu appears only without a region or for region "0".
            if (region == null || region.id == "0") add(FilterType.Locations())
            add(FilterType.Price())
            if (currentCategory?.isPrepaymentEventCategory != true && RemoteConfigManager.getHackleABTestVariation(
                    RemoteConfigManager.HackleABTestKey.EventReservation
                ) == Variation.B
            ) add(FilterType.AppReservation())
        }
        // Category-specific filters follow the standard menus; the constructor categoryId is
        // passed, not the current category's id.
        fetchExhibitionFilters(otherMenus + (currentCategory?.additionalFilters ?: emptyList()), categoryId)
    }
}
