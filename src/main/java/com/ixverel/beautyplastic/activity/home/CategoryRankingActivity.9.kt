package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabStyle
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewRankingViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingUiState
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingViewModel

class CategoryRankingActivity : ComposeActivity<CategoryRankingViewModel>() {
    companion object {
        fun newInstance(context: Context, category: FavoriteCategory?, type: AppServiceType.Type?): Intent {
            return Intent(context, CategoryRankingActivity::class.java).apply {
                putExtra("category", category)
                // The enum is stored by name so that serviceType can read it back with from.
                putExtra("service_type", type?.name)
            }
        }
    }

    private val category by lazy { intent.getSerializableExtra("category") as? FavoriteCategory }
    /**
     * A missing extra is passed to from as an empty string rather than null.
     */
    private val serviceType by lazy { AppServiceType.Type.from(intent.getStringExtra("service_type").orEmpty()) }

    private val showRegions get() = serviceType == AppServiceType.Type.TREATMENTS

    @Composable
    private fun SubPages(uiState: CategoryRankingUiState, selectedIndex: Int, listStates: List<LazyListState>) {
        // An index outside tabInfo renders nothing. listStates must hold at least as many entries
        // as tabInfo, because it is read at the same index.
        uiState.pageState.tabInfo.getOrNull(selectedIndex)?.let {
            val handled = when (it.id) {
                "event_ranking" -> { EventRankingScreen(uiState.pageState.mainCategory, listStates[selectedIndex]); true }
                "review_ranking" -> { ReviewRankingScreen(uiState.pageState.mainCategory, listStates[selectedIndex]); true }
                "community" -> { CommunityScreen(uiState.pageState.mainCategory, listStates[selectedIndex]); true }
                "event_list" -> { EventListScreen(uiState.pageState.mainCategory, listStates[selectedIndex]); true }
                "review_list" -> { ReviewListScreen(uiState.pageState.mainCategory, listStates[selectedIndex]); true }
                "doctor_qna" -> { DoctorQnaListScreen(uiState.pageState.mainCategory, listStates[selectedIndex]); true }
                else -> false
            }
            // Only the known ids mark a tab as handled. Any other id falls through to the region
            // check below.
            if (!handled) {
                // Tabs with a numeric id are region tabs
                it.id?.let { id ->
                    if (TextUtils.isDigitsOnly(id)) {
                        // The region is built from the tab alone, with the tab's name and numeric
                        // id. Its other fields stay null.
                        val region = Region(it.name, null, null, null, null).apply { this.id = id }
                        RegionEventListScreen(uiState.pageState.mainCategory, region, listStates[selectedIndex])
                    }
                }
            }
        }
    }

    @Composable
    private fun ReviewRankingScreen(category: FavoriteCategory?, listState: LazyListState) {
        // A null category renders nothing and creates no view model.
        category ?: return

        // The factory runs only when no instance exists for this owner. Later recompositions reuse
        // the view model created with the first category and service type.
        val viewModel: CategoryRankingReviewRankingViewModel = viewModel(
            factory = viewModelFactory {
                initializer { CategoryRankingReviewRankingViewModel(category, serviceType) }
            }
        )
        val uiState = viewModel.uiState.collectAsState().value

        val collapsedHeightState = remember { mutableStateOf(0.dp) }
        val collapsedHeightOffsetState = remember { mutableStateOf(0.dp) }

        // The connection is remembered once, so it keeps the first listState and height states
        // even if the arguments change.
        val nestedScrollConnection = remember {
            ExitUntilCollapsedScrollConnection(
                listState = listState,
                heightOffset = collapsedHeightOffsetState,
                collapsedHeightState = collapsedHeightState
            )
        }

        Column(modifier = Modifier.nestedScroll(nestedScrollConnection)) {
            // The sub-category row is hidden only while mid categories exist and none is selected.
            // An empty list or a selected index keeps it shown.
            if (!uiState.pageCategory.let { it.midCategories.isNotEmpty() && it.selectedCategoryIndex == null }) {
                val categories = uiState.pageCategory.midCategories.map { SubCategoriesTabItem(it.name.orEmpty()) }
                CollapsingSubCategories(
                    categories,
                    SubCategoriesTabStyle.SINGLE_SELECT,
                    uiState.pageCategory.selectedCategoryIndex,
                    nestedScrollConnection.modifiedHeightDp,
                    collapsedHeightState,
                    collapsedHeightOffsetState,
                    onCategorySelected = { position -> viewModel.onSubCategoryPosition(uiState, position, category) }
                )
            }

            DataListView(
                Modifier.fillMaxSize(),
                viewModel,
                listState,
                emptyListState =
                    listOf(
                        EmptyComponent.EmptyIcon(),
                        EmptyComponent.EmptyTitle(R.string.no_review_list_result)
                    ),
                dataListState = viewModel.dataListState.value
            )
        }

        // This runs once when the screen enters composition. It reads uiState as it is at that
        // moment, so a sub-category selected later is not sent from here.
        LaunchedEffect(Unit) {
            // Service types other than surgery and treatments send no navigation event.
            val navigation = when (serviceType) {
                AppServiceType.Type.SURGERY -> UblNavigation.SURGERY_BODYPARTS_HOME
                AppServiceType.Type.TREATMENTS -> UblNavigation.TREATMENTS_BODYPARTS_HOME
                else -> return@LaunchedEffect
            }
            val subCategoryName = uiState.pageCategory.selectedCategoryIndex?.let { index ->
                uiState.pageCategory.midCategories.getOrNull(index)?.name
            }
            viewModel.sendEventTracker.tryEmit {
                ReviewRankingNavigationEvent(navigation, category = category, subCategory = subCategoryName)
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        ScreenSideEffect(viewModel) { sideEffect ->
            handleSideEffect(sideEffect, category, lifecycleOwner, coroutineScope)
        }

        // This runs on every resume, not only the first.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            viewModel.onResume(lifecycleOwner)
        }
    }
}
