package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingViewModel

class CategoryRankingActivity : ComposeActivity<CategoryRankingViewModel>() {
    companion object {
        fun newInstance(context: Context, category: FavoriteCategory?, type: AppServiceType.Type?) =
            Intent(context, CategoryRankingActivity::class.java).apply {
                putExtra("category", category)
                // The service type travels as its enum name string, so the reader must map it back
                // by name; a null type stores a null string.
                putExtra("service_type", type?.name)
            }
    }

    @Composable
    private fun ReviewListScreen(
        aesthetic: FavoriteCategory?, listState: LazyListState
    ) {
        // With no category nothing is composed: no ViewModel is created and no entry event is
        // tracked.
        aesthetic ?: return

        // 评论列表ViewModel初始化
        val viewModel = viewModel<CategoryRankingReviewViewModel>(
            factory = viewModelFactory {
                initializer {
                    // The initializer runs only when the store has no ViewModel of this type yet,
                    // so the first category passed in stays bound to it even if a later one
                    // differs.
                    ReviewListScreenPageViewModel(aesthetic, activity = this@CategoryRankingActivity)
                }
            })

        val filter =
            FilterController(ReviewListScreenFilterController(viewModel = viewModel))

        val screenState = viewModel.uiState.collectAsState().value

        val context = LocalContext.current

        // Remembered so the header's collapse offset survives recomposition.
        val connection = remember {
            EnterAlwaysScrollConnection()
        }

        val modifier = Modifier
            .fillMaxSize()
            .nestedScroll(connection = connection)

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header height follows the scroll connection, so list scrolling collapses the
            // header and any upward scroll re-expands it.
            CollapsingHeaderBox(connection.modifiedHeightDp) {
                ReviewListScreenHeader(state = screenState, filter = filter, context = context)
            }

            // 评论数据列表
            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                listState = listState,
                emptyStateList = listOf(
                    EmptyComponent.EmptyIcon(), EmptyComponent.EmptyTitle(R.string.no_review_list_result)
                ),
                dataListState = viewModel.dataListState.value
            )
        }

        // 进入页面事件埋点
        LaunchedEffect(key1 = Unit) {
            // Keyed on Unit, this runs once per entry into composition, not on recomposition.
            var navigationModel: UblNavigation? = null

            // 根据当前服务类型进行事件埋点
            when (serviceType) {
                AppServiceType.Type.TREATMENTS -> navigationModel = UblNavigation.TREATMENTS_BODYPARTS_HOME
                AppServiceType.Type.SURGERY -> navigationModel = UblNavigation.SURGERY_BODYPARTS_HOME
                else -> {
                }
            }

            // Service types other than treatments and surgery send no entry event.
            if (navigationModel != null) {
                // tryEmit does not suspend; its Boolean result is ignored, so an event it cannot
                // accept is not retried.
                viewModel.sendEventTracker.tryEmit(
                    ReviewListScreenEvent(navId = navigationModel, category = aesthetic)
                )
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        viewModel.ScreenSideEffect(
            sideEffect = ReviewListScreenSideEffect(
                lifecycleOwner = lifecycleOwner,
                coroutineScope = coroutineScope
            )
        )

        // 页面恢复时回调
        LifecycleEventEffect(
            Lifecycle.Event.ON_RESUME,
            onEvent = ReviewListScreenLifecycle(lifecycleOwner, viewModel)
        )
    }
}
