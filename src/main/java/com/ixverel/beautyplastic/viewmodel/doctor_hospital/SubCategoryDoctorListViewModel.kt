/*
 * Loads a paged list of doctors for one category, narrowed by a chosen sub-category and by filter
 * selections. Each getDataList call first makes sure the sub-category list, with a leading "all"
 * entry, has been published once, then builds query parameters and a URL and appends the parsed
 * page. Setting currentCategory to a different value, or assigning selectedFilters at all, calls
 * refresh(), so both act as reload triggers. A new list fetch cancels the previous call, and a
 * view event is tracked only for first pages whose URL differs from the last successful one.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates
import retrofit2.Call
import rx.Observable
import rx.subjects.BehaviorSubject

class SubCategoryDoctorListViewModel(
    private val serviceType: AppServiceType.Type,
    category: Category?,
    private val parentCategoryId: String? = null,
    private val initialSubCategoryId: String? = null,
    private val initialSort: FilterDataV6? = null,
) : DataListViewModel() {
    /**
     * Holds the latest list call so the next fetch can cancel it before starting.
     */
    private var api: Call<String>? = null
    /**
     * Full URL of the last successful list page, compared against to avoid reporting the same
     * first-page view twice.
     */
    private var lastRequestUrl: String? = null
    /**
     * Null when the given category is not a FavoriteCategory; then no sub-categories are built and
     * mid_category_id is never sent.
     */
    val midCategory: FavoriteCategory? = category as? FavoriteCategory
    // Sub-categories with a leading "all" entry
    private val _subCategories by lazy { BehaviorSubject.create<List<FavoriteCategory?>?>() }
    /**
     * Starts at midCategory; only an assignment of an unequal value triggers refresh().
     */
    var currentCategory: FavoriteCategory? by Delegates.observable(midCategory) { _, old, new ->
        if (old != new) refresh()
    }
    var title = category?.name ?: ""
        private set

    /**
     * Unlike currentCategory, every assignment refreshes, even with an equal list.
     */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(createInitialSelectedFilters()) { _, _, _ ->
        refresh()
    }

    /**
     * Runs once: after the subject holds a value, later calls go straight to endHandler.
     */
    private fun addSubCategories(endHandler: () -> Unit) {
        if (_subCategories.hasValue()) {
            endHandler()
            return
        }

        val subCategories = midCategory?.let {
            val all = listOf(createAllSubCategory(it))
            all + (it.subCategories ?: listOf()).map { category ->
                if (category != null) {
                    // Mutates the sub-category objects of midCategory, so only the one whose id
                    // equals initialSubCategoryId is selected; with no initial id all are
                    // unselected and the "all" entry is selected instead.
                    category.isSelected = initialSubCategoryId?.let { initial ->
                        initial == category.id
                    } ?: false
                }
                category
            }
        }?.toMutableList()
        _subCategories.onNext(subCategories)
        endHandler()
    }

    /**
     * The "all" entry reuses the parent's id as both id and parentId.
     */
    private fun createAllSubCategory(category: FavoriteCategory): FavoriteCategory {
        return FavoriteCategory(category.id).apply {
            parentId = category.id
            name = Global.appContext.getString(R.string.cate_all)
            isSelected = initialSubCategoryId == null
        }
    }

    private fun createInitialSelectedFilters(): List<FilterDataV6> {
        // Relies on getFilters containing a DoctorEventStatus entry; it becomes a selected filter
        // under its first key, and initialSort is appended when not null.
        return ((getFilters()).filterIsInstance<FilterType.DoctorEventStatus>().map { type ->
            FilterDataV6(
                type.toFilterDataV6Key().first() as FilterDataV6.Key,
                true,
                type.name
            )
        } + initialSort).filterNotNull()
    }

    private fun fetchSubCategories(
        startHandler: Runnable?,
        successHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        if (_subCategories.hasValue()) {
            runCallback(successHandler)
            return
        }
        // The local value shadows the property; without a category or id only endHandler runs.
        val currentCategory = currentCategory ?: return runCallback(endHandler)
        currentCategory.id ?: return runCallback(endHandler)
        val params = HashMap<String, Any?>()
        params["service"] = serviceType.name
        params["category_id"] = currentCategory.id
        val url = DataRequestService.api().getUrl("search_doctors/meta/categories", ProxyRetrofitQueryMap(params.filterNotNull()))
        request(url, startHandler, { response ->
            try {
                val result = response.body()
                val element: JsonElement = JsonParser.parseString(result).asJsonObject["categories"]
                val category = GsonUtil.getDateConvertGson().fromJson(element, FavoriteCategory::class.java)
                // Uses the sub-category matching initialSubCategoryId if any, else the whole
                // category; a different value here triggers refresh().
                this.currentCategory = category.subCategories?.firstOrNull {
                    it?.id == initialSubCategoryId
                } ?: category
                title = category.name ?: ""
                // The leading "all" entry is added only when the response has sub-categories;
                // otherwise an empty list is published.
                category.subCategories = if (category.subCategories.isNullOrEmpty()) {
                    ArrayList()
                } else {
                    val all = listOf(createAllSubCategory(category))
                    (all + (category.subCategories ?: listOf()).map { category ->
                        if (category != null) {
                            category.isSelected = initialSubCategoryId?.let { initial ->
                                initial == category.id
                            } ?: false
                        }
                        category
                    }).toMutableList()
                }
                // Resets filters to their initial state, which also triggers refresh().
                selectedFilters = createInitialSelectedFilters()
                _subCategories.onNext(category.subCategories?.toList() ?: listOf())
                runCallback(successHandler)
            } catch (e: Exception) {
            }
        }, failureHandler = null, endHandler)
    }

    private fun fetchSubCategoryDoctorList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        api?.cancel()
        val subCategory = getSubCategoryOrNull()
        // mid_category_id is sent only when no sub-category matches. Example: at start
        // currentCategory is midCategory, no child has its id, so mid_category_id is
        // midCategory.id and sub_category_id is dropped; selecting child "12" sends only
        // sub_category_id "12".
        val subCategoryId = if (subCategory?.id.isNullOrEmpty()) midCategory?.id else null
        val params = hashMapOf<String, Any?>(
            "service" to serviceType.name,
            "mid_category_id" to subCategoryId,
            "sub_category_id" to subCategory?.id
        ) + selectedFilters.toParams()
        // Read once so the URL choice and hasNextLink agree.
        val nextLink = nextLink
        // Priority: pagination link, then the category scheme as a path, then the plain search for
        // id "-1", then the parent category path.
        val url = if (!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink, ProxyRetrofitQueryMap(params.filterNotNull()))
        } else if (currentCategory?.scheme.isNullOrEmpty().not()) {
            DataRequestService.api().getUrl(currentCategory?.scheme?.schemeToUrlPath(), ProxyRetrofitQueryMap(params.filterNotNull()))
        } else if (currentCategory?.id == "-1") {
            DataRequestService.api().getUrl("search_doctors", ProxyRetrofitQueryMap(params.filterNotNull()))
        } else {
            DataRequestService.api().getUrl(
                "search_doctors/categories/${parentCategoryId}",
                ProxyRetrofitQueryMap(params.filterNotNull())
            )
        }
        val hasNextLink = !nextLink.isNullOrEmpty()
        this.api = url
        val call = url

        // successHandler runs before the body is parsed and appended.
        request(url, startHandler, { response ->
            runCallback(successHandler)
            val list = parseModels(response.body())
            val urlPath = call.request().url.toUrl().toString()
            val isEqual = urlPath == lastRequestUrl

            // Tracks only first pages, and skips when the URL equals the last successful one, e.g.
            // a refresh with unchanged parameters.
            if (hasNextLink.not() && !isEqual) {
                EventTracker.shared.sendViewDoctorHospitalSubList(
                    serviceType,
                    "의사",
                    midCategory?.name,
                    getSubCategoryOrNull()?.name ?: "전체",
                    getFilters(),
                    selectedFilters,
                    list.filterIsInstance<SearchDoctor>().isNotEmpty()
                )
            }
            appendDataList(makeSpaceDataList(list))
            updateTotalCount(response.body())
            // Updated after every page, so after paging, reloading the first page is tracked
            // again.
            lastRequestUrl = call.request().url.toUrl().toString()
        }, failureHandler = { response ->
            runCallback(failureHandler)
            NetworkErrorHelper.handleError(response)
        }, endHandler
        )
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // Sub-categories are prepared before the first list request.
        addSubCategories {
            fetchSubCategoryDoctorList(startHandler, successHandler, failureHandler, endHandler)
        }
    }
    fun getFilters(): List<FilterType> {
        return listOf(
            FilterType.Sort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.ASK_COUNT,
                    FilterType.Sort.Type.REVIEW_COUNT,
                    FilterType.Sort.Type.CAREER
                )
            ),
            FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
            FilterType.Locations(),
            FilterType.Gender(),
            FilterType.Career(),
            FilterType.DoctorEventStatus(),
            FilterType.Specialist(),
        )
    }
    fun getSubCategories(): Observable<List<FavoriteCategory?>> = _subCategories.filterNotNull().asObservable()
    /**
     * Searches midCategory's own children, which never include the "all" entry, so selecting "all"
     * or the mid category yields null.
     */
    fun getSubCategoryOrNull(): Category? = midCategory?.subCategories?.firstOrNull {
        it?.id == currentCategory?.id
    }
}
