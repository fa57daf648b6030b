/*
 * Shows a sheet pinned to the bottom of a full-screen dialog, over a tinted scrim, with no drag
 * gesture to close it. When visible is true, NonDraggableBottomSheet opens a Dialog, and
 * dialogContent places a fading scrim and a sliding sheet in a full-size Box. One
 * MutableTransitionState drives both, so they animate together. Dismissal reaches onDismissRequest
 * through the Dialog, the back button or a tap on the scrim, while taps on the sheet itself are
 * swallowed.
 */
package presentation.component

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import androidx.compose.animation.AnimatedVisibilityScope

import androidx.compose.animation.core.tween

import androidx.compose.ui.graphics.Color

@Composable
fun NonDraggableBottomSheet(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    scrimColor: Color = Color.Black.copy(alpha = 0.5f),
    windowInsets: WindowInsets = WindowInsets.navigationBars,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Returning here drops the Dialog from composition, so switching visible to false closes it
    // without running the exit transitions.
    if (!visible) return
    // Turning off both defaults lets the dialog window cover the whole screen, so the scrim fills
    // it and the sheet applies windowInsets itself.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        dialogContent(onDismissRequest, scrimColor, windowInsets, modifier, content)
    }
}

@Composable
private fun dialogContent(
    onDismissRequest: () -> Unit,
    scrimColor: Color,
    windowInsets: WindowInsets,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    BackHandler(onBack = onDismissRequest)
    // Starting at false and then targeting true gives AnimatedVisibility a hidden-to-shown change,
    // so the enter animations actually run.
    val visibleState = remember { androidx.compose.animation.core.MutableTransitionState(false) }
    // Starts the enter animations as soon as the dialog is composed
    visibleState.targetState = true

    val fullSize = Modifier.fillMaxSize()
    // All four transitions take tween(300), keeping scrim and sheet in step.
    val scrimEnter = fadeIn(tween(300))
    val scrimExit = fadeOut(tween(300))
    // The lambda turns full height into the starting offset, so a 400px sheet starts 400px lower,
    // just below the bottom edge.
    val sheetEnter = slideInVertically(tween(300)) { it }
    val sheetExit = slideOutVertically(tween(300)) { it }

    Box(fullSize) {
        // The scrim is composed first, so the sheet draws above it.
        AnimatedVisibility(visibleState, enter = scrimEnter, exit = scrimExit) {
            scrimContent(scrimColor, onDismissRequest)
        }
        AnimatedVisibility(
            visibleState = visibleState,
            modifier = Modifier.align(androidx.compose.ui.Alignment.BottomCenter),
            enter = sheetEnter,
            exit = sheetExit,
        ) { sheetContent(windowInsets, modifier, content) }
    }
}

@Composable
private fun AnimatedVisibilityScope.sheetContent(
    windowInsets: WindowInsets,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Insets padding comes before the caller's modifier, so a background passed in stays clear of
    // the navigation bar area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(windowInsets)
            .then(modifier)
            .clickable(
                interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
                indication = null,
                onClick = {},
            ),
        content = content,
        horizontalAlignment = androidx.compose.ui.Alignment.Start,
        verticalArrangement = Arrangement.Top,
    )
}

@Composable
private fun AnimatedVisibilityScope.scrimContent(
    scrimColor: Color,
    onDismissRequest: () -> Unit,
) {
    // The scrim fills the screen, and any tap on it calls onDismissRequest, with no ripple.
    Box(
        Modifier
            .fillMaxSize()
            .background(scrimColor)
            .clickable(
                interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
                indication = null,
                onClick = onDismissRequest,
            ),
    )
}
