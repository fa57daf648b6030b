/*
 * Backs a doctor search list for one service type by publishing the subcategory tabs of a starting
 * category, tracking the chosen category and filters, and loading pages of doctors from the
 * server. Each load goes through onLoadCallbacks, which first makes sure the tab list has been
 * emitted on the behavior subject and only then requests doctors. Assigning a different
 * currentCategory, or passing a different list to updateFilters, calls refresh, so both start a
 * new load. The request URL comes from the next page link, the category scheme, the all-doctors id
 * or the parent category, in that order, and each page is appended to the inherited list data.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import app.resources.R
import app.ui.CollectionUtils
import app.ui.filterNonNullAndMap
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.compose.filter.FilterType.BodyPartsFilter
import com.ixverel.beautyplastic.compose.filter.FilterType.BodyPartsProcedure
import com.ixverel.beautyplastic.compose.filter.FilterType.CareerFilter
import com.ixverel.beautyplastic.compose.filter.FilterType.DoctorEventStatusFilter
import com.ixverel.beautyplastic.compose.filter.FilterType.GenderFilter
import com.ixverel.beautyplastic.compose.filter.FilterType.KakaoFilter
import com.ixverel.beautyplastic.compose.filter.FilterType.LocationFilter
import com.ixverel.beautyplastic.compose.filter.FilterType.Sort
import com.ixverel.beautyplastic.compose.filter.FilterType.SpecialistFilter
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterQueryUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ChildCounterStrategy
import impressions.ImpressionInjectionConfig
import impressions.SectionStrategy
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import retrofit2.Call
import rx.Observable
import rx.subjects.BehaviorSubject

class DoctorSearchViewModel(
    private val serviceType: AppServiceType.Type,
    category: Category?,
    private val parentCategoryId: String? = null,
    private val initialSubCategoryId: String? = null,
    private val initialSort: FilterDataV6? = null
) : DataListViewModel() {

    /**
     * Currently selected category; a category with id "-1" stands for all doctors.
     */
    var currentCategory: FavoriteCategory? by CategoryChangeProperty(category as? FavoriteCategory)

    /**
     * Created on first use; emitSubCategories and loadCategoryMeta emit into it only while it
     * holds no value, so the tab list is not rebuilt once it has been published.
     */
    private val subject: BehaviorSubject<List<FavoriteCategory>?> by lazy {
        createSubject()
    }

    private fun createSubject() =  BehaviorSubject.create<List<FavoriteCategory>?>()

    /**
     * A new chain is built on each read, and since the source is a behavior subject a new
     * subscriber first gets the latest tab list.
     */
    val subjectObservable: Observable<List<FavoriteCategory>?> get() =
        subject.filterNonNullAndMap()
            .asObservable()

    /**
     * Fixed at construction, unlike currentCategory; it is the parent whose subcategories are
     * searched and whose id is the mid_category_id fallback.
     */
    val initialCategory = category as? FavoriteCategory

    /**
     * Kept only so the next loadDoctors can cancel it before starting another request.
     */
    private var currentCall: Call<String>? = null

    /**
     * URL of the last doctors page that loaded successfully, stored as a string.
     */
    private var lastRequestUrl: String? = null

    /**
     * Starts as the constructor category's name or empty, and loadCategoryMeta replaces it with
     * the name sent by the server.
     */
    var categoryName: String = category?.name.orEmpty()
        private set



    /**
     * Matches by id only, so when the "all" entry is current, whose id is the parent's own id, the
     * result is normally null.
     */
    fun findSelectedSubCategory(): Category? {
        return initialCategory
            ?.subCategories
            ?.find { it?.id == currentCategory?.id }
    }

    /**
     * The handler runs in both branches, so loading always continues whether the tabs were just
     * built or already present.
     */
    private fun emitSubCategories(endHandler: () -> Unit) {
        if (subject.hasValue()) {
            endHandler()
            return
        }
        val current = initialCategory
        val subCategories = current?.let {
            listOf(createAllCategory(current)) +
                (current.subCategories
                    ?.map {
                        it?.apply {
                            // The isSelected flag is written onto the existing subcategory
                            // objects; with initialSubCategoryId "12" and subcategories 11 and 12,
                            // only 12 is marked and the "all" entry stays unselected.
                            isSelected = initialSubCategoryId != null && initialSubCategoryId == id
                        }
                    }
                    .orEmpty()
                )
        }?.toMutableList()

        // Null subcategories are dropped here; with no initial category the emitted value is null.
        subject.onNext(subCategories?.filterNotNull())
        endHandler()
    }

    /**
     * Builds the leading "all" tab, which reuses the parent's id and is marked selected only when
     * no initial subcategory was requested.
     */
    private fun createAllCategory(current: FavoriteCategory) =
        FavoriteCategory(current.id).apply {
            parentId = current.id
            name = Global.appContext.getString(R.string.doctor_category_exhibition)
            isSelected = initialSubCategoryId == null
        }

    /**
     * Gives each DoctorEventStatusFilter its first key switched on, then adds initialSort if one
     * was passed, so the defaults are the event status filter plus the optional sort.
     */
    private fun buildFilters(): List<FilterDataV6> {
        return filterTypes
            .filterIsInstance<FilterType.DoctorEventStatusFilter>()
            .map {
                FilterDataV6(it.keys.first(), true, it.name)
            }
            .plus(initialSort)
            .filterNotNull()
    }

    /**
     * Assigning this directly does not reload; only updateFilters compares the lists and calls
     * refresh.
     */
    var selectedFilters: List<FilterDataV6> = buildFilters()

    /**
     * Fetches category metadata for the current category; if the tabs were already published it
     * only runs the success handler, and with no current category id it only runs the end handler.
     */
    @Suppress("SameParameterValue")
    private fun loadCategoryMeta(startHandler: Runnable,
                         successHandler: Runnable,
                         endHandler: Runnable) {
        if (subject.hasValue()) {
            runCallback(successHandler)
            return
        }
        currentCategory?.id?.let { currentCategoryId ->
            val map = hashMapOf<String, Any>(
                "service" to serviceType.name,
                "category_id" to currentCategoryId
            )

            request(ServerUrlConfig.apiService.getUrlWithParams("search_doctors/meta/categories",
                    map),
                startHandler,
                {
                    try {
                        // The body must be a JSON object with a "categories" member; any parse
                        // error is caught, and then neither the state updates nor the success
                        // handler run.
                        val categoriesObject = JsonParser.parseString(it.body())
                            .asJsonObject
                            .get("categories")

                        val categories = GsonUtils.gson.fromJson(
                            categoriesObject,
                            FavoriteCategory::class.java
                        )

                        // Prefers the subcategory matching initialSubCategoryId, else the parsed
                        // root; if this differs from the old value, the delegate calls refresh.
                        currentCategory = (categories.subCategories
                            ?.find { it?.id == initialSubCategoryId })
                            ?: categories

                        categoryName = categories.name.orEmpty()

                        // The tabs become the "all" entry followed by the subcategories, or an
                        // empty list when the server sent none.
                        categories.subCategories =
                            if (!categories.subCategories.isNullOrEmpty()) {
                                (listOf(createAllCategory(current = categories)) +
                                    (categories.subCategories
                                        ?.map { subCategory ->
                                            subCategory?.apply {
                                                isSelected =
                                                    initialSubCategoryId != null
                                                        && initialSubCategoryId == id
                                            }
                                        }
                                        .orEmpty()
                                    )).filterNotNull().toMutableList()
                            } else {
                                ArrayList()
                            }
                        // Resets the filters to their defaults, so any filters chosen earlier are
                        // dropped.
                        selectedFilters = buildFilters()

                        subject.onNext(categories.subCategories?.toList() ?: emptyList())

                        runCallback(successHandler)
                    } catch (ex: Exception) {}

                },
                endHandler = endHandler)
        } ?: run {
            runCallback(endHandler)
        }
    }

    private fun loadDoctors(startHandler: Runnable?,
                            successHandler: Runnable?,
                            failureHandler: Runnable?,
                            endHandler: Runnable?) {
        // Cancelled first, so at most one doctors request from this view model is in flight.
        currentCall?.cancel()

        val selectedSubCategoryId = findSelectedSubCategory()?.id
        // When a subcategory is chosen only sub_category_id carries a value; with the "all" tab
        // the parent id goes into mid_category_id instead.
        val midCategoryId = if (selectedSubCategoryId.isNullOrEmpty()) {
            initialCategory?.id
        } else null

        val params = hashMapOf(
            "service" to serviceType.name,
            "mid_category_id" to midCategoryId,
            "sub_category_id" to selectedSubCategoryId
        ) + FilterQueryUtils.buildQueryParams(selectedFilters)

        // Null values are passed through removeNullValues before the map is wrapped for the query.
        val map = ProxyRetrofitQueryMap(CollectionUtils.removeNullValues(params))

        // The first matching case wins: a pending next page link overrides the category, then the
        // category's stripped scheme, then id "-1" for all doctors, else the parent category path.
        val call = when {
            !nextPageLink.isNullOrEmpty() -> {
                ServerUrlConfig.apiService.getUrlWithParams(
                    url = nextPageLink.orEmpty(),
                    param = map
                )
            }

            !currentCategory?.scheme.isNullOrEmpty() -> {
                ServerUrlConfig.apiService.getUrlWithParams(
                    url = currentCategory?.scheme?.stripScheme().orEmpty(),
                    param = map
                )
            }

            currentCategory?.id == "-1" -> {
                ServerUrlConfig.apiService.getUrlWithParams(
                    url = "search_doctors",
                    param = map
                )
            }


            else -> {
                ServerUrlConfig.apiService.getUrlWithParams(
                    url = "search_doctors/categories/${parentCategoryId}",
                    param = map
                )
            }
        }
        currentCall = call

        request(call,
            startHandler,
            {
                // The success handler runs before the page is parsed and appended.
                runCallback(successHandler)
                val list = parseJson(it.body())
                val isSame = call.request().url.toUri().toString() == lastRequestUrl

                appendData(list)
                updateTotalCount(it.body())
                // Recorded only after the page has been appended.
                lastRequestUrl = call.request().url.toUri().toString()
            },
            {
                // The failure handler runs before the error is passed to NetworkErrorHandler.
                runCallback(failureHandler)
                NetworkErrorHandler.handleResponseError(it)
            },
            endHandler)
    }

    /**
     * Tabs are ensured first; the doctors request starts from inside their completion handler.
     */
    override fun onLoadCallbacks(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        emitSubCategories {
            loadDoctors(startHandler, successHandler, failureHandler, endHandler)
        }
    }

    /**
     * Only surgery and treatments map to a detail navigation; for other types the navigation is
     * null and no extra data is built.
     */
    override fun defaultConfig(): ImpressionInjectionConfig {
            val navigation = when (serviceType) {
                AppServiceType.Type.SURGERY -> UblNavigation.SURGERY_DOCTOR_DETAIL
                AppServiceType.Type.TREATMENTS -> UblNavigation.TREATMENTS_DOCTOR_DETAIL
                else -> null
            }

            // The subcategory falls back to the initial category id when the "all" tab is current,
            // and the active filters are added as query parameters.
            val extraData = navigation?.snapshot(mapOf(
                "subcategory_id" to (findSelectedSubCategory()?.id ?: initialCategory?.id),
                "service" to if (serviceType == AppServiceType.Type.SURGERY) "surgery" else "treatments"
            ) + FilterQueryUtils.toQueryParams(filterTypes, selectedFilters))


            return ImpressionInjectionConfig(
                sectionStrategy = SectionStrategy.SectionHeaderTitleUntilSeparatorLine(),
                childrenIndexStrategy = ChildCounterStrategy.ChildOwnCounterStrategy,
                defaultNavigation = extraData
            )
        }

    /**
     * A new list is built on every read, so callers get fresh filter objects each time.
     */
    val filterTypes: List<FilterType>
        get() = listOf(
            Sort(listOf(
                Sort.Type.POPULAR,
                Sort.Type.ASK_COUNT,
                Sort.Type.REVIEW_COUNT,
                Sort.Type.CAREER
            )),
            BodyPartsFilter(BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
            LocationFilter(),
            GenderFilter(),
            CareerFilter(),
            DoctorEventStatusFilter(),
            KakaoFilter(),
            SpecialistFilter()
        )

    /**
     * An equal list is ignored, so resubmitting the same filters does not reload.
     */
    fun updateFilters(newFilters: List<FilterDataV6>) {
        if (selectedFilters == newFilters) return
        selectedFilters = newFilters

        refresh()
    }

    /**
     * Delegate for currentCategory; the initial value given here does not trigger a reload.
     */
    private inner class CategoryChangeProperty(
        initialValue: FavoriteCategory?
    ) : ObservableProperty<FavoriteCategory?>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: FavoriteCategory?,
            newValue: FavoriteCategory?
        ) {
            // Equality decides, so assigning an equal category does not call refresh.
            if (oldValue != newValue) {
                refresh()
            }
        }
    }
}
