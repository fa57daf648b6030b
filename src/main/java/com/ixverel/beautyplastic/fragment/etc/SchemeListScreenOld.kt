/*
 * Draws a list screen in Compose from SchemeListComposeViewModel's uiState, from top to bottom:
 * category tabs, a filter tab row that collapses as the list scrolls, the data list with its empty
 * state, and a scroll-to-top button. Filter choices go through a FilterController into
 * model.setFilters, and sendSortEvent then reports sort choices to EventTracker by content type.
 * Side effects keep the view model's subscriptions running, follow the floating button's
 * visibility through an Rx subscription, and on each resume run the first pending tracker event.
 */
package com.ixverel.beautyplastic.fragment.etc

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.ComposeFragment
import com.ixverel.beautyplastic.user_tracking.AmplitudeSender
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListComposeViewModel
import kotlin.reflect.KClass
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItemComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.compose.list.ScrollTopButton
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.custom.FloatingButtonHelper
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import rx.subscriptions.CompositeSubscription

@Composable
fun SchemeListScreen(
    model: SchemeListComposeViewModel = viewModel(),
    function: (() -> Unit)? = null,
) {
    val uiState by model.uiState.collectAsState()
    var floatingButtonVisible by remember { mutableStateOf(false) }
    // This one flag decides both whether the column passes its scroll to the collapse connection
    // and whether the filter row is drawn, so the header can only collapse when a filter row
    // exists.
    val hasFilters = uiState.pageFilter.allFilters.isNotEmpty()
    val connection = remember { EnterAlwaysScrollConnection() }
    val listState: LazyListState = rememberLazyListState()
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    // Keyed on model, so the controller and its listener are rebuilt only when the view model
    // instance changes. Applying filters first stores them in the model, then reports a sort
    // choice if there is one.
    val controller = remember(model) { FilterController (
        selectedFiltersListener = { appliedFilters ->
            model.setFilters(appliedFilters)
            sendSortEvent(model, appliedFilters)
        }
    ) }

    Column (
        modifier = Modifier
            .then(other = Modifier.background(color = if (model.isAskMemoScheme) MaterialTheme.babiColorScheme.containerCommon3 else MaterialTheme.babiColorScheme.containerCommon1))
            .then(
                if (hasFilters) {
                    // The connection receives the list's scroll deltas and turns them into
                    // modifiedHeightDp, the height CollapsingHeaderBox gives the filter header.
                    Modifier.nestedScroll(connection)
                } else Modifier
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /// Category Tab
        uiState.pageCategory.categories.mapNotNull { it.name }.map {
            // Categories with a null name are dropped before tabs are built, so they get no tab.
            TextTabItem(text = it, checkedColor = MaterialTheme.babiColorScheme.labelPlasticSurgery9)
        }.apply {
            if (isNotEmpty())
                // The tab row is drawn only when at least one category has a name.
                TextTabItemComponent(
                    tabs = this,
                    selectedIndex = uiState.pageCategory.indexOfCurrentCategory(),
                    onTabClick = { model.selectCategory(it) }
                )
        }
        /// Filter Tab
        if (hasFilters) {
            // pageFilter becomes the receiver, so allFilters and selectedFilters below are its
            // lists. The same selected list is passed as both the full and the visible selection.
            uiState.run { pageFilter }.apply {
                CollapsingHeaderBox(connection.modifiedHeightDp, listState) {
                    FiltersTabItemComponent(
                        tabs = allFilters,
                        selectedFilters = selectedFilters,
                        onTabClick = { _, filter ->
                            controller.clickFilter(
                                context = context,
                                filterType = filter,
                                allFilters = allFilters,
                                allSelectedFilters = selectedFilters,
                                visibleSelectedFilters = selectedFilters,
                            )
                        }
                    )
                }
                // Keyed on Unit, so both listeners are registered once each time this block enters
                // composition. They only write model.loaded: a tap on a Sort, Exhibition,
                // PrepaymentEventSort or PrepaymentExhibition tab sets it to true, and a tap on
                // any other filter type sets it to false.
                LaunchedEffect(Unit) {
                    controller.setOnFilterTypeClickListener { filterType ->
                        model.loaded = (filterType is FilterType.Sort
                                || filterType is FilterType.Exhibition
                                || filterType is FilterType.PrepaymentEventSort
                                || filterType is FilterType.PrepaymentExhibition
                        )
                    }
                    // After the bottom sheet changes filters, loaded becomes true if any changed
                    // entry is keyed LOCATIONS or BEAUTY_PROBLEM. For example, a change to the
                    // sort alone sets it to false.
                    controller.setChangedFiltersBottomSheet {
                        model.loaded = (it.any { data ->
                            data.key == FilterDataV6.Key.LOCATIONS
                                    || data.key == FilterDataV6.Key.BEAUTY_PROBLEM
                        })
                    }
                }
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ){
            DataListView(
                modifier = Modifier
                    .fillMaxSize(),
                model = model,
                lazyListState = listState,
                composeRefreshState = model.composeRefreshState,
                dataListState = model.dataListState.value,
                emptyItems = uiState.pageState.schemeListEmpty.run {
                    // The empty state always has an icon and a title, with "" as the title when
                    // there is none. A subtitle and a button are added only for non-empty text.
                    // For example, an empty message and a null buttonText give just the icon and
                    // the title.
                    mutableListOf<EmptyComponent>().apply {
                        add(
                            EmptyComponent.EmptyIcon()
                        )

                        add(
                            EmptyComponent.EmptyTitle(
                                0,
                                titleStr = this@run.title ?: ""
                            )
                        )

                        if (this@run.message?.isNotEmpty() == true) {
                            add(
                                EmptyComponent.EmptySubTitle(
                                    0,
                                    subTitleStr = this@run.message
                                )
                            )
                        }

                        if (this@run.buttonText?.isNotEmpty() == true) {
                            add(
                                EmptyComponent.EmptyActionButton(
                                    text = this@run.buttonText.orEmpty(),
                                    onClick = {
                                        function?.invoke()
                                        if (this@run.buttonScheme?.isNotEmpty() == true) {
                                            // On a tap, the optional callback runs first, then the
                                            // scheme is pushed if it is non-empty, then the
                                            // activity is finished if isFinishPage is set. uiState
                                            // here is the value from the composition that built
                                            // this button.
                                            SchemeHandler.push(scheme = this@run.buttonScheme)
                                        }
                                        if (uiState.pageState.isFinishPage) {
                                            (context as? Activity)?.finish()
                                        }
                                    }
                                )
                            )
                        }
                    }
                },
                refreshable = true,
            )

            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd),
                contentAlignment = Alignment.TopStart
            ) {
                // The button sits 112dp up while a floating button is shown, so the two do not
                // overlap, and 20dp up otherwise.
                val bottomPadding = if (floatingButtonVisible) 112.dp else 20.dp
                val modifier = Modifier
                    .padding(end = 14.dp, bottom = bottomPadding)

                // Besides the button's own onClick handling, a tap sets the header height request
                // to the largest value, so the filter header does not stay collapsed after the
                // jump.
                ScrollTopButton(
                    listState = listState,
                    modifier = modifier,
                    onClick = { connection.modifiedHeightDp.value = Int.MAX_VALUE.dp },
                )
            }

            // Subscribes when this effect enters composition and clears the subscription when it
            // leaves, so floatingButtonVisible stops being written after the screen is gone.
            DisposableEffect(Unit) {
                val subscriptions = CompositeSubscription()
                FloatingButtonHelper.hasFloatingButton
                    .subscribe { hasFloatingButton -> floatingButtonVisible = hasFloatingButton }
                    .addDisposable(subscriptions)

                onDispose { subscriptions.clear() }
            }
        }

        // These subscriptions are started in this order, with the view model as receiver.
        OldScreenSideEffect(model) {
            subscribeDeletion()
            subscribeUpdate()
            subscribePolicyUpdates()
            subscribeUserFavoriteRegionChanged()
            subscribeAskMemo()
            collectRefreshState()
        }

        // Each ON_RESUME starts a new collection in the owner's lifecycleScope. It waits for the
        // first non-null tracker action, invokes it, and then ends because of take(1).
        LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
            model.sendEventTracker
                .filterNotNull()
                .take(count = 1)
                .onEach {
                    it.invoke()
                }
                .launchIn(owner.lifecycleScope)
        }
    }
}

/**
 * Sends nothing unless some applied filter is keyed SORT and contentType is non-null. Only "talk",
 * "event" and "review" map to a tracker content type, and any other value sends nothing. For
 * example, a SORT filter with contentType "review" sends sort(REVIEW).
 */
private fun sendSortEvent(model: SchemeListComposeViewModel, appliedFilters: List<FilterDataV6>) {
    when (appliedFilters.none { it.key == FilterDataV6.Key.SORT }) {
        true -> return
        else -> {
            when(model.contentType ?: return) {
                "talk" -> {
                    EventTracker.shared.sort(contentType = EventTracker.ContentType.TALK)
                }

                "event" -> {
                    EventTracker.shared.sort(contentType = EventTracker.ContentType.EVENT)
                }

                "review" -> {
                    EventTracker.shared.sort(contentType = EventTracker.ContentType.REVIEW)
                }
            }
        }
    }
}
