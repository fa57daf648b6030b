package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.BottomFabBox
import com.ixverel.beautyplastic.compose.component._etc.BottomFabScrollConnection
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.unit.FabButton
import com.ixverel.beautyplastic.compose.component.unit.FabButtonUnitComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.ScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingDoctorQnaViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingViewModel

class CategoryRankingActivity : ComposeActivity<CategoryRankingViewModel>() {

    companion object {
        /**
         * The service type is stored by its enum name, or null when none is given.
         */
        fun newInstance(context: Context, category: FavoriteCategory?, serviceType: AppServiceType.Type?): Intent =
            Intent(context, CategoryRankingActivity::class.java)
                .putExtra("category", category)
                .putExtra("service_type", serviceType?.name)
    }

    // Doctor Q&A list with a collapsing header and a bottom ask button.
    @Composable
    private fun DoctorQnaListScreen(
        category: FavoriteCategory?,
        listState: LazyListState,
    ) {
        // With no category the screen composes nothing, and no view model or tracking event is
        // created.
        if (category == null) return
        val viewModel: CategoryRankingDoctorQnaViewModel = viewModel(
            factory = viewModelFactory {
                // The factory runs only when no view model is yet stored for this owner, so the
                // category and service type are fixed at first composition; later changes don't
                // rebuild it.
                initializer { CategoryRankingDoctorQnaViewModel(category, getServiceType()) }
            }
        )
        val filterController = FilterController { viewModel.onFilterChanged() }
        val content = viewModel.uiState.collectAsState().value

        val context = LocalContext.current
        // The scroll connections and the FAB offset are remembered, so the header collapse and FAB
        // position survive recomposition.
        val enterAlwaysScrollConnection = remember { EnterAlwaysScrollConnection() }
        val fabOffset = remember { mutableStateOf(0.dp) }
        // The scroll connection writes the FAB offset here, and BottomFabBox reads it to slide the
        // button as the list scrolls.
        val bottomFabScrollConnection = remember { BottomFabScrollConnection { fabOffset.value = it } }

        Box(
            modifier = Modifier.fillMaxSize()
                .nestedScroll(enterAlwaysScrollConnection)
                .nestedScroll(bottomFabScrollConnection),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
                    .nestedScroll(enterAlwaysScrollConnection)
                    .nestedScroll(bottomFabScrollConnection)
            ) {
                // The header height comes from the connection, so it shrinks and returns with list
                // scrolling.
                CollapsingHeaderBox(enterAlwaysScrollConnection.modifiedHeightDp) {
                    DoctorQnaHeader(content, filterController, context)
                }
                DataListView(
                    Modifier.fillMaxSize(),
                    viewModel,
                    listState,
                    emptyItems = listOf(
                        EmptyComponent.EmptyIcon(),
                        EmptyComponent.EmptyTitle(R.string.no_doctor_qna_list_result_title)
                    ),
                    dataListState = viewModel.dataListState.value
                )
            }
            // Placed after the Column inside the outer Box, so the FAB draws over the bottom of
            // the list.
            Box(modifier = Modifier.align(Alignment.BottomCenter), contentAlignment = Alignment.TopStart) {
                BottomFabBox(fabOffset) {
                    Box(modifier = Modifier.wrapContentSize().padding(bottom = 20.dp)) {
                        FabButtonUnitComponent(
                            list = listOf(
                                FabButton(
                                    itemTitle = resources.getString(R.string.doctor_qna_ask_in_five_seconds),
                                    iconResource = R.drawable.ic_qna,
                                    verticalPadding = 16.dp,
                                    function = DoctorQnaFabAction(context),
                                )
                            )
                        )
                    }
                }
            }
        }
        // Keyed on Unit, so the event fires once when this screen enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) {
            // Only SURGERY and TREATMENTS send a navigation event; any other type, or a null
            // service type, skips tracking.
            val naviType = when (getServiceType()) {
                AppServiceType.Type.SURGERY -> UblNavigation.SURGERY_BODYPARTS_HOME
                AppServiceType.Type.TREATMENTS -> UblNavigation.TREATMENTS_BODYPARTS_HOME
                else -> return@LaunchedEffect
            }
            // tryEmit is used because the call must not wait; if the event can't be taken right
            // away, it is not sent.
            viewModel.sendEventTracker.tryEmit(DoctorQnaNavigationEvent(naviType, category))
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()
        ScreenSideEffect(
            viewModel = viewModel,
            action = DoctorQnaSideEffect(lifecycleOwner, coroutineScope),
        )
        // Runs on every ON_RESUME, including a return from a screen opened by the FAB.
        LifecycleEventEffect(
            Lifecycle.Event.ON_RESUME,
            action = DoctorQnaLifecycleEffect(lifecycleOwner, viewModel)
        )
    }
}
