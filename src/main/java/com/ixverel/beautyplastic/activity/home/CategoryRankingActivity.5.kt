package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabStyle
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListUiState
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventListViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingViewModel

class CategoryRankingActivity : ComposeActivity<CategoryRankingViewModel>() {

    companion object {
        fun newInstance(
            context: Context,
            category: FavoriteCategory?,
            serviceType: AppServiceType.Type?
        ) : Intent {
            val intent = Intent(context, CategoryRankingActivity::class.java)
            intent.putExtra("category", category)
            // The enum is passed by name, and a null serviceType leaves the extra as null.
            intent.putExtra("service_type", serviceType?.name)
            return intent
        }
    }

    /**
     * Event list of the given category, with collapsing sub-category tabs and filters above it.
     */
    @Composable
    private fun EventListScreen(
        category: FavoriteCategory?,
        listState: LazyListState,
    ) {
        // With no category nothing is drawn, and the view model and refresh side effect below are
        // never created.
        if (category == null) return

        // The factory runs only when no CategoryRankingEventListViewModel exists yet for this
        // owner, so the category captured at first creation stays in use even if a different
        // category is passed later.
        val viewModel: CategoryRankingEventListViewModel = viewModel(
            factory = viewModelFactory {
                initializer { CategoryRankingEventListViewModel(application, category) }
            }
        )
        val uiState: CategoryRankingEventListUiState = viewModel.uiState.collectAsState().value

        // Both heights start at 0.dp until the tabs are measured; the tabs fill these in and the
        // scroll connection reads them.
        val measuredSubcategoryTabHeightState = remember { mutableStateOf(0.dp) }
        val settledSubcategoryTabHeightState = remember { mutableStateOf(0.dp) }

        // Remembered without keys, so the connection keeps the first listState and the two height
        // states; both states must stay the same remembered instances the tabs write to.
        val nestedScrollConnection = remember {
            ExitUntilCollapsedScrollConnection(
                listState,
                settledSubcategoryTabHeightState,
                measuredHeightState = measuredSubcategoryTabHeightState
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.nestedScroll(nestedScrollConnection)
        ) {
            val context = LocalContext.current

            CollapsingSubCategories(
                items = uiState.pageCategory.midCategories.map { SubCategoriesTabItem(it.name ?: "") },
                style = SubCategoriesTabStyle.CLICK,
                initialSelectedIndex = null,
                modifiedHeightDpValue = nestedScrollConnection.modifiedHeightDp,
                measuredHeightState = measuredSubcategoryTabHeightState,
                settledHeightState = settledSubcategoryTabHeightState,
                onItemSelected = { newIndex ->
                    startActivity(
                        newInstance(
                            context,
                            uiState.pageCategory.midCategories.getOrNull(newIndex) ?: category,
                            null
                        )
                    )
                }
            )

            val filterController = FilterController(viewModel::onFilterSelected)
            FiltersTabItemComponent(
                uiState.pageFilter.allFilters,
                uiState.pageFilter.selectedFilters,
                { entry ->
                    filterController.setFilterCategory(context, uiState.pageFilter.selectedFilters, entry)
                }
            )

            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                state = listState,
                emptyComponents = listOf(
                    EmptyComponent.EmptyIcon(),
                    EmptyComponent.EmptyTitle(R.string.no_event_result)
                ),
                dataListState = viewModel.dataListState.value
            )
        }

        ScreenSideEffect(viewModel) { it.refresh(category) }
    }

}
