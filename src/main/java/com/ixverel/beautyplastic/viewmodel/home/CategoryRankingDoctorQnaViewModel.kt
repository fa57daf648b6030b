/*
 * Loads a paged Q&A list for one main category and narrows it by the filters the user picks. The
 * selected filters sit in a StateFlow-backed UI state. subscribeUiState turns each state emission
 * into a refresh. getDataList builds the query from the category id plus those filters, or follows
 * nextLink for later pages. Parsed results get separator lines inserted before they are appended
 * to the list.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.lifecycle.viewModelScope
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class CategoryRankingDoctorQnaViewModel(
    val mainCategory: FavoriteCategory,
    override val serviceType: AppServiceType.Type,
    customBinders: List<DataBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders),
    AppServiceTypeHolder {

    /**
     * The initial state offers two filter types: a beauty-problem filter scoped to this category's
     * id and a doctor-answer filter.
     */
    private val _uiState = MutableStateFlow(
        CategoryRankingDoctorQnaUiState(
            listOf(
                FilterType.BeautyProblem(
                    FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA,
                    categoryId = mainCategory.id
                ),
                FilterType.DoctorAnswer(),
            )
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes late still receives the most recently emitted
     * tracker lambda.
     */
    val sendEventTracker = MutableSharedFlow<() -> Unit>(replay = 1)
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Map plus lets the right side win on a clashing key, so a "category_id" from the filter
        // params would replace the main category's id.
        val params = (hashMapOf(
            "category_id" to mainCategory.id.toString()
        ) + uiState.value.selectedFilters.toParams()).filterNotNull()

        request(
            if (nextLink.isNullOrEmpty()) {
                DataRequestService.api().getUrl(
                    "talks/qna/list-with-shorts",
                    ProxyRetrofitQueryMap(params),
                )
            } else {
                DataRequestService.api().getUrl(nextLink)
            },
            startHandler,
            {
                // The success handler runs before the parsed models are appended.
                runCallback(successHandler)
                appendDataList(parseModels(it.body()))
            },
            {
                NetworkErrorHelper.handleError(it)
                runCallback(failureHandler)
            },
            endHandler,
            false,
            !hasNextPage(),
        )
    }

    // Inserts a separator line after every horizontal section table
    override fun parseModels(jsonString: String?): List<Model> {
        // For example, parsed models [A, Table, B], where Table is a SectionTableHorizontal,
        // become [A, Table, SeparatorLine, B].
        return super.parseModels(jsonString).let {
            val result = mutableListOf<Model>()
            it.forEach { model ->
                result.add(model)
                if (model is SectionTableHorizontal) {
                    result.add(
                        SeparatorLine(
                            separatorHeight = 16,
                            separatorColorId = R.color.white,
                        )
                    )
                }
            }
            result
        }
    }

    fun notifySelectedFilters(selectedFilters: List<FilterDataV6>) {
        // StateFlow drops values equal to the current one, so setting the same filter list again
        // triggers no refresh.
        _uiState.update {
            it.copy(selectedFilters = selectedFilters)
        }
    }

    fun subscribeUiState() {
        // StateFlow emits its current value on collection, so this also loads the first page. Each
        // call adds another collector, so calling it twice doubles every refresh.
        uiState.onEach {
            refresh(
                startHandler = Runnable {
                    // composeRefreshState is true from request start until the end handler resets
                    // it.
                    composeRefreshState.value = true
                },
                endHandler = Runnable {
                    composeRefreshState.value = false
                }
            )
        }.launchIn(viewModelScope)
    }
}
