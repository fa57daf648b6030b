/*
 * Shows one transient snackbar at the bottom of the screen, driven by a SnackbarState shared
 * through a composition local. ProvideBdsSnackBar installs the state and draws BdsSnackBarHost
 * over its content. The host renders the state's current item and passes the state's clear as the
 * dismiss callback. Each item slides and fades in once it has been measured, dismisses itself
 * after a second unless it is being dragged, and can be swiped down past half its height to
 * dismiss it. SnackBarBlock maps the item's fields onto the themed SnackBarUnit.
 */
package com.pritalix.bds.component.block

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import theme.CellTheme
import app.resources2.ResourcePrimary
import com.pritalix.com.core.ui.component.unit.SnackBarUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.badge.SnackbarState
import app.badge.NavigationBarItem

/**
 * The null default means code outside ProvideBdsSnackBar reads null instead of a state. Because
 * the local is static, providing a different state recomposes the whole provided subtree.
 */
val LocalBdsSnackBarState: ProvidableCompositionLocal<SnackbarState?> = staticCompositionLocalOf { null }

@Composable
fun rememberBdsSnackBarState(): SnackbarState {
    // Remembering the state keeps the same instance across recompositions of the caller.
    return remember { SnackbarState() }
}

@Composable
fun ProvideBdsSnackBar(
    state: SnackbarState = rememberBdsSnackBarState(),
    offset: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(LocalBdsSnackBarState provides state) {
        Box(modifier = Modifier.fillMaxSize()) {
            content()
            // The host is declared after the content, so it draws on top of it in the Box.
            BdsSnackBarHost(state = state, offset = offset)
        }
    }
}

@Composable
fun BdsSnackBarHost(
    state: SnackbarState,
    modifier: Modifier = Modifier,
    offset: Dp = 0.dp
) {
    Box(modifier = modifier.fillMaxSize()) {
        // Nothing is drawn while the state holds no item. Keying on the item's code drops
        // SnackBarItem's remembered animation state when a different code arrives, so a
        // replacement snackbar animates in from the start.
        state.state?.let { item ->
            key(item.code) {
                SnackBarItem(item = item, onDismiss = state::clear, offset = offset, modifier = Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}

@Composable
fun SnackBarBlock(
    message: String,
    actionLabel: String? = null,
    withIcon: Boolean = false,
    onAction: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The icon is passed only when withIcon is set, and all colors come from CellTheme.
    SnackBarUnit(
        message = message,
        label = actionLabel,
        iconRes = if (withIcon) ResourcePrimary.instance.primaryJ0 else null,
        backgroundColor = CellTheme.backgroundColor(),
        messageColor = CellTheme.messageColor(),
        labelColor = CellTheme.labelColor(),
        iconColor = CellTheme.iconTint(),
        onLabelClick = onAction,
        modifier = modifier
    )
}

@Composable
private fun SnackBarItem(
    item: NavigationBarItem,
    onDismiss: () -> Unit,
    offset: Dp = 0.dp,
    modifier: Modifier = Modifier
) {
    // offsetY is in pixels: 0 is the resting position and positive values push the snackbar down.
    // height holds the measured pixel height.
    val offsetY = remember { Animatable(0f) }
    val alpha = remember { Animatable(0f) }
    val height = remember { mutableFloatStateOf(0f) }
    val isMeasured = remember { mutableStateOf(false) }
    val isDragging = remember { mutableStateOf(false) }
    // Auto-dismiss, swipe and action tap can each start animateOut, and this flag makes sure
    // onDismiss runs once.
    val didRemove = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    fun remove() {
        if (didRemove.value) return
        didRemove.value = true
        onDismiss()
    }

    // Slides back down by its own height while fading out, then dismisses.
    suspend fun animateOut() {
        // coroutineScope waits for both the launched fade and the slide, so remove runs only after
        // both 250 ms animations end.
        coroutineScope {
            launch { alpha.animateTo(0f, tween(250, easing = FastOutLinearInEasing)) }
            offsetY.animateTo(height.floatValue, tween(250, easing = FastOutLinearInEasing))
        }
        remove()
    }

    // Slides up from below its own height while fading in, once measured.
    LaunchedEffect(isMeasured.value) {
        if (!isMeasured.value) return@LaunchedEffect
        // Snapping to the height first starts the snackbar fully below its resting place. A 120 px
        // item starts 120 px down and rises to 0 over 300 ms.
        offsetY.snapTo(height.floatValue)
        launch { alpha.animateTo(1f, tween(300, easing = FastOutSlowInEasing)) }
        offsetY.animateTo(0f, tween(300, easing = FastOutSlowInEasing))
    }
    // Auto dismiss unless the user is dragging.
    LaunchedEffect(isMeasured.value, isDragging.value) {
        if (!isMeasured.value || isDragging.value) return@LaunchedEffect
        // The effect restarts when isDragging changes, so starting a drag cancels the pending
        // delay. A drag that ends without dismissal starts a fresh one-second countdown.
        delay(1000L)
        animateOut()
    }

    // onSizeChanged sits outside the two padding modifiers, so the measured height includes them.
    // The exit slide therefore moves the item past the gap under it.
    Box(
        modifier = modifier.fillMaxWidth()
            .offset { IntOffset(0, offsetY.value.roundToInt()) }
            .graphicsLayer { this.alpha = alpha.value }
            .onSizeChanged { size ->
                if (size.height > 0) {
                    // Zero heights are ignored so the item is not marked as measured before layout
                    // gives it a real size.
                    height.floatValue = size.height.toFloat()
                    isMeasured.value = true
                }
            }
            .navigationBarsPadding()
            .padding(bottom = offset + 16.dp)
            .pointerInput(isMeasured.value) {
                // Each drag delta is snapped onto offsetY and clamped at 0, so the snackbar moves
                // down from rest but never above it.
                detectVerticalDragGestures(
                    onDragStart = { isDragging.value = true },
                    onDragEnd = {
                        isDragging.value = false
                        val shouldDismiss = offsetY.value >= height.floatValue * 0.5f
                        scope.launch {
                            if (shouldDismiss) {
                                animateOut()
                            } else {
                                offsetY.animateTo(0f, tween(250))
                            }
                        }
                    },
                    onDragCancel = {
                        isDragging.value = false
                        scope.launch { offsetY.animateTo(0f, tween(250)) }
                    },
                    onVerticalDrag = { _, dragAmount ->
                        scope.launch { offsetY.snapTo((offsetY.value + dragAmount).coerceAtLeast(0f)) }
                    }
                )
            }
    ) {
        // The item's enabled flag decides whether the icon shows. When the item has no action,
        // onAction is null and the label gets no click handler.
        SnackBarBlock(
            message = item.message,
            actionLabel = item.label,
            withIcon = item.enabled,
            onAction = item.action?.let {
                {
                    // The caller's action runs first, and then the exit animation starts, which
                    // ends in a single dismissal.
                    it()
                    scope.launch {
                        animateOut()
                    }
                }
            }
        )
    }
}
