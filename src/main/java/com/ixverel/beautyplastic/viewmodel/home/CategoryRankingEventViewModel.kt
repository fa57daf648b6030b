/*
 * Loads a ranked content list for a category and keeps the category selection in a state flow.
 * fetchCategoryRankingCategory reads the category tree from the server, finds the main category
 * matching the selected one, and writes its middle categories and a default index into uiState.
 * subscribeUiState collects uiState and calls refresh for each value it receives, so each new
 * state reloads the list through getDataList, which builds its request from that state.
 * updateSelectedCategoryIndex changes only the index, which in turn triggers that reload once
 * subscribeUiState has been called.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.domain.usecase.categoryhome.ContentsViewUseCase
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoryRankingEventViewModel(
    val mainCategory: FavoriteCategory?,
    val serviceType: AppServiceType.Type,
    customBinders: List<DataBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders) {
    /**
     * With replay = 1, a collector that subscribes later still receives the most recently emitted
     * lambda.
     */
    val sendEventTracker = MutableSharedFlow<() -> Unit>(replay = 1)

    private val _uiState = MutableStateFlow(CategoryRankingEventUiState())
    val uiState = _uiState.asStateFlow()

    /***
     * 선택된 mainCategory의 하위 카테고리들을 불러옵니다.
     */
    fun fetchCategoryRankingCategory(selectedCategory: FavoriteCategory?) {
        val queryMap = hashMapOf<String, String?>().apply {
            this["service"] = serviceType.name
        }

        // filterNotNull drops null-valued entries before the map becomes query parameters; only
        // service is set here.
        val callApi = DataRequestService.api().getUrl("home/category/meta/categories", ProxyRetrofitQueryMap(queryMap.filterNotNull()))

        NetworkManager.request(callApi, { response ->
            try {
                val jsonArray = JsonParser.parseString(response.body()).asJsonObject
                    .get("categories").asJsonArray

                val pageCategories = jsonArray.map {
                    GsonUtil.getDateConvertGson().fromJson(it.toString(), FavoriteCategory::class.java)
                }

                // The match compares each page category's eventCategoryId with the selected
                // category's id. When nothing matches, mainCategory is null and midCategories
                // becomes empty.
                val mainCategory = pageCategories.firstOrNull { it.eventCategoryId == selectedCategory?.id }
                val midCategories = mainCategory?.subCategories?.filterNotNull()

                // An index already in the state is kept. Otherwise the first middle category with
                // sub categories is picked: for [A without subs, B with subs] this gives 1. If
                // none has subs, indexOfFirst returns -1 and takeIf turns it into null.
                val defaultSubPageIndex = uiState.value.pageCategory.selectedCategoryIndex
                    ?: midCategories?.indexOfFirst { it.subCategories.isNullOrEmpty().not() }
                        ?.takeIf { it >= 0 }

                // The new state is what the collector in subscribeUiState turns into a refresh.
                _uiState.update {
                    it.copy(pageCategory = it.pageCategory.copy(mainCategory = mainCategory,
                                                                midCategories = midCategories.orEmpty(),
                                                                selectedCategoryIndex = defaultSubPageIndex))
                }
            } catch (e: Exception) {
            }
        })
    }

    override fun getDataList(startHandler: Runnable?,
                             successHandler: Runnable?,
                             failureHandler: Runnable?,
                             endHandler: Runnable?) {
        // Only one of these ids is set on each path, so the first-page query carries either
        // mid_category_id or sub_category_id.
        var mainCategoryId: String? = null
        var midCategoryId: String? = null

        // With no index chosen, the main category id is sent as mid_category_id, and the method
        // returns without a request when there is no main category. Otherwise a valid index is
        // required, and the method returns without a request when it is out of range.
        if (uiState.value.pageCategory.selectedCategoryIndex == null) {
            mainCategoryId = uiState.value.pageCategory.mainCategory?.id ?: return
        } else {
            val selectedIndex = uiState.value.pageCategory.selectedCategoryIndex ?: return
            val selectedCategory = uiState.value.pageCategory.midCategories.getOrNull(selectedIndex)
            midCategoryId = selectedCategory?.id ?: return
        }

        // The first page is built from the category ids, and later pages reuse nextLink as given.
        val callApi =
            if (nextLink.isNullOrEmpty()) {
                DataRequestService.api().getUrl("home/category/rank", ProxyRetrofitQueryMap(hashMapOf<String, String?>().apply {
                    this["mid_category_id"] = mainCategoryId
                    this["sub_category_id"] = midCategoryId
                }.filterNotNull()))
            } else {
                DataRequestService.api().getUrl(nextLink.orEmpty())
            }

        request(callApi, startHandler, { response ->
            runCallback(successHandler)
            appendDataList(parseModels(response.body()))
        }, { errorResponse ->
            runCallback(failureHandler)
            NetworkErrorHelper.handleError(errorResponse, null)
        }, endHandler, false, showLoading = !hasNextPage())
    }

    fun subscribeUiState() {
        // 데이터 초기화
        viewModelScope.launch {
            _uiState.collect {
                // The two handlers set composeRefreshState to true when the refresh starts and
                // back to false when it ends.
                refresh({ composeRefreshState.value = true }, { composeRefreshState.value = false })
            }
        }
    }

    fun updateContentsView(contentsId: String) {
        // ContentsViewUseCase is invoked with the contents id and null as its second argument.
        ContentsViewUseCase()(contentsId, null)
    }

    fun updateSelectedCategoryIndex(selectedIndex: Int) {
        // Setting the index it already holds produces an equal state, which a StateFlow does not
        // emit, so the list is not reloaded.
        _uiState.update {
            it.copy(pageCategory = it.pageCategory.copy(selectedCategoryIndex = selectedIndex))
        }
    }
}
