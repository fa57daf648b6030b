/*
 * Wraps a lazy list in a Material3 pull-to-refresh box, overlays an optional floating
 * scroll-to-top button, and asks for more data as the end of the list comes near.
 * RefreshableLazyColumn builds the layout and gives one LazyListState to the list, to
 * ScrollTopButton and to NextPageRender, so all three read the same scroll position. The button
 * watches the first visible index and whether a scroll is running. Paging watches the layout info
 * and calls onLoadMore at most once for each total item count. The caller owns the spinner through
 * refreshing.
 */
package com.pritalix.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Lazy column inside a Material3 PullToRefreshBox, with an optional
 * scroll-to-top button and next page loading.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefreshableLazyColumn(
    onLoadMore: (() -> Unit)? = null,
    onRefresh: (() -> Unit)? = null,
    refreshing: Boolean = false,
    state: LazyListState = rememberLazyListState(),
    onScrollTop: (() -> Unit)? = {},
    contentPadding: PaddingValues = PaddingValues(bottom = 20.dp, end = 14.dp),
    // vertical offset that moves the scroll-to-top button up
    onTopOffset: () -> Float = { 0f },
    content: LazyListScope.() -> Unit
) {
    // One state object goes to both the box and the indicator, so the indicator's pull distance
    // follows the gesture the box detects.
    val pullToRefreshState = rememberPullToRefreshState()
    // With onRefresh null the pull gesture still plays, but nothing is invoked. The spinner stays
    // only while the caller keeps refreshing true.
    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = { onRefresh?.invoke() },
        state = pullToRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = refreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = SemanticColorToken.Container.Neutral.inverse,
                color = SemanticColorToken.Content.Primary.default
            )
        },
    ) {
        // LazyColumn fills the box, so the pull gesture works anywhere over the list.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            content = content
        )
        // The default onScrollTop is an empty lambda, so the button appears unless the caller
        // passes null explicitly. The offset lambda is read at layout time and moves the button up
        // by pixels. For example, 24.6 rounds to 25 and gives a y offset of -25.
        onScrollTop?.let { onClick ->
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset { IntOffset(0, -onTopOffset().roundToInt()) }
            ) {
                // contentPadding pads the button here, not the list items.
                ScrollTopButton(
                    listState = state,
                    modifier = Modifier.padding(contentPadding),
                    onClick = onClick
                )
            }
        }
    }
    // next load if onLoadMore is not null
    onLoadMore?.let { loadMore ->
        NextPageRender(
            listState = state,
            onLoadMore = loadMore
        )
    }
}

@Composable
fun ScrollTopButton(
    listState: LazyListState,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Kept with remember only, so the flag starts false again whenever the button re-enters
    // composition.
    val showTopButton = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp

    // Keyed on listState, so a new state object restarts collection. Visibility needs both values.
    // (5, true) shows the button, and (5, false) hides it as soon as the scroll stops.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex to listState.isScrollInProgress }
            .distinctUntilChanged()
            .collect { (index, scrolling) ->
                // shown only while scrolling away from the top
                showTopButton.value = scrolling && index != 0
            }
    }

    val enterTransition = fadeIn(
        animationSpec = keyframes { durationMillis = 300 }
    )

    val exitTransition = fadeOut(
        animationSpec = keyframes { durationMillis = 300 }
    )

    AnimatedVisibility(
        visible = showTopButton.value,
        enter = enterTransition,
        exit = exitTransition
    ) {
        // scrollToItem jumps with no animation. onClick runs in the same coroutine after the jump
        // ends, so it is skipped if the scroll is cancelled.
        FloatingActionButton(
            onClick = {
                scope.launch {
                    listState.scrollToItem(0)
                    onClick?.invoke()
                }
            },
            modifier = modifier
                .shadow(6.dp, CircleShape)
                .size(if (screenWidthDp > 320) 40.dp else 32.dp),
            containerColor = Color.White
        ) {
            Icon(
                imageVector = Icons.Default.KeyboardArrowUp,
                contentDescription = null
            )
        }
    }
}

@Composable
fun NextPageRender(
    listState: LazyListState,
    onLoadMore: () -> Unit
) {
    // derivedStateOf restarts the effect below only when the computed number changes, not on every
    // layout pass.
    val totalItems by remember { derivedStateOf { countTotalItems(listState) } }
    val lastVisibleItem by remember { derivedStateOf { lastVisibleItemIndex(listState) } }
    // Starting at -1 lets the first positive count qualify.
    val lastRequestedCount = remember { mutableIntStateOf(-1) }
    LaunchedEffect(totalItems, lastVisibleItem) {
        // Skips an empty or not yet measured list.
        if (totalItems <= 0) return@LaunchedEffect
        // With 50 items and last visible index 40, 50 <= 50, so it loads. At index 39 it does not.
        // After the request for 50, nothing more is requested until the count changes, say to 70.
        val shouldLoad = totalItems <= (lastVisibleItem + 10)
        // request each total count only once
        if (shouldLoad && lastRequestedCount.intValue != totalItems) {
            lastRequestedCount.intValue = totalItems
            onLoadMore.invoke()
        }
    }
}

/**
 * Returns 0 when no item is visible.
 */
private fun lastVisibleItemIndex(listState: LazyListState): Int =
    listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

private fun countTotalItems(listState: LazyListState): Int =
    listState.layoutInfo.totalItemsCount.coerceAtLeast(0)
