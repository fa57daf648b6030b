/*
 * Loads a paged list of surgery events for a category, one of its subcategories or a region group,
 * plus the filter options shown above that list. fetchSubCategories runs first: it reads the
 * category metadata, sets parentCategory and currentCategory, publishes the subcategory tabs and
 * updates the title. Assigning a new currentCategory or new selectedFilters calls refresh(), and
 * getDataList, the DataListViewModel hook, runs fetchSubCategoryEventList with parameters built
 * from the selected and base filters. loadDefaultFilters emits the filter list, appending
 * special-discount and exhibition filters fetched once per view model on screens without a region.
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
import rx.subjects.BehaviorSubject

class SubCategoryEventListSurgeryViewModel(
    private val categoryId: String?, midCategory: Category?, private val initialSubCategoryId: String? = null,
    initialSort: FilterDataV6? = null, private val baseFilters: List<FilterDataV6> = emptyList(),
    private val eventActivity: String? = null, private val region: Region? = null, private val isFromMain: Boolean
) : DataListViewModel() {
    /**
     * Holds the list request in flight so the next fetch can cancel it before starting its own.
     */
    private var api: Call<String>? = null
    /**
     * Top category from the metadata response, used as the fallback when initialSubCategoryId
     * matches no subcategory.
     */
    private var parentCategory: FavoriteCategory? = null
    private val _subCategories: BehaviorSubject<List<FavoriteCategory>> by lazy {
        BehaviorSubject.create()
    }
    /**
     * Reloads the list only when the value really changes. The start value is null unless
     * midCategory is a FavoriteCategory, and then fetchSubCategories returns without making a
     * request.
     */
    var currentCategory: FavoriteCategory? by Delegates.observable(midCategory as? FavoriteCategory) { _, old, new ->
        if (old != new) {
            refresh()
        }
    }
    /**
     * Snapshot taken at construction; it does not follow later changes to currentCategory.
     */
    val midCategory = currentCategory
    val titleChanged = BehaviorSubject.create(midCategory?.name ?: "")

    /**
     * Category-specific filters, keyed by category id (null allowed), so each category keeps its
     * own additional filters across tab switches.
     */
    private val specificFilters = HashMap<String?, List<FilterDataV6>>()
    /**
     * The getter keeps only the common keys from the stored list, adding APP_RESERVABLE only in
     * variation B, then appends the current category's specific filters. Example: setting [SORT,
     * X], where X is an additional filter of category A, reads back as [SORT, X] on A but as
     * [SORT] after switching to B.
     */
    var selectedFilters: List<FilterDataV6> = initialSort?.let { listOf(it) }.orEmpty()
        get() = listOf(
            FilterDataV6.Key.SORT, FilterDataV6.Key.BEAUTY_PROBLEM, FilterDataV6.Key.LOCATIONS, FilterDataV6.Key.MAX_PRICE, FilterDataV6.Key.MIN_PRICE, FilterDataV6.Key.EXCLUDE_ABNORMAL_PRICE,
            FilterDataV6.Key.EXHIBITIONS, FilterDataV6.Key.SPECIAL_DISCOUNT
        ).run {
            if (RemoteConfigManager.getHackleABTestVariation(RemoteConfigManager.HackleABTestKey.EventReservation) == Variation.B) {
                plus(FilterDataV6.Key.APP_RESERVABLE)
            } else {
                this
            }
        }.run { field.filter { contains(it.key) } + specificFilters[currentCategory?.id].orEmpty() }
        set(value) {
            field = value

            // Stays empty when currentCategory is null or has no additionalFilters.
            specificFilters[currentCategory?.id] =
                value.filter { f -> currentCategory?.additionalFilters?.flatMap { it.toFilterDataV6Key() }?.contains(f.key) == true }
            refresh()
        }

    private val _filters = BehaviorSubject.create<List<FilterType>>()
    val filters = _filters.asObservable()

    private var specialDiscountFilters = emptyList<FilterType.SpecialDiscount>()
    private var exhibitionFilters = emptyList<FilterType.Exhibition>()

    private fun fetchExhibitionFilters(filters: List<FilterType>, categoryId: String?) {
        if (region == null && categoryId != null) {
            // The cached lists are reused only when exhibitions exist; if the server returned
            // none, each call requests again.
            if (exhibitionFilters.isNullOrEmpty().not()) {
                _filters.onNext(filters + specialDiscountFilters + exhibitionFilters)
            } else {
                val params = hashMapOf<String, Any>().apply {
                    put("service", AppServiceType.Type.SURGERY.toString())
                    put("category_id", categoryId)
                }

                // Only the success path emits. Any parse error is swallowed, so no filter list is
                // published for that call.
                request(DataRequestService.api().getUrl("/events/meta/crm-exhibitions", params), null, { response ->
                    try {
                        val root = JsonParser.parseString(response.body()).asJsonObject

                        // special_discounts is optional and becomes an empty list. A missing
                        // exhibitions array throws, which keeps the discounts already assigned but
                        // emits nothing.
                        specialDiscountFilters =
                            root.get("special_discounts")?.asJsonArray?.map { e ->
                                e.asJsonObject.run { FilterType.SpecialDiscount(get("id").asString, get("name").asString, get("special_discount_type").asString) }
                            } ?: listOf()

                        exhibitionFilters = root.get("exhibitions").asJsonArray.map { e ->
                            e.asJsonObject.run { FilterType.Exhibition(get("id").asString, get("name").asString) }
                        }

                        _filters.onNext(filters + specialDiscountFilters + exhibitionFilters)
                    } catch (e: Exception) {
                    }
                })
            }
        } else {
            // Region screens, or a null category id, get only the base filters.
            _filters.onNext(filters)
        }
    }

    private fun fetchSubCategoryEventList(h: Runnable?, success: Runnable?, fail: Runnable?, finish: Runnable?) {
        api?.cancel()

        // On region screens the path names the region group, so the category goes in the query.
        // filterNotNull drops a null id.
        val params = if (region != null) {
            getQueryParams().toMutableMap().apply {
                put("category_id", currentCategory?.id)
            }.filterNotNull()
        } else {
            getQueryParams().filterNotNull()
        }

        val query = ProxyRetrofitQueryMap(params)

        // Priority: nextLink, then region, then scheme, then id "-1" for all events, otherwise the
        // category path. Example: no region, no scheme, id "12" gives events/categories/12.
        val api = if (hasNextPage()) {
            DataRequestService.api().getUrl(nextLink, query)
        } else if (region != null) {
            DataRequestService.api().getUrl("region_groups/${region!!.id}/events", query)
        } else {
            if (currentCategory?.scheme.isNullOrEmpty().not()) {
                DataRequestService.api().getUrl(currentCategory?.scheme?.schemeToUrlPath(), query)
            } else {
                if (currentCategory?.id == "-1") {
                    DataRequestService.api().getUrl("events", query)
                } else {
                    DataRequestService.api().getUrl("events/categories/${currentCategory?.id}", query)
                }
            }
        }

        this.api = request(api, h, { response ->
            runCallback(success)

            val list = parseModels(response.body()).toMutableList()

            // The callout is added only to a non-empty first page when the region is the current
            // location. A copy is retyped so the region itself is left unchanged.
            if (dataList.isNullOrEmpty() && list.isNullOrEmpty().not() && region?.isCurrentRegion == true) {
                list.add(0, region!!.copy().apply { type = Region.ModelType.CELL_CURRENT_REGION_CALLOUT.type })
            }

            appendDataList(makeSpaceDataList(list, dataList?.lastOrNull()))
            updateTotalCount(response.body())

            // If the list is still empty but more pages exist, the next page is fetched at once.
            if (dataList.isNullOrEmpty() && hasNextPage()) {
                nextPage(null)
            }
        }, { response ->
            runCallback(fail)
            NetworkErrorHelper.handleError(response)
        }, finish)
    }

    /**
     * The "all" entry reuses the parent id, so selecting it loads the parent's events. It starts
     * selected only when no initialSubCategoryId was given.
     */
    private fun createAllSubCategory(category: FavoriteCategory): FavoriteCategory = FavoriteCategory(category.id).apply {
        parentId = category.id
        name = Global.appContext.getString(R.string.cate_all)
        isSelected = initialSubCategoryId == null
    }

    /**
     * Map plus lets the right side win, so a base filter overrides a selected filter with the same
     * parameter key.
     */
    private fun getQueryParams(): Map<String, Any?> {
        val map = hashMapOf<String, String?>().apply {
            put("service", "SURGERY")
            put("event_activity", eventActivity)
        } + selectedFilters.convertSortValueIfRegion(region != null).toParams() +
            baseFilters.filterNot { it.key == FilterDataV6.Key.LOCATIONS && it.value == "0" /*전국구 제외*/ }.toParams()

        return map.filterNotNull()
    }

    fun fetchSubCategories(h: (() -> Unit)? = null) {
        // Once subcategories are loaded, only the selection is reapplied. If no subcategory
        // matches, currentCategory falls back to the parent category.
        if (_subCategories.hasValue()) {
            currentCategory = _subCategories.value?.firstOrNull { f -> f?.id == initialSubCategoryId } ?: parentCategory
            runCallback(h?.let { Runnable(it) })
            return
        }

        request(
            DataRequestService.api().let {
                // This return exits fetchSubCategories itself when currentCategory is null: no
                // request is made and h is never called.
                val params = hashMapOf<String, Any>("service" to "SURGERY", "category_id" to (currentCategory?.id ?: return))

                if (isFromMain) {
                    it.getUrl("events/meta/categories/parts-home", params)
                } else {
                    it.getUrl("events/meta/categories", params)
                }
            }, null, { response ->
            try {
                val root = JsonParser.parseString(response.body()).asJsonObject
                val category = GsonUtil.dateConvertGson.fromJson(root.get("categories"), FavoriteCategory::class.java)
                parentCategory = category

                // This assignment may trigger refresh. It runs before the "all" entry is added, so
                // only server subcategories can match.
                currentCategory = category.subCategories?.firstOrNull { f -> f?.id == initialSubCategoryId } ?: category

                // An empty subcategory list yields no tabs; otherwise "all" is prepended and only
                // the matching entry is flagged selected.
                category.subCategories = if (category.subCategories.isNullOrEmpty()) {
                    mutableListOf()
                } else {
                    listOf(createAllSubCategory(category)).plus(category.subCategories.orEmpty().apply { forEach { f -> f?.isSelected = (initialSubCategoryId?.let { it == f?.id } ?: false) } }).toMutableList()
                }

                // Publishes a copy, so the mutable list kept on category is not shared with
                // subscribers.
                _subCategories.onNext(category.subCategories?.toList().orEmpty())

                runCallback(h?.let { Runnable(it) })

                RegionGroupMetaUseCase().apply {
                    val regionId = region?.id
                    val mainTitle = category.name

                    // The current location gets fixed text, and region id "0" prefixes the
                    // category name. Other ids are looked up among region groups and their
                    // children, and the main title alone is used if none match. Without a region
                    // the title is unchanged.
                    when {
                        region?.isCurrentRegion == true -> titleChanged.onNext("내 위치 기반 인기 이벤트")
                        regionId != null -> {
                            if (regionId == "0") {
                                titleChanged.onNext("전국 $mainTitle")
                            } else {
                                invoke {
                                    val subTitle = it.asSequence().flatMap { f -> listOf(f) + f.subCategories.orEmpty() }.firstOrNull { c -> c?.id == regionId }?.name?.let { t -> "$t " }

                                    titleChanged.onNext(subTitle.ifNullOrEmpty { "" } + mainTitle)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }, null, null, false)
    }

    override fun getDataList(h: Runnable?, success: Runnable?, fail: Runnable?, finish: Runnable?) = fetchSubCategoryEventList(h, success, fail, finish)

    fun loadDefaultFilters() {
        fetchExhibitionFilters(
            mutableListOf<FilterType>(
                FilterType.Sort(listOf(FilterType.Sort.Type.POPULAR, FilterType.Sort.Type.RECENT, FilterType.Sort.Type.MAX_SCORE, FilterType.Sort.Type.REVIEW_COUNT, FilterType.Sort.Type.LOW_PRICE, FilterType.Sort.Type.HIGH_PRICE)),
                FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA)).apply {
                // The location filter is offered only without a region or for the region with id
                // "0".
                if (region == null || region?.id == "0") {
                    add(FilterType.Locations())
                }

                add(FilterType.Price())
                if (RemoteConfigManager.getHackleABTestVariation(RemoteConfigManager.HackleABTestKey.EventReservation) == Variation.B) {
                    add(FilterType.AppReservation())
                }
            } + (currentCategory?.additionalFilters.orEmpty()),
            categoryId
        )
    }

    fun getSubCategories() = _subCategories.filterNotNull().asObservable()

    /**
     * Each change to the favorite region reloads the list and sets composeRefreshState through the
     * two callbacks passed to refresh. The subscription is tied to compositeSubscription.
     */
    fun subscribeUserFavoriteRegionChanged() {
        UpdateUserFavoriteRegionGroupUseCase.userFavoriteRegionGroupChanged.subscribe {
            refresh(Runnable {
                composeRefreshState.value = true
            }, Runnable {
                composeRefreshState.value = false
            })
        }.addDisposable(compositeSubscription)
    }
}
