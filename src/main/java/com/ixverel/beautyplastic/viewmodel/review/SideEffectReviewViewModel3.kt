/*
 * Loads a paged list of side effect reviews, filtered by the screen's current selection.
 * updateFilters stores a new selection and calls refresh, and onLoadCallbacks builds each page
 * request from the stored filters and the next-page link. Each successful response is parsed,
 * spaced and appended to the list, and a failed one goes to NetworkErrorHandler first. UiState
 * only holds whether the guide cover is shown.
 */
package com.ixverel.beautyplastic.viewmodel.review

import app.ui.CollectionUtils
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.FilterQueryUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.Response

/**
 * 副作用评价列表 ViewModel
 * 负责处理副作用评价列表的数据请求、分页、筛选逻辑
 */
class SideEffectReviewViewModel3 : DataListViewModel() {

    val filterTypes: List<FilterType> = listOf(
        FilterType.BodyPartsProcedure(FilterType.BodyPartsProcedure.Type.SIDE_EFFECT_REVIEW)
    )

    /**
     * The default reads the never-show preference each time a UiState is built, so a later
     * UiState() reflects the flag's value at that moment.
     */
    data class UiState(
        val isGuideShow: Boolean = !PreferencesHelper.isNeverShowSideEffectCover()
        )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // 筛选条件存储
    // Null until the screen hands over its first selection, which then loads the first page.
    private var filters: List<FilterDataV6>? = null


    private fun handleLoadSuccess(
        onLoadSuccess: Runnable?,
        response: Response<String>
    ) {
        // The success callback runs before the new page is appended.
        runCallback(onLoadSuccess)
        appendData(makeSpaceDataList(parseJson(response.body())))
    }

    private fun handleLoadFailure(
        onLoadFailure: Runnable?,
        response: Response<String>
    ) {
        // The error handler sees the response before the caller's failure callback runs.
        NetworkErrorHandler.handleResponseError(response)
        runCallback(onLoadFailure)
    }


    override fun showLoading() {
        boolState.value = true
    }
    override fun hideLoading() {
        boolState.value = false
    }

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // 构建查询参数（Key 为接口参数名）
        // 将含 _re 的 sub_categories 筛选项去掉后缀后放入 SURGERY_RE 参数中
        val (subCategoryItems, otherItems) = filters.orEmpty().partition { f ->
            val hc = f.value as? com.ixverel.beautyplastic.model.content.category.FavoriteCategory.HierarchyCategory
            // Hierarchy categories are matched by their first id, and any other value by its
            // string form.
            val value = hc?.getFirstId() ?: f.value.toString()
            // For example, a SUB_CATEGORIES value "12_re" is split off, while "12", or "12_re"
            // under another key, stays in otherItems.
            f.key == com.ixverel.beautyplastic.view.dialog.FilterDataV6.Key.SUB_CATEGORIES && value.contains("_re")
        }

        val queryMap = ProxyRetrofitQueryMap(buildMap<String, Any> {
            putAll(CollectionUtils.removeNullValues(FilterQueryUtils.buildQueryMap(otherItems)))
            if (subCategoryItems.isNotEmpty()) {
                val key = com.ixverel.beautyplastic.view.dialog.FilterDataV6.Key.SURGERY_RE.fieldName
                val values = subCategoryItems.map { f ->
                    val hc = f.value as? com.ixverel.beautyplastic.model.content.category.FavoriteCategory.HierarchyCategory
                    val value = hc?.getFirstId() ?: f.value.toString()
                    value.removeSuffix("_re")
                }
                // For example, "12_re" and "30_re" become one SURGERY_RE entry holding the list
                // ["12", "30"], not separate keys.
                put(key, values)
            }
        })
        // With no next-page link the base path is requested, and otherwise the link itself, with
        // the same query map either way.
        val link = nextPageLink
        request(
            ServerUrlConfig.apiService.getUrlWithParams(
                if(link.isNullOrEmpty()) "side_effect_reviews" else link,
                queryMap
            ),
            startHandler,
            {handleLoadSuccess(successHandler,it)},
            {handleLoadFailure(failureHandler,it)},
            endHandler,
            showLoading = !hasNextPage()
            )
            }

    fun updateUiState(uiState: UiState) {
        _uiState.value = uiState
    }

    /**
     * 更新筛选条件
     * @param newFilters 新的筛选条件
     */
    fun updateFilters(newFilters: List<FilterDataV6>) {
        // Lists compare element by element, so the same selection never reloads. Because filters
        // starts null, the first call always refreshes, even with an empty list.
        if(this.filters == newFilters) { return }
        this.filters = newFilters
        // The two lambdas toggle boolState around the refresh.
        this.refresh({showLoading()}, {hideLoading()})
    }
}
