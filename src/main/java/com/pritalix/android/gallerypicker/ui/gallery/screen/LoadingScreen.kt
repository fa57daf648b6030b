/*
 * Shows a placeholder while images load. LoadingScreen lays out a fixed three-column grid of
 * square outlined cells, and shimmerEffect makes each cell's background pulse. Every cell runs its
 * own endless alpha animation, because shimmerEffect remembers a transition for each element it is
 * applied to.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.getValue
import androidx.compose.ui.composed
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.android.gallerypicker.theme.babiColorScheme

/**
 * Content for each cell. The index parameter is ignored, so all cells look the same.
 */
private val lambda1: @Composable LazyGridItemScope.(Int) -> Unit = {
    Box(
        Modifier
            .aspectRatio(1.0f)
            .border(1.dp, MaterialTheme.babiColorScheme.outlineCommon4)
            .shimmerEffect()
    )
}

/**
 * Placeholder grid of shimmering cells shown while the gallery images load.
 */
@Composable
fun LoadingScreen() {
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        modifier = Modifier.fillMaxSize()
    ) {
        // 30 cells in 3 columns make 10 rows of placeholders.
        items(count = 30, itemContent = lambda1)
    }
}

/**
 * Pulses the element's background between faint and stronger grey while content loads.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Alpha goes from 0.1 to 0.3 in 800ms and back again in Reverse mode, so one full pulse takes
    // 1600ms and repeats for as long as the element is shown.
    val alpha by transition.animateFloat(
        initialValue = 0.1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "shimmer"
    )
    // The colour is bgCommon3 with only its alpha replaced, so the pulse changes opacity, not hue.
    background(MaterialTheme.babiColorScheme.bgCommon3.copy(alpha = alpha))
}
