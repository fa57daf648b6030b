package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.withStarted
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TabContent
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingCommunityViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingViewModel
import com.ixverel.beautyplastic.R
import kotlinx.coroutines.launch

class CategoryRankingActivity : ComposeActivity<CategoryRankingViewModel>() {

    companion object {
        fun newInstance(context: Context, category: FavoriteCategory?, serviceType: AppServiceType.Type?) =
            Intent(context, CategoryRankingActivity::class.java).apply {
                putExtra("category", category)
                // The service type travels as its enum name string. A null type stores a null
                // extra.
                putExtra("service_type", serviceType?.name)
            }
    }

    @Composable
    private fun CommunityScreen(
        category: FavoriteCategory?,
        listState: LazyListState
    ) {
        // A null category renders nothing and returns before any view model is created, so no list
        // loads and no screen view is sent.
        if (category == null) return

        // The factory is only used when no CategoryRankingCommunityViewModel exists yet in the
        // store. After that the existing instance is returned, so a later category or service type
        // has no effect.
        val factory = viewModelFactory {
            initializer {
                CategoryRankingCommunityViewModel(category, getServiceType())
            }
        }

        val viewModel = viewModel<CategoryRankingCommunityViewModel>(factory = factory)

        // This is rebuilt on each recomposition. It only forwards the chosen tab filter to the
        // view model.
        val programPartFilterController =
            FilterController { filter -> viewModel.selectFilter(filter) }
        val state = viewModel.uiState.collectAsState().value
        val context = LocalContext.current

        /* Header Behavior 애니메이션 처리 */
        val headerNestedScrollConnection = remember { EnterAlwaysScrollConnection() }

        /* Bottom Fab Behavior 애니메이션 처리 */
        val bottomFabOffsetY = remember { mutableStateOf(0.dp) }
        // Remembered so the same connection and its offset survive recomposition. BottomFabBox
        // reads the offset the callback writes.
        val fabNestedScrollConnection =
            remember { BottomFabScrollConnection { offset -> bottomFabOffsetY.value = offset } }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(headerNestedScrollConnection)
                .nestedScroll(fabNestedScrollConnection),
            contentAlignment = Alignment.TopStart
        ) {
            /***
             *    Screen Column
             ***/
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(headerNestedScrollConnection)
                    .nestedScroll(fabNestedScrollConnection),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                /***
                 *    Screen Header Div
                 ***/
                CollapsingHeaderBox(
                    height = headerNestedScrollConnection.modifiedHeightDp /* animation */
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // The tab row only appears once the state and its filter list are
                        // non-null. Until then the header holds an empty column.
                        state?.programPartFilters?.let {
                            TabContent(
                                filterController = programPartFilterController,
                                modifier = Modifier.fillMaxWidth(),
                                selectedItemColor = R.color.blue200,
                                items = it,
                                isShowCategoryIcon = false
                            )
                        }
                    }
                }

                /***
                 *    Screen Body Div
                 ***/
                DataListView(
                    modifier = Modifier.fillMaxSize(),
                    viewModel = viewModel,
                    listState = listState,
                    emptyList = listOf(
                        EmptyComponent.EmptyIcon(),
                        EmptyComponent.EmptyTitle(R.string.no_community_list_result_title)
                    ),
                    isListStatePass = viewModel.dataListState.value
                )
            }

            /***
             *    Bottom Fab Button
             ***/
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            ) {
                BottomFabBox(
                    offsetY = bottomFabOffsetY
                ) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(bottom = 20.dp)
                    ) {
                        FabButtonUnitComponent(
                            btnDataList = listOf(
                                FabButton(
                                    onClick = {
                                        viewModel.onClickWritePost(context, this@CategoryRankingActivity)
                                    },
                                    text = resources.getString(R.string.fab_write),
                                    icon = R.drawable.ic_write_sm,
                                    iconPadding = 16.dp
                                )
                            )
                        )
                    }
                }
            }
        }

        // Keyed on Unit, so the screen view is sent once per time this screen enters composition,
        // not on each recomposition. Only SURGERY and TREATMENTS send one; any other type,
        // including null, sends nothing.
        LaunchedEffect(key1 = Unit) {
            when (getServiceType()) {
                AppServiceType.Type.SURGERY -> {
                    viewModel.sendEventTracker.tryEmit {
                        screenView(
                            navigation = UblNavigation.SURGERY_BODYPARTS_HOME,
                            category = category
                        )
                    }
                }

                AppServiceType.Type.TREATMENTS -> {
                    viewModel.sendEventTracker.tryEmit {
                        screenView(
                            navigation = UblNavigation.TREATMENTS_BODYPARTS_HOME,
                            category = category
                        )
                    }
                }

                else -> {}
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        // Each effect waits until the lifecycle is at least STARTED, so it does not run while the
        // activity is stopped.
        ScreenSideEffect(viewModel) { effect ->
            coroutineScope.launch {
                // The scope belongs to this composition. A wait still pending when the screen
                // leaves composition is cancelled and that effect never runs.
                lifecycleOwner.withStarted { effect.invoke() }
            }
        }

        // This runs on every resume but acts only when communityPostResponse is set. It clears the
        // list first, so the reload does not append to old items.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            if (viewModel.communityPostResponse != null) {
                viewModel.resetDataList()
                viewModel.getCategoryDataList()
                // Clearing the response afterwards makes the reload happen once. Without it, every
                // later resume would reset and refetch again.
                viewModel.communityPostResponse = null
            }
        }
    }
}
