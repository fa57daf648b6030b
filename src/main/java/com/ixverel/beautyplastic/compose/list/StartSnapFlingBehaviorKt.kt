/*
 * Gives a composable a StartSnapFlingBehavior bound to a lazy list's state and a coroutine scope.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.ixverel.beautyplastic.compose.list

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberStartSnapFlingBehavior(
    lazyListState: LazyListState,
    coroutineScope: CoroutineScope
): FlingBehavior {
    // remember has no keys here, so later recompositions keep the first lazyListState and
    // coroutineScope.
    return remember {
        StartSnapFlingBehavior(
            lazyListState = lazyListState,
            coroutineScope = coroutineScope
        )
    }
}
