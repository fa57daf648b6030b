/*
 * Loads a paged review ranking for one category and keeps the category choice in a StateFlow that
 * drives reloading. fetchCategoryRankingCategory fetches category metadata for this service type,
 * finds the main category whose eventCategoryId matches the given model's id, and stores its mid
 * categories with a selected index. subscribeUiState collects that state and calls the inherited
 * refresh on each emission. getDataList builds the request from the selected mid category, falling
 * back to the main category, and follows nextLink for later pages. Until a main category or valid
 * selection is stored, getDataList returns without sending a request.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.extension.filterNotNull
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.domain.usecase.categoryhome.ContentsViewUseCase
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Response

class CategoryRankingReviewRankingViewModel(
    val mainCategory: FavoriteCategory,
    override val serviceType: AppServiceType.Type,
    customBinders: List<DataBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders), AppServiceTypeHolder {

    private val _uiState = MutableStateFlow(CategoryRankingReviewRankingUiState())
    val uiState: StateFlow<CategoryRankingReviewRankingUiState> = _uiState.asStateFlow()

    /**
     * With a replay of 1 and no extra buffer, a new collector still receives the most recently
     * emitted lambda.
     */
    val sendEventTracker = MutableSharedFlow<(() -> Unit)>(1, 0)

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // With no selection yet, the main category is used; otherwise the selected mid category.
        val categoryId = if (_uiState.value.pageCategory.selectedCategoryIndex == null
        ) {
            // This is null until fetchCategoryRankingCategory has stored a main category, so the
            // early return skips the request.
            _uiState.value.pageCategory.mainCategory?.id
        } else {
            _uiState.value.pageCategory.selectedCategoryIndex?.let {
                // getOrNull guards a stale index: index 3 with only two mid categories gives null,
                // and no request is sent.
                _uiState.value.pageCategory.midCategories.getOrNull(it)?.id
            }
        } ?: return
        // A non-empty nextLink means a later page is being loaded, so its link is used as is
        // instead of the category path.
        val url = if (!nextLink.isNullOrEmpty()) {
            DataRequestService.api().getUrl(nextLink)
        } else {

            // For category id 12 the path becomes "home/categories/12/review/ranking".
            DataRequestService.api().getUrl(
                buildString {
                    append("home")
                    append("/categories/")
                    append(categoryId)
                    append("/review/ranking")
                }
            )
        }

        request(url, startHandler, { response: Response<String> ->
            runCallback(successHandler)
            // The success handler runs before the parsed models are appended to the list.
            appendDataList(parseModels(response.body()))
        }, { response: Response<String> ->
            NetworkErrorHelper.handleError(response)
            runCallback(failureHandler)
        }, endHandler, false, !hasNextPage())
    }

    fun subscribeUiState() {
        viewModelScope.launch {
            // StateFlow delivers its current value at once and then each change that is not equal
            // to the last one. This means every new selection reloads the list, with
            // composeRefreshState set to true at the start of the reload and to false at its end.
            _uiState.collect {
                refresh(
                    { composeRefreshState.value = true },
                    { composeRefreshState.value = false }
                )
            }
        }
    }

    fun fetchCategoryRankingCategory(model: FavoriteCategory?) {
        val query = hashMapOf("service" to serviceType.name)
        val url = DataRequestService.api().getUrl("home/category/meta/categories", ProxyRetrofitQueryMap(query.filterNotNull()))
        NetworkManager.request(url) { response: Response<String> ->
            try {
                // The body must be an object holding a "categories" array; any parse error is
                // caught and leaves the state unchanged.
                val categoriesJson = JsonParser.parseString(response.body()).asJsonObject
                    .get("categories").asJsonArray
                val categories: List<FavoriteCategory> = categoriesJson.map {
                    GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java)
                }

                // When model is null, only a category whose eventCategoryId is also null can
                // match.
                val mainCategory = categories.firstOrNull { it.eventCategoryId == model?.id }
                val midCategories = mainCategory?.subCategories?.filterNotNull()

                // Keep the current selection, else pick the first mid category that has subcategories.
                val selectedCategoryIndex = uiState.value.pageCategory.selectedCategoryIndex
                    ?: midCategories?.indexOfFirst { !it.subCategories.isNullOrEmpty() }
                        ?.takeIf { it >= 0 }

                // All three fields change in one update, so collectors see a single emission and
                // one reload.
                _uiState.update {
                    it.copy(
                        pageCategory = it.pageCategory.copy(
                            mainCategory = mainCategory,
                            midCategories = midCategories ?: emptyList(),
                            selectedCategoryIndex = selectedCategoryIndex
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The index is not checked here; if it is out of range, getDataList finds no category and
     * sends no request.
     */
    fun updateSelectedCategoryIndex(index: Int) {
        _uiState.update { state ->
            state.copy(
                pageCategory = state.pageCategory.copy(selectedCategoryIndex = index)
            )
        }
    }

    fun updateContentsView(contentsId: String) {
        ContentsViewUseCase().invoke(contentsId, null)
    }
}
