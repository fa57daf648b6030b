/*
 * Loads a paged list of surgery hospitals for one selected category, narrowed by user-chosen
 * filters and an optional fixed region. The category list is fetched once into a companion-level
 * subject that every instance shares. Choosing a category or changing the filters reassigns an
 * observed property, and that setter calls refresh(). Each page is parsed with separators around
 * ad blocks, tagged with the category, and appended. The first page may be preceded by a CCTV info
 * banner, and the last page is followed by a hospital registration item. View tracking is pushed
 * as a deferred action through sendEventTracker.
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

/**
 * A non-empty regionId does two things: it adds a locations[] query parameter, and it removes the
 * Locations filter from getFilters().
 */
class HospitalSurgeryViewModel(
    private val isFromMain: Boolean,
    val regionId: String?,
    val regionName: String?
) : DataListViewModel() {

    val hospitalCategories : Observable<List<FavoriteCategory>> get() = _hospitalCategories.asObservable()
    /**
     * URL of the last successful page request, compared against the next one so the same URL is
     * not tracked twice.
     */
    private var lastRequestUrl : String? = null
    /**
     * In-flight list call, cancelled before each new page request so an older response cannot
     * append into a refreshed list.
     */
    private var listApi: Call<String>? = null
    /**
     * Lets the banner be re-added on a refresh while it is still undismissed, even though the
     * session flag already marks it as shown.
     */
    private var isCctvBannerShowingNow = false

    /**
     * Delegates.observable fires on every assignment, even when the value is equal, so each set
     * triggers refresh().
     */
    var currentCategory: FavoriteCategory? by Delegates.observable(null) { _, _, _ ->
        refresh()
    }

    var selectedFilters by Delegates.observable(createInitialSelectedFilters()) { _, _, _ ->
        refresh()
    }

    /**
     * Holds only the latest tracking action, and late subscribers still receive it, so a tracking
     * event is not lost before the view subscribes.
     */
    val sendEventTracker = BehaviorSubject.create<() -> Unit>()

    /**
     * Entering from main preselects every HospitalEventStatus filter, using its first key set to
     * true. Other entry points start with no filters.
     */
    private fun createInitialSelectedFilters(): List<FilterDataV6> {
        if (!isFromMain) return emptyList()

        return getFilters().filterIsInstance<FilterType.HospitalEventStatus>()
            .map { FilterDataV6(
                key = it.toFilterDataV6Key().first(),
                value = true,
                historyName = it.name
            )}
    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Without a category there is no endpoint to call, so nothing is loaded.
        val category = currentCategory ?: return
        listApi?.run { cancelRequest(this) }

        // Only filters that match the current category are sent. Filters chosen under other
        // categories stay stored but are not used.
        val filteredSelected = filterSelectedValueByCategoryId()
        val params = ProxyRetrofitQueryMap(
            (mapOf("service" to "SURGERY") + filteredSelected.toParams()).run {
                if (!isFromMain) plus("is_from_main" to false) else this
            }.run {
                if (!regionId.isNullOrEmpty()) this.plus("locations[]" to regionId)
                else this
            }.filterNotNull()
        )

        // A pagination link takes priority. Otherwise the category's scheme is turned into a path,
        // and when there is no scheme the request falls back to the category id.
        val call =
            if (!nextLink.isNullOrEmpty()) DataRequestService.api().getUrl(nextLink!!, params)
            else {
                if (!category.scheme.isNullOrEmpty()) {
                    DataRequestService.api().getUrl(category.scheme?.schemeToUrlPath(), params)
                } else {
                    DataRequestService.api().getUrl("hospitals/categories/${category.id ?: ""}", params)
                }
            }

        // Captured before the request completes, so the success block sees the paging state from
        // before this response.
        val isFirstPage = hasNextPage()
        listApi = request(
            call,
            null,
            {
                runCallback(successHandler)

                val newDataList = parseModels(it.body())

                val isSameToLast = call.request().url.toUrl().toString() == lastRequestUrl
                // Tracking is queued only when no next page was pending before the request and the
                // URL differs from the previous one. Re-requesting an identical URL therefore
                // sends no second event.
                if (!isFirstPage && !isSameToLast) {
                    sendEventTracker.onNext {
                        EventTracker.shared.sendViewHospitalMainList(
                            AppServiceType.Type.SURGERY,
                            category = category,
                            getFilters(),
                            filteredSelected,
                            regionName = regionName,
                            regionCode = regionId
                        )
                    }
                }

                // Ad blocks and their items are stamped with the category display name and the
                // SURGERY service type so later handling can tell where they came from.
                newDataList.filterIsInstance<CategoryAdHospital>().forEach {
                    it.data.forEach { item ->
                        item.category = category.displayName
                        item.appServiceType = AppServiceType.Type.SURGERY
                    }
                    it.appServiceType = AppServiceType.Type.SURGERY
                }

                // Runs before appendDataList, so the banner lands at the top of a list that is
                // still empty and never on a later page.
                checkCctvBanner(newDataList.isNotEmpty())

                // 마지막 페이지이면 병원 등록 항목 추가
                if (newDataList.isNotEmpty() && this.nextLink.isNullOrEmpty()) {
                    newDataList.add(HospitalRegister())
                }

                // Styles the page in place and returns the same list.
                val dataListWithMoreBackground = applyContentMoreBackground(newDataList)
                appendDataList(dataListWithMoreBackground)

                lastRequestUrl = call.request().url.toUrl().toString()
            },
            null,
            endHandler,
            true,
            !hasNextPage()
        )
    }

    private fun checkCctvBanner(isVisible: Boolean) {
        // Skips the banner when items already exist or when the page came back empty.
        if (dataList.isNotEmpty() || !isVisible) return

        val shouldShowBanner = !SessionHelper.isHospitalSurgeryCctvBannerShown() || isCctvBannerShowingNow
        if (!shouldShowBanner) return

        val cctvBanner = InfoBanner().apply {
            bannerIconId = R.drawable.ic_cctv_wh_xs
            bannerText = "대리수술안심존이란?"
            textColor = ContextCompat.getColor(Global.appContext, R.color.primary_700)
            buttonIconId = R.drawable.ic_searchbar_close_sm
            bannerDescription = "수술과정 CCTV 촬영 영상을 환자들에게\n투명하게 공개하는데 동참한 의료기관이예요."
            buttonColor = ContextCompat.getColor(Global.appContext, R.color.grey_600)
            // Dismissing removes the banner and clears the flag. After that, only the session flag
            // decides, so the banner stays hidden on later refreshes.
            this.buttonListener = {
                this@HospitalSurgeryViewModel.removeModel(this)
                isCctvBannerShowingNow = false
            }
        }
        dataList.add(cctvBanner)
        SessionHelper.setHospitalSurgeryCctvBannerShown(true)
        isCctvBannerShowingNow = true
    }

    private fun applyContentMoreBackground(dataList: MutableList<Model>) : MutableList<Model> {
        // Only the first ContentMore on the page gets a white background.
        val contentMore = dataList.firstOrNull { it is ContentMore } as? ContentMore
        contentMore?.run {
            backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.white)
        }
        return dataList
    }

    override fun parseModels(jsonString: String?): MutableList<Model> {
        // Wraps each CategoryAdHospital in 8-height grey separators. For example, [A, Ad, B]
        // becomes [A, Sep, Ad, Sep, B]. Two ads in a row get two separators between them.
        return super.parseModels(jsonString).let { list ->
            val newList = mutableListOf<Model>()
            list.forEach {
                val isCategoryAdHospital = it is CategoryAdHospital
                if (isCategoryAdHospital) newList.add(SeparatorLine(separatorHeight = 8, separatorColorId = R.color.grey_100))
                newList.add(it)
                if (isCategoryAdHospital) newList.add(SeparatorLine(separatorHeight = 8, separatorColorId = R.color.grey_100))
            }
            newList
        }
    }

    /**
     * Empties the shared category list for every instance. Each of the two assignments below also
     * triggers refresh().
     */
    fun clear() {
        _hospitalCategories.onNext(emptyList())
        currentCategory = null
        selectedFilters = emptyList()
    }

    /**
     * Returns null for an out-of-range position or when no categories have been published yet.
     */
    fun getCategoryAt(position: Int): FavoriteCategory? = _hospitalCategories.value?.getOrNull(position)

    fun updateCurrentCategory(position: Int) {
        val newCategory = _hospitalCategories.value?.getOrNull(position)
        // This guard is needed because assigning the same category would still trigger a refresh.
        if (currentCategory != newCategory) {
            currentCategory = newCategory
        }
    }

    fun fetchFavoriteCategories() {
        // Reuses categories another instance already loaded and only selects the first one.
        val list = if (_hospitalCategories.hasValue()) _hospitalCategories.value else emptyList()

        if (list.isNotEmpty()) {
            currentCategory = list.firstOrNull()
            return
        }

        val params = hashMapOf<String, Any>("service" to "SURGERY")
        request(
            DataRequestService.api().getUrl("hospitals/meta/categories", params),
            null,
            {
                try {
                    val rawList = JsonParser.parseString(it.body())
                        .asJsonObject["categories"]
                        .asJsonArray.map { jElement ->
                            GsonUtil.getDateConvertGson().fromJson(jElement.toString(), FavoriteCategory::class.java)
                        }

                    // The category is set, then the filters are reset, then the list is published,
                    // so observers see the list after a current category exists. Any parse failure
                    // is swallowed, and the categories stay unset.
                    currentCategory = rawList.firstOrNull()
                    selectedFilters = createInitialSelectedFilters()
                    _hospitalCategories.onNext(rawList)
                } catch (_: Exception) {}
            },
            null,
            null,
            true
        )
    }

    fun filterSelectedValueByCategoryId(): List<FilterDataV6> {
        return selectedFilters.filter { it.matchesCategory(currentCategory) }
    }

    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        // 상태가 변경되었을 때만 업데이트
        if (selectedFilters == newSelectedFilters) return

        // Replaces only the current category's filters and keeps the rest. For example, with
        // [x(A), y(B)], current category A, and new [z], the result is [y, z].
        val filtersToKeep = selectedFilters.filterNot {
            it.matchesCategory(currentCategory)
        }
        selectedFilters = filtersToKeep + newSelectedFilters
    }

    fun getFilters(): List<FilterType> {
        val list = arrayListOf <FilterType> (
            FilterType.Sort(listOf(FilterType.Sort.Type.POPULAR, FilterType.Sort.Type.MAX_SCORE, FilterType.Sort.Type.OPENED_AT)),
            FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA),
            FilterType.HospitalEventStatus(),
            FilterType.DoctorEventStatus(),
            FilterType.Specialist(),
            FilterType.Cctv(),
        )
        // Without a fixed region, Locations is inserted at index 2, right after BeautyProblem.
        if (regionId.isNullOrEmpty()) list.add(2, FilterType.Locations())

        return list
    }

    companion object {
        /**
         * Stored in the companion object so all instances share one category list, created on
         * first use.
         */
        private val _hospitalCategories: BehaviorSubject<List<FavoriteCategory>> by lazy { BehaviorSubject.create() }
    }
}
