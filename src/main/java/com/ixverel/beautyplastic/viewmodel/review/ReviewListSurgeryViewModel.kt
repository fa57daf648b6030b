/*
 * Loads a paged list of surgery reviews for one chosen category, with optional user filters and an
 * optional fixed region. Assigning the current category or the filter list triggers refresh(),
 * which leads to getDataList. getDataList builds the query, cancels any earlier request and
 * appends parsed results. The category list sits in a companion subject, so every instance shares
 * it and it survives after one view model is gone. Call fetchFavoriteCategories first: getDataList
 * does nothing until a category is set.
 */
package com.ixverel.beautyplastic.viewmodel.review

import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates
import rx.Observable
import rx.subjects.BehaviorSubject

class ReviewListSurgeryViewModel(private val regionId: String?, private val regionName: String?) :
    DataListViewModel() {

    /**
     * The in-flight list call, kept so the next getDataList can cancel it before a new page is
     * requested.
     */
    private var lastApi: retrofit2.Call<String>? = null

    /**
     * The setter calls refresh() on every assignment, even when the new list equals the old one,
     * so batch changes into a single assignment.
     */
    var selectedFilters: List<FilterDataV6> by Delegates.observable(listOf()) { _, _, _ ->
        refresh()
    }

    var currentCategory: FavoriteCategory? by Delegates.observable(null) { _, _, _ ->
        refresh()
    }

    /**
     * Emits a lambda rather than sending the event here; the subscriber decides when to run it,
     * and the subject replays the latest lambda to new subscribers.
     */
    val sendEventTracker = BehaviorSubject.create<(() -> Unit)>()

    private val _updateSelectedFilter = BehaviorSubject.create<List<FilterDataV6>>()
    val updateSelectedFilter = _updateSelectedFilter.asObservable()

    /**
     * ContentMoreの背景色を白に変更
     */
    private fun applyContentMoreBackground(dataList: List<Model>): List<Model> {
        // Only the first ContentMore in the list is changed, and it is changed in place; the same
        // list instance is returned.
        dataList.firstOrNull { it is ContentMore }?.let {
            (it as ContentMore).backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.white)
        }
        return dataList
    }

    /**
     * Display names used only for tracking; a filter without a history name yields "" rather than
     * being dropped.
     */
    private val beautyFilters: List<String>
        get() = selectedFilters.filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }
            .map { it.historyName.orEmpty() }

    private val locationFilters: List<String>
        get() = selectedFilters.filter { it.key == FilterDataV6.Key.LOCATIONS }
            .map { it.historyName.orEmpty() }

    private val sortFilter: String
        get() = selectedFilters.firstOrNull { it.key == FilterDataV6.Key.SORT }?.historyName.orEmpty()

    /**
     * Replaces any existing sort filter with the one from the scheme's "sort" query and puts it
     * first. A missing or unknown sort value leaves the filters untouched and causes no refresh.
     */
    fun applyFilterByScheme(scheme: String) {
        if (scheme.isEmpty()) return

        val uri = scheme.toUri()
        val sortQueryParams = uri.getQueryParameter("sort") ?: return
        val sortData = FilterType.Sort.Type.from(sortQueryParams) ?: return
        val sortFilterData = FilterDataV6(FilterDataV6.Key.SORT, sortData.key, sortData.text)
        val otherFilterData = selectedFilters.filterNot { sortFilterData.key == it.key }
        selectedFilters = listOf(sortFilterData) + otherFilterData
    }

    /**
     * Each of the two assignments below triggers its own refresh(); with currentCategory null in
     * the first, getDataList returns early.
     */
    fun clear() {
        _reviewCategories.onNext(emptyList())
        currentCategory = null
        selectedFilters = emptyList()
    }

    /**
     * カテゴリーを取得
     */
    fun fetchFavoriteCategories() {
        // Cached categories are reused across instances. Picking the first one triggers refresh()
        // without a network call.
        val categories = if (_reviewCategories.hasValue()) _reviewCategories.value else emptyList()
        if (categories.isNotEmpty()) {
            currentCategory = categories.firstOrNull()
            return
        }

        val params = hashMapOf<String, Any>("service" to "SURGERY")
        request(
            DataRequestService.api().getUrl(String.format("reviews/meta/categories"), params),
            successHandler = { response ->
                try {
                    val json = JsonParser.parseString(response.body()).asJsonObject
                    val categoriesArray = json.get("categories").asJsonArray
                    val favoriteCategories =
                        categoriesArray.map {
                            GsonUtil.getDateConvertGson()
                                .fromJson(it.toString(), FavoriteCategory::class.java)
                        }
                    // currentCategory is set before the list is published, so its refresh runs
                    // before subscribers see the new categories. A parse error before this point
                    // leaves both unchanged.
                    currentCategory = favoriteCategories.firstOrNull()
                    _reviewCategories.onNext(favoriteCategories)
                } catch (e: Exception) {
                }
            })
    }

    fun filterSelectedValueByCategoryId(): List<FilterDataV6> {
        return selectedFilters.filter { it.matchesCategory(currentCategory) }
    }

    /**
     * Returns null when the scheme has no category_id query.
     */
    fun getCategoryIdByScheme(scheme: String): String? {
        return scheme.toUri().getQueryParameter("category_id")
    }

    companion object {
        private val _reviewCategories by lazy { BehaviorSubject.create<List<FavoriteCategory>>(emptyList()) }
    }

    val reviewCategories: Observable<List<FavoriteCategory>> get() = _reviewCategories.asObservable()

    /**
     * An out-of-range position sets the category to null, and getDataList then stops early.
     */
    fun updateCurrentCategory(position: Int) {
        currentCategory = _reviewCategories.value.getOrNull(position)
    }

    /**
     * レビュー一覧を取得
     */
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // Without a category no request is made and none of the handlers run.
        val category = currentCategory ?: return

        // 前回のリクエストを取り消す
        lastApi?.let { cancelRequest(it) }

        // フィルター値を取得
        val selectedValue = filterSelectedValueByCategoryId()

        // 取得するレビューの種類
        val commonParams = hashMapOf<String, String?>("service" to "SURGERY")

        // ロケーションID
        regionId?.takeIf { it.isNotEmpty() }?.let { commonParams["locations[]"] = regionId }

        // popular・recentカテゴリーではSortのフィルターを除外する
        val params = if (selectedValue.isEmpty()) {
            // With no applicable filters, the query holds only the common parameters.
            hashMapOf<String, String>()
        } else if (category.id in listOf("popular", "recent")) {
            val values = selectedValue.filterNot { it.key == FilterDataV6.Key.SORT }
            values.toParams()
        } else {
            selectedValue.toParams()
        }
        // In the map sum, keys from the filter params override matching common keys.
        val queryMap = ProxyRetrofitQueryMap((commonParams + params).filterNotNull())

        // Precedence: a non-empty next-page link wins, then the category scheme converted to a
        // path, then the default category path. The same query map is attached in every case.
        val nextLink = this.nextLink
        val scheme = category.scheme
        val url = if (!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink, queryMap)
        } else if (!scheme.isNullOrEmpty()) {
            DataRequestService.api().getUrl(scheme.schemeToUrlPath(), queryMap)
        } else {
            DataRequestService.api().getUrl(String.format("reviews/categories/%s", category.id), queryMap)
        }

        // Captured before the request, so later paging state does not change which response counts
        // as the first page.
        val isFirstPage = !hasNextPage()
        lastApi = request(
            url,
            startHandler,
            { response ->
                runCallback(successHandler)
                // 最初のデータがなし場合、EventTrackerを送信する
                if (isFirstPage && dataList.isEmpty()) {
                    // dataList is checked before this response is appended, so the event fires
                    // only when nothing is loaded yet and this is the first page.
                    sendEventTracker.onNext {
                        EventTracker.shared.sendMainReviewTab(
                            type = AppServiceType.Type.SURGERY,
                            category = category,
                            sort = sortFilter,
                            location = locationFilters,
                            beautyProblem = beautyFilters,
                            regionName = regionName,
                            regionId = regionId,
                        )
                    }
                }

                // The success handler runs before the models are appended, so
                // runCallback(successHandler) sees the list without this page.
                appendDataList(applyContentMoreBackground(parseModels(response.body())))
            },
            { response ->
                NetworkErrorHelper.handleError(response)
                runCallback(failureHandler)
            },
            endHandler,
            false,
            !hasNextPage()
        )
    }

    /**
     * Filters that do not match the current category are kept. Filters that match it are replaced
     * by the new list, so each category keeps its own selection.
     */
    fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
        // 変更しない場合は処理不要
        if (selectedFilters == newSelectedFilters) return

        // 現在のカテゴリー以外のフィルタデータ
        val selectedValue = selectedFilters.filterNot { it.matchesCategory(currentCategory) }
        selectedFilters = selectedValue + newSelectedFilters
    }

    /**
     * フィルター
     */
    val filters: List<FilterType>
        get() {
            // popularとrecentのCategory選択時はSortを表示しない
            val sorts = if (currentCategory?.id in listOf("popular", "recent")) {
                listOf()
            } else {
                listOf(
                    FilterType.Sort(
                        listOf(
                            FilterType.Sort.Type.POPULAR,
                            FilterType.Sort.Type.RECENT,
                            FilterType.Sort.Type.MAX_SCORE,
                            FilterType.Sort.Type.MIN_SCORE,
                        )
                    )
                )
            }
            // Null for popular, recent or no category, so the procedure filter is not tied to a
            // category.
            val categoryID = currentCategory?.takeIf { it.id !in listOf("popular","recent") }?.id
            val filters = mutableListOf(
                FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.REVIEW, categoryID, AppServiceType.Type.SURGERY),
                FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA)
            )
            // A fixed region already sets locations[] in the query, so the location filter is
            // offered only when there is no region.
            if (regionId.isNullOrEmpty()) {
                filters += FilterType.Locations()
            }

            filters += FilterType.Price()

            // Sort, when present, comes first, followed by body parts, beauty problem, the
            // optional locations and price.
            return sorts + filters
        }
}
