/*
 * Drives a paged event list for one category, keeping category and filter state in a single
 * StateFlow. The init block seeds the filter list, while fetchEventCategory and
 * fetchExhibitionFilters fill in the category tree and the exhibition filters from two meta
 * endpoints. Either fetch keeps the previous state when its response cannot be parsed.
 * notifySelectedFilters stores the user's choices in that same state, and getDataList turns them
 * into query parameters. After subscribeUiState is called, each collected state value triggers
 * refresh, so a filter or category change reloads the list.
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
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoryRankingEventListViewModel(
    val mainCategory: FavoriteCategory?,
    val serviceType: AppServiceType.Type,
    customBinders: List<DataBinder<out Model>> = emptyList(),
) : DataListViewModel(customBinders) {

    private val _uiState = MutableStateFlow(CategoryRankingEventListUiState())
    val uiState: StateFlow<CategoryRankingEventListUiState> = _uiState.asStateFlow()

    /**
     * Reads the current snapshot, so getDataList uses whatever notifySelectedFilters last stored.
     */
    private fun getSelectedFilters() = uiState.value.pageFilter.selectedFilters

    /**
     * Builds a fresh list of four base filters on every call; the beauty-problem filter is scoped
     * to the constructor's mainCategory id, which may be null.
     */
    private fun getFilters() = listOf(
        FilterType.Sort(
            listOf(
                FilterType.Sort.Type.POPULAR,
                FilterType.Sort.Type.RECENT,
                FilterType.Sort.Type.MAX_SCORE,
                FilterType.Sort.Type.REVIEW_COUNT,
                FilterType.Sort.Type.LOW_PRICE,
                FilterType.Sort.Type.HIGH_PRICE
            )
        ),
        FilterType.BeautyProblem(
            FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA,
            mainCategory?.id
        ),
        FilterType.Locations(),
        FilterType.Price()
    )

    init {
        // update applies the copy against the latest value, so concurrent writers keep each
        // other's fields.
        _uiState.update {
            it.copy(
                pageFilter = it.pageFilter.copy(
                    allFilters = getFilters()
                )
            )
        }
    }

    /**
     * Matches on the argument, not on the constructor property of the same name.
     */
    fun fetchEventCategory(mainCategory : FavoriteCategory?) {
        val params = hashMapOf("service" to "SURGERY")

        request(
            DataRequestService.api().getUrl("events/meta/categories", ProxyRetrofitQueryMap(params.filterNotNull())),
            successHandler = { response ->
                try {
                    // A missing key or a wrong JSON type throws here and lands in the catch,
                    // leaving the state unchanged.
                    val categories = JsonParser.parseString(response.body())
                        .asJsonObject["categories"]
                        .asJsonArray
                        .map {
                            GsonUtil.getDateConvertGson().fromJson(it, FavoriteCategory::class.java)
                        }

                    // With a null argument this matches the first category whose id is null, if
                    // there is one; no match leaves mainCategory null and midCategories empty.
                    val mainCategoryItem =
                        categories.firstOrNull { it.id == mainCategory?.id }

                    // Null entries are dropped, and a null list becomes empty further down.
                    val subCategories =
                        mainCategoryItem?.subCategories?.filterNotNull()

                    _uiState.update {
                        it.copy(
                            pageCategory = it.pageCategory.copy(
                                mainCategory = mainCategoryItem,
                                midCategories = subCategories ?: emptyList()
                            )
                        )
                    }
                } catch (e: Exception) {
                    // malformed responses are ignored
                }
            },
            showLoading = false,
        )
    }

    fun fetchExhibitionFilters() {
        val params = hashMapOf(
            "is_prepayment" to false,
            "service" to AppServiceType.Type.TREATMENTS.toString()
        )

        request(
            DataRequestService.api().getUrl("/events/meta/crm-exhibitions", ProxyRetrofitQueryMap(params.filterNotNull())),
            successHandler = { response ->
                try {
                    val exhibitionFilters = JsonParser.parseString(response.body())
                        .asJsonObject["exhibitions"]
                        .asJsonArray
                        .map {
                            FilterType.Exhibition(
                                id = it.asJsonObject["id"].asString,
                                name = it.asJsonObject["name"].asString
                            )
                        }

                    // Rebuilds allFilters from getFilters rather than appending to the current
                    // list, so repeated calls don't stack exhibitions: four base filters plus
                    // three exhibitions gives seven every time.
                    _uiState.update {
                        it.copy(
                            pageFilter = it.pageFilter.copy(
                                allFilters = getFilters() + exhibitionFilters
                            )
                        )
                    }
                } catch (e: Exception) {
                    // malformed responses are ignored
                }
            },
            showLoading = false,
        )

    }

    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        // Merges the fixed service key with the parameters derived from the selected filters.
        val params = ProxyRetrofitQueryMap(
            hashMapOf(
                "service" to "SURGERY",
            ).filterNotNull() + getSelectedFilters().toParams()
        )
        // When hasNextPage() is true the stored nextLink is requested with the same params;
        // otherwise the first page comes from the category path, and only that request passes
        // showLoading as true.
        request(
            if (hasNextPage()) DataRequestService.api().getUrl(nextLink, params)
            else DataRequestService.api()
                .getUrl("events/categories/${mainCategory?.id}", params),

            startHandler,
            successHandler = { response ->
                runCallback(successHandler)
                appendDataList(
                    parseModels(response.body())
                )
            },
            failureHandler = { response ->
                runCallback(failureHandler)
                NetworkErrorHelper.handleError(response, null)
            },
            endHandler,
            false,
            showLoading = !hasNextPage()
        )
    }

    /**
     * A changed selectedFilters produces a new state value, which the collector in
     * subscribeUiState turns into a refresh.
     */
    fun notifySelectedFilters(selectedFilters: List<FilterDataV6>) {
        _uiState.update {
            it.copy(
                pageFilter = it.pageFilter.copy(
                    selectedFilters = selectedFilters
                )
            )
        }
    }

    fun subscribeUiState() {
        viewModelScope.launch {
            // StateFlow delivers the current value to a new collector immediately, so a refresh
            // also runs right after subscribing; the two lambdas set composeRefreshState to true
            // and to false.
            _uiState.collect {
                refresh(
                    { composeRefreshState.value = true },
                    { composeRefreshState.value = false },
                )
            }
        }
    }

    /**
     * Creates a new ContentsViewUseCase on each call and invokes it with the id and a null second
     * argument.
     */
    fun updateContentsView(contentsId: String) {
        ContentsViewUseCase()(contentsId, null)
    }
}
