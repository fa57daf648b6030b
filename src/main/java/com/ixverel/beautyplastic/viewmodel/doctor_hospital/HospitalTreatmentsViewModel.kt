/*
 * Loads a paged list of hospitals for the treatments service, scoped to one category, a set of
 * selected filters and an optional region. Categories are fetched once into a companion-level
 * subject that all instances share. Setting the current category or the filters triggers
 * refresh(), and getDataList loads nothing until a category exists, so fetchFavoriteCategories has
 * to run first. Each response is parsed, ad hospitals are framed by separators, a CCTV banner and
 * a register footer may be added, and the page is appended to the list.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.InfoBanner
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.hospital.HospitalRegister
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

class HospitalTreatmentsViewModel(
    private val isFromMain: Boolean,
    private val regionId: String?,
    private val regionName: String?
) : DataListViewModel() {

    companion object {
        /**
         * Lives in the companion object, so categories fetched by one instance are reused by every
         * other instance, and clear() empties them for all of them.
         */
        private val _hospitalCategories: BehaviorSubject<List<FavoriteCategory>> by lazy { BehaviorSubject.create() }
    }

    /**
     * Every assignment calls refresh(), even when the value is unchanged, so callers such as
     * updateCurrentCategory compare values first.
     */
    var currentCategory: FavoriteCategory? by Delegates.observable<FavoriteCategory?>(null) { p, old, new ->
        refresh()
    }

    /**
     * The initial value comes from createInitialSelectedFilters without calling refresh(). Only
     * later assignments refresh the list.
     */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(createInitialSelectedFilters()) { p, old, new ->
        refresh()
    }

    /**
     * Stays true while the banner is in the list, which lets a refresh put the banner back after
     * the session flag is already set.
     */
    var isCctvBannerShowingNow = false
    /**
     * Holds the in-flight list request so that a new load can cancel it.
     */
    private var listApi: Call<String>? = null
    /**
     * Holds the URL of the last completed list request. A reload of the same URL is treated as
     * unchanged and is not tracked again.
     */
    private var lastRequestUrl: String? = null

    /**
     * Only the first ContentMore in the page gets the white background. Any later ones keep their
     * colour.
     */
    private fun applyContentMoreBackground(dataList: MutableList<Model>): MutableList<Model> {
        dataList.filterIsInstance<ContentMore>().firstOrNull()?.apply {
            backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.white)
        }
        return dataList
    }

    // Adds the CCTV info banner on top of an empty list, unless it was already shown and dismissed
    private fun checkCctvBanner(isShow: Boolean) {
        // dataList is still empty here because the new page has not been appended yet. On the
        // first visit the flag is false, so the banner is added. After a refresh while it is open,
        // isCctvBannerShowingNow is true, so it is added again. Once it has been closed, the flag
        // is true and the field is false, so it is skipped.
        if (dataList.isEmpty() && isShow && (!SessionHelper.isHospitalTreatmentsCctvBannerShown() || isCctvBannerShowingNow)) {
            val banner = InfoBanner().apply {
                bannerIconId = R.drawable.ic_cctv_wh_xs
                bannerText = "대리수술안심존이란?"
                textColor = ContextCompat.getColor(Global.appContext, R.color.primary_700)
                buttonIconId = R.drawable.ic_searchbar_close_sm
                bannerDescription = "수술과정 CCTV 촬영 영상을 환자들에게\n투명하게 공개하는데 동참한 의료기관이예요."
                buttonColor = ContextCompat.getColor(Global.appContext, R.color.grey_600)
                // Closing the banner removes it and clears the showing flag, so later refreshes no
                // longer add it.
                buttonListener = {
                    removeModel(this)
                    isCctvBannerShowingNow = false
                }
            }
            dataList.add(banner)
            // The banner is recorded as shown when it is inserted, not when the user dismisses it.
            SessionHelper.setHospitalTreatmentsCctvBannerShown(true)
            isCctvBannerShowingNow = true
        }
    }

    /**
     * From main, each HospitalEventStatus in filters is preselected as true under its first key.
     * filters holds exactly one such entry, so the result has one element.
     */
    private fun createInitialSelectedFilters(): List<FilterDataV6> = if (isFromMain) {
        filters.filterIsInstance<FilterType.HospitalEventStatus>().map { type ->
            FilterDataV6(type.toFilterDataV6Key().first(), true, type.name)
        }
    } else {
        listOf()
    }

    override fun parseModels(jsonString: String?): MutableList<Model> {
        val models = super.parseModels(jsonString)
        // Each CategoryAdHospital is framed by an 8-unit grey_100 separator above and below, and
        // listOfNotNull drops the nulls. Example: [A, Ad, B] becomes [A, Sep, Ad, Sep, B].
        return models.flatMap { model ->
            listOfNotNull(
                if (model is CategoryAdHospital) {
                    SeparatorLine(8, R.color.grey_100)
                } else {
                    null
                },
                model,
                if (model is CategoryAdHospital) {
                    SeparatorLine(8, R.color.grey_100)
                } else {
                    null
                }
            )
        }.toMutableList()
    }

    /**
     * Each of the three assignments below triggers its own notification or refresh, in this order.
     */
    fun clear() {
        _hospitalCategories.onNext(emptyList())
        currentCategory = null
        selectedFilters = emptyList()
    }

    fun fetchFavoriteCategories() {
        // When the shared cache has categories, the first one is selected with no network call,
        // and selectedFilters is left as it is.
        val categories = if (_hospitalCategories.hasValue()) _hospitalCategories.value else emptyList()
        if (categories.isNotEmpty()) {
            currentCategory = categories.firstOrNull()
            return
        }
        val params = hashMapOf<String, Any>("service" to "TREATMENTS")
        val url = DataRequestService.api().getUrl("hospitals/meta/categories", params)
        request(url, null, { response ->
            try {
                // Expects a JSON object with a "categories" array. Any parse failure is swallowed,
                // which leaves the category, the filters and the cache unchanged.
                val categories = JsonParser.parseString(response.body()).asJsonObject["categories"].asJsonArray
                    .map { GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java) }
                // The category is set first, then the filters are reset. Each assignment
                // refreshes, and the categories are published last.
                currentCategory = categories.firstOrNull()
                selectedFilters = createInitialSelectedFilters()
                _hospitalCategories.onNext(categories)
            } catch (e: Exception) {
            }
        }, null, null, true)
    }

    /**
     * Keeps only the selected filters whose matchesCategory accepts the current category.
     */
    fun filterSelectedValueByCategoryId(): List<FilterDataV6> = selectedFilters.filter { filter ->
        filter.matchesCategory(currentCategory)
    }

    /**
     * Returns null before categories arrive or when the position is out of range.
     */
    fun getCategoryAt(position: Int): FavoriteCategory? = _hospitalCategories.value?.getOrNull(position)

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // With no category, no request is made and none of the handlers run.
        val category = currentCategory ?: return
        listApi?.apply { cancelRequest(this) }

        val currentSelectedFilters = filterSelectedValueByCategoryId()
        val params = (hashMapOf<String, Any?>("service" to "TREATMENTS") + currentSelectedFilters.toParams()).toMutableMap()
        // The is_from_main key is sent only as false. Requests from main leave it out.
        if (!isFromMain) {
            params += "is_from_main" to false
        }

        if (!regionId.isNullOrEmpty()) {
            params += "locations[]" to regionId
        }

        val queryMap = ProxyRetrofitQueryMap(params.filterNotNull())
        // Later pages follow nextLink. Otherwise the category scheme is turned into a path, and
        // failing that the URL falls back to hospitals/categories/{id}, with an empty id if id is
        // null.
        val url = when {
            nextLink.isNullOrEmpty().not() -> DataRequestService.api().getUrl(nextLink, queryMap)
            category.scheme.isNullOrEmpty().not() -> DataRequestService.api()
                .getUrl(category.scheme?.schemeToUrlPath(), queryMap)

            else -> DataRequestService.api().getUrl("hospitals/categories/${category.id ?: ""}", queryMap)
        }
        // Captured before the request so the handler uses the paging state as it was when the load
        // started.
        val isFirstPage = !hasNextPage()
        listApi = request(url, null, { response ->
            runCallback(successHandler)
            val list = parseModels(response.body())
            // The same URL as the last completed request means the category and filters did not
            // change, so no view event is sent.
            val isFixedFilter = url.request().url.toUrl().run { toString() == lastRequestUrl }

            if (isFirstPage && !isFixedFilter) {
                // The tracking call is pushed as a lambda for a subscriber to run. Because this is
                // a BehaviorSubject, a late subscriber still receives the latest one.
                sendEventTracker.onNext {
                    EventTracker.shared.sendViewHospitalMainList(
                        AppServiceType.Type.TREATMENTS,
                        category,
                        filters,
                        currentSelectedFilters,
                        regionName,
                        regionId
                    )
                }
            }

            // Tags every ad hospital and each of its cells with the treatments service, and tags
            // the cells with the category's display name.
            list.filterIsInstance<CategoryAdHospital>().forEach { item ->
                item.data.forEach { cell ->
                    cell.category = category.displayName
                    cell.appServiceType = AppServiceType.Type.TREATMENTS
                }
                item.appServiceType = AppServiceType.Type.TREATMENTS
            }

            checkCctvBanner(list.isNotEmpty())
            // The register footer is added only when the page is non-empty and nextLink is empty.
            if (list.isNotEmpty() && nextLink.isNullOrEmpty()) {
                list.add(HospitalRegister())
            }

            appendDataList(applyContentMoreBackground(list))
            // Recorded after the append so the next response can be compared against it.
            lastRequestUrl = url.request().url.toUrl().toString()
        }, null, endHandler, true, !hasNextPage())
    }

    /**
     * Nothing here runs these lambdas. A subscriber has to invoke each one it receives.
     */
    val sendEventTracker: BehaviorSubject<() -> Unit> = BehaviorSubject.create()

    /**
     * Builds a new list on every access. Without a region, Locations is inserted at index 2,
     * giving Sort, BeautyProblem, Locations, HospitalEventStatus and so on.
     */
    val filters: List<FilterType>
        get() {
            val filters: ArrayList<FilterType> = arrayListOf(
                FilterType.Sort(listOf(FilterType.Sort.Type.POPULAR, FilterType.Sort.Type.MAX_SCORE, FilterType.Sort.Type.OPENED_AT)),
                FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
                FilterType.HospitalEventStatus(),
                FilterType.DoctorEventStatus(),
                FilterType.Specialist(),
                FilterType.Cctv(),
            )
            if (regionId.isNullOrEmpty()) {
                filters.add(2, FilterType.Locations())
            }
            return filters
        }

    /**
     * Exposes the shared categories as a read-only stream.
     */
    fun getHospitalCategories(): Observable<List<FavoriteCategory>> = _hospitalCategories.asObservable()

    /**
     * A position out of range yields null, which stops list loading. Assigning only on change
     * avoids a needless refresh.
     */
    fun updateCurrentCategory(position: Int) {
        val newValue = _hospitalCategories.value?.getOrNull(position)
        if (currentCategory != newValue) {
            currentCategory = newValue
        }
    }

    /**
     * Filters for other categories are kept, and the current category's filters are replaced.
     * Example: [x(cat1), y(cat2)] with current cat2 and new [z] gives [x, z].
     */
    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        if (selectedFilters != newSelectedFilters) {
            selectedFilters = selectedFilters.filter { !it.matchesCategory(currentCategory) } + newSelectedFilters
        }
    }
}
