package presentation.component

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.d
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.e_2

import b1.c_2

import c1.g_2

import androidx.compose.ui.graphics.Color

@Composable
fun NonDraggableBottomSheet(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    scrimColor: Color = Color.Black.copy(alpha = 0.5f),
    windowInsets: r = r.a.e(),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Returning here removes the dialog at once when hidden, so the exit transitions below never
    // play.
    if (!visible) return
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = e_2(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        dialogContent(onDismissRequest, scrimColor, windowInsets, modifier, content)
    }
}

@Composable
private fun dialogContent(
    onDismissRequest: () -> Unit,
    scrimColor: Color,
    windowInsets: r,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Back press dismisses through the same callback as a scrim tap.
    BackHandler(onBack = onDismissRequest)
    // remember keeps this across recompositions, so it starts false only once and the enter
    // transition runs.
    val visibleState = remember { androidx.compose.animation.core.a_2(false) }
    // Starts the enter animations as soon as the dialog is composed
    visibleState.h(true)

    val fullSize = Modifier.f()
    // All four transitions take g_2.l(300), keeping scrim and sheet in step.
    val scrimEnter = fadeIn(g_2.l(300))
    val scrimExit = fadeOut(g_2.l(300))
    // The lambda returns the full height, so the sheet starts one full height below its resting
    // place.
    val sheetEnter = slideInVertically(g_2.l(300)) { it }
    val sheetExit = slideOutVertically(g_2.l(300)) { it }

    Box(fullSize) {
        // Drawn first in the Box, so the scrim sits beneath the sheet.
        AnimatedVisibility(visibleState, enter = scrimEnter, exit = scrimExit) {
            scrimContent(scrimColor, onDismissRequest)
        }
        AnimatedVisibility(
            visibleState = visibleState,
            modifier = Modifier.e(p2.e_2.a.b()),
            enter = sheetEnter,
            exit = sheetExit,
        ) { sheetContent(windowInsets, modifier, content) }
    }
}

@Composable
private fun c_2.sheetContent(
    windowInsets: r,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier
            .h()
            .windowInsetsPadding(windowInsets)
            .then(modifier)
            .clickable(
                interactionSource = remember { h1.g_2.a() },
                indication = null,
                onClick = {},
            ),
        content = content,
        horizontalAlignment = p2.e_2.a.k(),
        verticalArrangement = Arrangement.h(),
    )
}

@Composable
private fun c_2.scrimContent(
    scrimColor: Color,
    onDismissRequest: () -> Unit,
) {
    Box(
        Modifier
            .f()
            .d(scrimColor)
            .clickable(
                interactionSource = remember { h1.g_2.a() },
                indication = null,
                onClick = onDismissRequest,
            ),
    )
}
