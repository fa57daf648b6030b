/*
 * Displays a list of models as a scrolling column with pull-to-refresh, sticky section headers, an
 * overlaid empty screen, next-page loading and a button that scrolls back to the top.
 * DataListLazyColumn draws the list. DataListView reads a DataListViewModel's counter, loading
 * flag, paging and items, picks the empty content, and passes refresh and load-next actions down
 * to it. Each action receives an end handler to call once its work finishes. Calling it clears the
 * refreshing flag or the next-page loading guard, so work that never calls it leaves that flag
 * set. NextPageRender and ScrollTopButton watch the list's layout info to decide when to load more
 * and when to show the button.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.ixverel.beautyplastic.compose.list

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.BlockUnits
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * How many items may remain past the last visible one before the next page is requested; with 50
 * items and last visible index 40, 50 <= 40 + 10 triggers a load.
 */
const val PREFETCH_DISTANCE = 10

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun DataListLazyColumn(
    state: LazyListState = rememberLazyListState(),
    reverseLayout: Boolean = false,
    behavior: FlingBehavior = FlingBehavior.NONE,
    refreshing: MutableState<Boolean>? = null,
    onRefresh: ((() -> Unit) -> Unit)? = null,
    onLoadNext: ((() -> Unit) -> Unit)? = null,
    emptyItems: List<EmptyItem> = emptyList(),
    emptyModifier: Modifier? = null,
    thresholdEnabled: Boolean = true,
    threshold: Dp = 110.dp,
    scrollTopEnabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(end = 14.dp, bottom = 20.dp),
    scrollTopOffset: () -> Float = { 0f },
    onScrollTop: ((() -> Unit) -> Unit)? = null,
    onHeader: (@Composable () -> Unit)? = null,
    onFooter: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    models: List<Model>,
) {
    // Without a caller state a local flag is remembered; keying on refreshing swaps to a newly
    // passed state instead of keeping the old one.
    val refreshingState = remember(refreshing) { refreshing ?: mutableStateOf(false) }
    // Writes through this delegate land in the caller's state when one is given, so the caller
    // sees refreshes start and end.
    var isRefreshing by refreshingState
    val pullToRefreshState = rememberPullToRefreshState()
    val coroutineScope = rememberCoroutineScope()

    // The refresh callback receives a handler that ends the refreshing state.
    fun refresh() = coroutineScope.launch {
        // Set before the callback runs so the indicator shows at once; only the handler passed
        // below clears it again.
        isRefreshing = true
        onRefresh?.invoke { isRefreshing = false }
    }

    // Its content is a box scope, which is what lets the empty screen and scroll-top button below
    // align over the list.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = {
            if (onRefresh != null) refresh()
        },
        state = pullToRefreshState,
        indicator = {
            if (onRefresh == null) {
                // With no refresh callback no indicator is drawn, and the flag is reset so a pull
                // cannot leave it true.
                isRefreshing = false
            } else {
                PullToRefreshDefaults.Indicator(
                    state = pullToRefreshState,
                    isRefreshing = isRefreshing,
                    modifier = Modifier.align(Alignment.TopCenter),
                    containerColor = SemanticColorToken.Container.Neutral.inverse,
                    color = SemanticColorToken.Content.Primary.default
                )
            }
        }
    ) {
        // The caller's modifier follows fillMaxSize; the list's own padding is only the bottom
        // threshold, while contentPadding goes to the scroll-top button.
        LazyColumn(
            modifier = Modifier.fillMaxSize().then(modifier),
            state = state,
            contentPadding = PaddingValues(bottom = if (thresholdEnabled) threshold else 0.dp),
            reverseLayout = reverseLayout,
            flingBehavior = when (behavior) {
                FlingBehavior.NONE -> ScrollableDefaults.flingBehavior()
                // Snaps fling ends to item positions of this list state.
                FlingBehavior.SNAP_CENTER -> rememberSnapFlingBehavior(state)
            }
        ) {
            if (onHeader != null) {
                // The header is a plain first item, not sticky, placed ahead of any section.
                item { onHeader() }
            }

            // Marker models become sticky headers; the models between them are plain items.
            var start = 0
            // For [A, M1, B, C, M2] this emits A, sticky M1, then B and C, then sticky M2; the
            // final call below then gets the empty range 5..5.
            models.forEachIndexed { index, model ->
                if (model is ComposeListMarker) {
                    modelItems(models, start, index)
                    stickyHeader {
                        ModelItem(model, index)
                    }
                    start = index + 1
                }
            }
            // Emits the models after the last marker, or every model when there is no marker.
            modelItems(models, start, models.size)

            if (onFooter != null) {
                item { onFooter() }
            }
        }

        if (emptyItems.isNotEmpty()) {
            // Drawn over the list in the same box; the second argument tells whether the default
            // full-size modifier is in use.
            EmptyScreen(emptyModifier ?: Modifier.fillMaxSize(), emptyModifier == null, emptyItems)
        }

        if (onLoadNext != null) {
            NextPageRender(state, onLoadNext)
        }

        if (scrollTopEnabled) {
            // The offset lambda reads scrollTopOffset during layout, so a changing value moves the
            // button without recomposing; the value is negated, so positive values lift it.
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .offset { IntOffset(0, -scrollTopOffset().roundToInt()) }
            ) {
                ScrollTopButton(
                    state,
                    Modifier.padding(contentPadding),
                    onScrollTop
                )
            }
        }
    }
}

/**
 * Binds a DataListViewModel to DataListLazyColumn; for any other view model, or none, nothing is
 * drawn. The many aliased parameters fall back to one another, so the last one in each chain
 * decides.
 */
@Composable
fun DataListView(
    modifier: Modifier = Modifier,
    viewModel: ActionViewModel? = null,
    state: LazyListState = rememberLazyListState(),
    reverseLayout: Boolean = false,
    behavior: FlingBehavior = FlingBehavior.NONE,
    refreshing: MutableState<Boolean>? = null,
    emptyItems: List<EmptyItem> = emptyList(),
    emptyModifier: Modifier? = null,
    thresholdEnabled: Boolean = true,
    threshold: Dp = 110.dp,
    scrollTopEnabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(end = 14.dp, bottom = 20.dp),
    scrollTopOffset: () -> Float = { 0f },
    onScrollTop: ((() -> Unit) -> Unit)? = null,
    id: Int? = null,
    onHeader: (@Composable () -> Unit)? = null,
    onFooter: (@Composable () -> Unit)? = null,
    refreshable: Boolean = true,
    listModifier: Modifier = Modifier,
    // The other names its callers give the view model, the list state and the refresh flag
    model: ActionViewModel? = viewModel,
    listState: LazyListState = state,
    lazyListState: LazyListState = listState,
    refreshState: MutableState<Boolean>? = refreshing,
    composeRefreshState: MutableState<Boolean>? = refreshState,
    boolState: MutableState<Boolean>? = composeRefreshState,
    // The view model's update counter: a new value makes this list recompose and read the items
    // again, since the items themselves are not observable state.
    dataListState: Int = 0,
    datum: Int = dataListState,
    // Run on each pull to refresh, before the view model reloads
    onRefresh: (() -> Unit)? = null,
) {
    val viewModel = model
    if (viewModel !is DataListViewModel) return

    // The model's update counter, read as state: each change to its items recomposes this list,
    // also for a caller that passes no dataListState.
    viewModel.counter.value
    val loadingValue = viewModel.loadingState.value
    val hasNextPage = viewModel.hasNextPage()
    // A copied list, so the column works with a fixed list for this composition.
    val itemList = viewModel.items.toList()

    // Empty content is only shown once loaded and nothing but block units remain.
    val shownEmptyItems =
        if (loadingValue && itemList.isEmpty() && !hasNextPage || loadingValue && itemList.all { it is BlockUnits }) {
            // && binds tighter than ||, so this holds when loaded and either empty with no next
            // page or all block units; all() is true for an empty list, so an empty list shows the
            // empty items even with a next page.
            emptyItems
        } else {
            emptyList()
        }

    // Runs the caller's hook first, then the view model reload, whose completion calls the handler
    // that clears the refreshing flag.
    val refreshAction: (() -> Unit) -> Unit = { endHandler ->
        onRefresh?.invoke()
        viewModel.refresh { endHandler() }
    }
    val loadNextAction: (() -> Unit) -> Unit = { endHandler ->
        viewModel.loadNextPage { endHandler() }
    }

    Box(Modifier.fillMaxSize().then(modifier)) {
        // Without refreshable both the flag and the callback are null, so no indicator is drawn;
        // next pages are only requested while loadingState is true.
        DataListLazyColumn(
            state = lazyListState,
            reverseLayout = reverseLayout,
            behavior = behavior,
            refreshing = if (refreshable) boolState else null,
            onRefresh = if (refreshable) refreshAction else null,
            onLoadNext = if (loadingValue) loadNextAction else null,
            emptyItems = shownEmptyItems,
            emptyModifier = emptyModifier,
            thresholdEnabled = thresholdEnabled,
            threshold = threshold,
            scrollTopEnabled = scrollTopEnabled,
            contentPadding = contentPadding,
            scrollTopOffset = scrollTopOffset,
            onScrollTop = onScrollTop,
            onHeader = onHeader,
            onFooter = onFooter,
            modifier = listModifier,
            models = itemList
        )
    }
}

/**
 * Emits models in the half-open range [start, end), each with its index in the full list, so keys
 * and positions match models.
 */
private fun LazyListScope.modelItems(models: List<Model>, start: Int, end: Int) {
    if (start >= end) return
    items(end - start) { offset ->
        val index = start + offset
        ModelItem(models[index], index)
    }
}

/**
 * Renders a model under a key built from its class name, hash code and index, again on each
 * recomposition of the list: a model changed in place is the same instance, so it is never skipped.
 */
@Composable
@NonSkippableComposable
private fun ModelItem(model: Model, index: Int) {
    val className = model::class.java.simpleName
    // The index is part of the key, so a model that moves to another position gets a new key and
    // its remembered state starts over.
    val contentKey = "${className}_${model.hashCode()}_$index"
    key(contentKey) {
        ModelComposer(model)
    }
}

/**
 * Requests the next page once the last visible item comes within [PREFETCH_DISTANCE] of the end.
 */
@Composable
fun NextPageRender(
    listState: LazyListState,
    onLoadNext: ((() -> Unit) -> Unit)?
) {
    // While true, further triggers are ignored; only the end handler passed to onLoadNext resets
    // it.
    val isNextPageLoading = remember { mutableStateOf(false) }
    // Derived so that only a changed count, not every layout pass, restarts the effect below.
    val totalCount = remember { derivedStateOf { listState.layoutInfo.totalItemsCount.coerceAtLeast(0) } }
    val lastVisibleIndex = remember {
        derivedStateOf {
            // With nothing visible this is 0, so an empty list (0 <= 0 + 10) requests a page at
            // once.
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        }
    }

    // Restarts whenever the count or the last visible index changes, re-checking the distance each
    // time.
    LaunchedEffect(totalCount.value, lastVisibleIndex.value) {
        if (totalCount.value <= lastVisibleIndex.value + PREFETCH_DISTANCE && !isNextPageLoading.value) {
            // The loading guard is only set when a callback exists, so a null callback never
            // blocks later checks.
            if (onLoadNext == null) return@LaunchedEffect
            isNextPageLoading.value = true
            onLoadNext {
                isNextPageLoading.value = false
            }
        }
    }
}

/**
 * Fade-in and fade-out lengths of the scroll-top button, in milliseconds.
 */
private const val scrollTopEnterDuration = 300
private const val scrollTopExitDuration = 300

/**
 * Button that scrolls the list back to the top.
 */
@Composable
fun ScrollTopButton(
    listState: LazyListState,
    modifier: Modifier = Modifier,
    onClick: ((() -> Unit) -> Unit)? = null
) {
    var isVisible by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    val density = LocalDensity.current
    // Screen width in dp, used to choose the button size.
    val windowWidth = LocalConfiguration.current.screenWidthDp.dp

    // Visible when the end of the list is fully in view, or when scrolling back while not at the top.
    LaunchedEffect(listState) {
        // Re-evaluated when the layout or scroll state it reads changes; distinctUntilChanged only
        // passes on new triples.
        snapshotFlow {
            val info = listState.layoutInfo
            val lastVisibleItem = info.visibleItemsInfo.lastOrNull()
            // The last item must fit fully in the viewport: offset 900 and size 120 against an end
            // of 1000 give 1020, so the end is not reached.
            val reachedEnd = lastVisibleItem != null &&
                lastVisibleItem.index == info.totalItemsCount - 1 &&
                lastVisibleItem.offset + lastVisibleItem.size <= info.viewportEndOffset
            Triple(
                listState.firstVisibleItemIndex,
                listState.lastScrolledBackward,
                reachedEnd
            )
        }
            .distinctUntilChanged()
            .collect { (firstIndex, scrolledBackward, reachedEnd) ->
                isVisible = reachedEnd || scrolledBackward && firstIndex != 0
            }
    }

    val enterTransition = fadeIn(animationSpec = keyframes {
        durationMillis = scrollTopEnterDuration
    })

    val exitTransition = fadeOut(animationSpec = keyframes {
        durationMillis = scrollTopExitDuration
    })

    AnimatedVisibility(
        visible = isVisible,
        enter = enterTransition,
        exit = exitTransition
    ) {
        FloatingActionButton(
            onClick = {
                coroutineScope.launch {
                    // Jumps to the first item without animation, then gives onClick an empty end
                    // handler.
                    listState.scrollToItem(0)
                    onClick?.invoke { }
                }
            },
            modifier = modifier
                .shadow(6.dp, CircleShape)
                .size((if (windowWidth > 320.dp) 40 else 32).dp),
            containerColor = Color.Red
        ) {
            Icon(
                imageVector = Icons.Filled.KeyboardArrowUp,
                contentDescription = null
            )
        }
    }
}
