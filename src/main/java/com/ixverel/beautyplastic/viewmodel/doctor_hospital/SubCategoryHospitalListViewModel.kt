/*
 * Backs a screen that lists hospitals for one category and its children, for a given service type.
 * getDataList first builds, once, the chip list of sub-categories (an "all" entry followed by the
 * children of midCategory) into a BehaviorSubject. It then requests a page of hospitals, with a
 * query derived from currentCategory and selectedFilters. Assigning a different currentCategory,
 * or any value to selectedFilters, calls refresh, so these two properties are the shared state
 * that drives reloads. Paging follows nextLink, and a view event is tracked only when a first page
 * is loaded from a new URL.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.hospital.Hospital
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

class SubCategoryHospitalListViewModel(
    private val serviceType: AppServiceType.Type,
    category: Category?,
    private val parentCategoryId: String? = null,
    private val initialSubCategoryId: String? = null,
    private val initialSort: FilterDataV6? = null,
) : DataListViewModel() {
    /**
     * Holds the list call in flight, so the next fetch can cancel it before starting another.
     */
    private var api: Call<String>? = null
    /**
     * URL of the last successful list request, compared in the success handler to skip duplicate
     * tracking events.
     */
    private var lastRequestUrl: String? = null

    /**
     * Null when the category passed in is not a FavoriteCategory; then no chips are built and no
     * mid_category_id is sent.
     */
    val midCategory = category as? FavoriteCategory
    /**
     * Its hasValue() serves as a built-once flag in addSubCategories and fetchSubCategories. The
     * public stream below exposes it without the nullable list type.
     */
    private val _subCategories: BehaviorSubject<List<FavoriteCategory?>?> by lazy {
        BehaviorSubject.create()
    }
    val subCategories: Observable<List<FavoriteCategory?>>
        get() = _subCategories.filterNotNull().asObservable()

    /**
     * Starts at the child of midCategory matching initialSubCategoryId, otherwise midCategory.
     * Refreshes only when the new value differs, so setting the same category again sends no
     * request.
     */
    var currentCategory: FavoriteCategory? by Delegates.observable(
        initialSubCategoryId?.let { id -> midCategory?.subCategories?.firstOrNull { it?.id == id } } ?: midCategory
    ) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            refresh()
        }
    }
    /**
     * Unlike currentCategory, every assignment refreshes, even one equal to the current list.
     */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(createInitialSelectedFilters()) { _, _, _ ->
        refresh()
    }
    /**
     * Starts from the constructor category and is overwritten by fetchSubCategories with the
     * server's name.
     */
    var title: String = category?.name ?: ""
        private set

    /**
     * Builds a new list on every read, and createInitialSelectedFilters reads it too.
     */
    val filters: List<FilterType>
        get() = listOf(
            FilterType.Sort(
                listOf(
                    FilterType.Sort.Type.POPULAR,
                    FilterType.Sort.Type.MAX_SCORE,
                    FilterType.Sort.Type.OPENED_AT
                )
            ),
            FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
            FilterType.Locations(),
            FilterType.HospitalEventStatus(),
            FilterType.DoctorEventStatus(),
            FilterType.Specialist(),
            FilterType.Cctv(),
        )

    // 현재 카테고리와 id가 같은 중분류의 소분류
    val subCategoryOrNull: Category?
        get() = midCategory?.subCategories?.firstOrNull {
            // Gives null when currentCategory is midCategory itself, or is the "all" entry whose
            // id is midCategory's id. The list fetch then sends mid_category_id instead of
            // sub_category_id.
            it?.id == currentCategory?.id
        }

    /**
     * Calls endHandler synchronously in both branches, so getDataList's list fetch always runs in
     * the same call.
     */
    private fun addSubCategories(endHandler: () -> Unit) {
        if (_subCategories.hasValue()) {
            endHandler()
            return
        }
        val newValue = midCategory?.let { midCategory ->
            val all = createAllSubCategory(midCategory)
            val subCategories = midCategory.subCategories?.map {
                // Sets the flag on midCategory's own child objects. For example, with
                // initialSubCategoryId "12", only child "12" is selected, and the "all" entry is
                // not.
                it?.isSelected = initialSubCategoryId != null && initialSubCategoryId == it?.id
                it
            } ?: emptyList()
            // The "all" entry always comes first, ahead of the children in their original order.
            mutableListOf(all, *subCategories.toTypedArray())
        }
        _subCategories.onNext(newValue)
        endHandler()
    }

    /**
     * The "all" entry reuses the parent's id, so picking it makes subCategoryOrNull null, unless a
     * child shares that id.
     */
    private fun createAllSubCategory(category: FavoriteCategory): FavoriteCategory {
        return FavoriteCategory(category.id).also {
            it.parentId = category.id
            it.name = Global.appContext.getString(R.string.cate_all)
            it.isSelected = initialSubCategoryId == null
        }
    }

    /**
     * Gives one enabled event-status filter per HospitalEventStatus in filters (one with the
     * current list), plus initialSort when it is not null.
     */
    private fun createInitialSelectedFilters(): List<FilterDataV6> {
        return filters.filterIsInstance<FilterType.HospitalEventStatus>().map {
            FilterDataV6(
                key = it.toFilterDataV6Key().first(),
                value = true,
                historyName = it.name
            )
        }.plus(initialSort).filterNotNull()
    }

    private fun fetchSubCategories(
        startHandler: Runnable?,
        successHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // If the chips already exist, it only reports success and sends no request.
        if (_subCategories.hasValue()) {
            runCallback(successHandler)
            return
        }
        val categoryId = currentCategory?.id
        // With no category id there is nothing to ask for, so only endHandler runs.
        if (categoryId == null) {
            runCallback(endHandler)
            return
        }
        val params = hashMapOf<String, Any>(
            "service" to serviceType.name,
            "category_id" to categoryId,
        )
        request(
            api = DataRequestService.api().getUrl("hospitals/meta/categories", params),
            startHandler = startHandler,
            successHandler = {
                try {
                    // Reads the "categories" member of the JSON body as a single FavoriteCategory;
                    // any parse error lands in the catch below.
                    val responseObject = GsonUtil.dateConvertGson.fromJson(
                        JsonParser.parseString(it.body()).asJsonObject.get("categories"),
                        FavoriteCategory::class.java
                    )
                    // This assignment can call refresh, and the selectedFilters assignment below
                    // always does, so one success may trigger two reloads.
                    currentCategory = responseObject.subCategories?.firstOrNull {
                        it?.id == this.initialSubCategoryId
                    } ?: responseObject
                    title = responseObject.name ?: ""

                    responseObject.subCategories = when {
                        // A category with no children yields an empty chip list rather than a lone
                        // "all" entry.
                        responseObject.subCategories.isNullOrEmpty() -> mutableListOf()
                        else -> {
                            val all = createAllSubCategory(responseObject)
                            val subCategories = responseObject.subCategories?.map {
                                it?.isSelected = initialSubCategoryId != null && initialSubCategoryId == it?.id
                                it
                            } ?: emptyList()
                            mutableListOf(all, *subCategories.toTypedArray())
                        }
                    }
                    selectedFilters = createInitialSelectedFilters()
                    _subCategories.onNext(responseObject.subCategories?.toList() ?: emptyList())

                    // Runs only when every step above succeeded; on an exception, successHandler
                    // is skipped and only the request's endHandler remains.
                    runCallback(successHandler)
                } catch (e: Exception) {
                    // 불러오기 실패해도 추가동작 없음
                }
            },
            failureHandler = null,
            endHandler = endHandler,
            false,
        )
    }

    private fun fetchSubCategoryHospitalList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        api?.cancel()
        // Exactly one of the two category ids is set when midCategory exists. With child "12" of
        // mid "3" selected, the params are sub_category_id=12 with no mid id; with mid "3" itself,
        // they are mid_category_id=3.
        val midCategoryId = if (subCategoryOrNull?.id.isNullOrEmpty()) midCategory?.id else null
        val params = hashMapOf(
            "service" to serviceType.name,
            "mid_category_id" to midCategoryId,
            "sub_category_id" to subCategoryOrNull?.id,
        ) + selectedFilters.toParams()
        // Passed through filterNotNull so that unset ids are not sent as query values.
        val queryMap = ProxyRetrofitQueryMap(params.filterNotNull())
        // Endpoint priority: nextLink for later pages, then the category's scheme turned into a
        // path, then the plain hospitals list for id "-1", else the parent-category path.
        val call = if (!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink, queryMap)
        } else if (!currentCategory?.scheme.isNullOrEmpty()) {
            DataRequestService.api().getUrl(currentCategory?.scheme?.schemeToUrlPath(), queryMap)
        } else {
            if (currentCategory?.id == "-1") {
                DataRequestService.api().getUrl("hospitals", queryMap)
            } else {
                DataRequestService.api().getUrl(
                    "hospitals/categories/$parentCategoryId",
                    queryMap
                )
            }
        }
        // Captured before the call, since a successful page can change nextLink.
        val linked = !nextLink.isNullOrEmpty()
        api = call
        request(
            api = call,
            startHandler = startHandler,
            successHandler = {
                runCallback(successHandler)
                val models = parseModels(it?.body())
                val isSameRequest = call.request().url.toUrl().toString() == lastRequestUrl
                if (!linked && !isSameRequest) {
                    // Sent only for a first page whose URL differs from the previous success.
                    // Re-running the same query logs nothing, but returning to page one after
                    // paging does, because lastRequestUrl then holds a page URL.
                    EventTracker.shared.sendViewDoctorHospitalSubList(
                        service = serviceType,
                        searchKeyword = "병원",
                        category = midCategory?.name,
                        subcategory = subCategoryOrNull?.name ?: "전체",
                        filters = filters,
                        selectedFilters = selectedFilters,
                        exposed = models.any { it is Hospital },
                    )
                }
                appendDataList(makeSpaceDataList(models))
                updateTotalCount(it?.body())
                lastRequestUrl = call.request().url.toUrl().toString()
            },
            failureHandler = {
                runCallback(failureHandler)
                NetworkErrorHelper.handleError(it)
            },
            endHandler = endHandler,
            showLoading = hasNextPage()
        )
    }

    /**
     * 소분류 카테고리리스트 -> 소분류네트워크
     */
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // Chips are guaranteed to be emitted before the first hospital request goes out.
        addSubCategories {
            fetchSubCategoryHospitalList(startHandler, successHandler, failureHandler, endHandler)
        }
    }
}
