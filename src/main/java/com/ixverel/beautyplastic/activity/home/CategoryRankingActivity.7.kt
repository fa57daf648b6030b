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
import androidx.compose.runtime.getValue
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

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.ExitUntilCollapsedScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.SubCategoriesTabStyle
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionUiState
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingRegionViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingViewModel

import kotlinx.coroutines.launch

class CategoryRankingActivity : ComposeActivity<CategoryRankingViewModel>() {

    companion object {
        fun newInstance(context: Context, category: FavoriteCategory?, type: AppServiceType.Type?): Intent {
            val intent = Intent(context, CategoryRankingActivity::class.java)
            intent.putExtra("category", category)
            // The service type is stored by enum name, and a null type stores a null extra.
            intent.putExtra("service_type", type?.name)
            return intent
        }
    }

    @Composable
    private fun RegionEventListScreen(
        category: FavoriteCategory?,
        region: Region,
        listState: LazyListState
    ) {
        // With no category, nothing is composed. No ViewModel, tracking or lifecycle effects are
        // set up.
        if (category == null) return
        // This is a non-null copy for the initializer lambda to capture.
        val pageCategory = category
        // Keyed by regionId, so each region gets its own ViewModel. The factory runs only when no
        // instance exists for that key, so later category changes don't reach an existing one.
        val regionViewModel: CategoryRankingRegionViewModel = viewModel(
            key = region.regionId,
            factory = viewModelFactory {
                initializer {
                    CategoryRankingRegionViewModel(pageCategory, getServiceType(), region)
                }
            }
        )
        val uiState: CategoryRankingRegionUiState by regionViewModel.uiState.collectAsState()
        val context = LocalContext.current


        val filterController = FilterController(
            object : FilterController.IEventListHeaderViewModel {
                override fun sortEventList(sort: String) {
                    regionViewModel.sortEventList(sort)
                }
            }
        )

        val headerOffsetHeightPx = remember { mutableStateOf(0.dp) }
        val subOffsetHeightPx = remember { mutableStateOf(0.dp) }
        // Remembered without keys, so the connection keeps the first listState and offset states
        // across recompositions. The two offset states are shared with the sub-category bar.
        val scrollConnection = remember { ExitUntilCollapsedScrollConnection(listState, modifiedTopHeightPx = subOffsetHeightPx, offsetHeightPx = headerOffsetHeightPx) }
        val flingFreeScroll = remember { EnterAlwaysScrollConnection() } //맨위 스크롤 시 무적 스크롤 기능

        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollConnection)
                .nestedScroll(flingFreeScroll)
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A category with a null name becomes a tab with an empty title.
            val subCategories = uiState.pageCategory.eventCategories.map { category ->
                SubCategoriesTabItem(category.name ?: "")
            }.toMutableList().apply {
                // This tab goes in at position 0, so each event tab's index is one more than its
                // position in eventCategories. The click handler picks this tab by title, so an
                // event category with the same name would also take this branch.
                add(0, SubCategoriesTabItem("미리결제", titleSuffix = "포인트사용", badgeTextColorType = BadgeColor.TREATMENT_800))
            }

            CollapsingSubCategories(
                items = subCategories,
                style = SubCategoriesTabStyle.CLICK,
                modifier = null,
                top = scrollConnection.modifiedHeightDp,
                topModifiedHeight = headerOffsetHeightPx,
                offsetHeightPx = subOffsetHeightPx,
                onItemClick = { tapCategory, index ->
                    when (tapCategory.title) {
                        "미리결제" -> regionViewModel.reservationEventTogether(context, category, region, this@CategoryRankingActivity)
                        else -> {
                            // Subtract 1 because the prepended tab at position 0 moves every event
                            // category one slot to the right. For example, tapping index 3 opens
                            // eventCategories[2].
                            val event = uiState.pageCategory.eventCategories[index - 1]
                            startActivity(DetailEventListActivity.newRankingListInstance(context, category,
                                uiState.pageCategory, region, event.id))
                        }
                    }
                }
            )

            CollapsingHeaderBox(
                topModifiedHeightPx = flingFreeScroll.modifiedHeightDp
            ) {
                categoryRankingHeader(uiState, filterController, context)
            }

            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = regionViewModel,
                listState = listState,
                emptyView = listOf(
                    EmptyComponent.EmptyIcon(),
                    EmptyComponent.EmptyTitle(com.ixverel.beautyplastic.R.string.no_event_result)
                ),
                dataListState = regionViewModel.dataListState.value
            )
        }

        // send the navigation tracking event for the current service type
        LaunchedEffect(Unit) {
            // Only SURGERY and TREATMENTS send a navigation event. Any other or null type sends
            // nothing. The Unit key means this runs once each time the screen enters composition.
            when (getServiceType()) {
                AppServiceType.Type.SURGERY -> regionViewModel.sendEventTracker.tryEmit(
                    AppTrackingEventManager.navigationEvent(UblNavigation.SURGERY_BODYPARTS_HOME, category, region)
                )
                AppServiceType.Type.TREATMENTS -> regionViewModel.sendEventTracker.tryEmit(
                    AppTrackingEventManager.navigationEvent(UblNavigation.TREATMENTS_BODYPARTS_HOME, category, region)
                )
                else -> return@LaunchedEffect
            }
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()

        //screen side effect
        ScreenSideEffect(regionViewModel) { sideEffect ->
            coroutineScope.launch {
                // Side effects run in a scope tied to this composition, so any still running are
                // cancelled when the screen leaves it.
                sideEffect.handle(lifecycleOwner)
            }
        }

        // This runs on every resume, including the return from the flow started by the prepended
        // tab. Any pending reservation-together event is cancelled.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
            regionViewModel.cancelReservationTogetherEvent(lifecycleOwner)
        }

    }
}
