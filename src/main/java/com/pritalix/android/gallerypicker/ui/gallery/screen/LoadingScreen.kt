package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.android.gallerypicker.theme.babiColorScheme

/**
 * The Int index is ignored, so every placeholder cell is the same: a square with a 1 dp outline
 * and a shimmer.
 */
private val lambda1: @Composable LazyGridItemScope.(Int) -> Unit = {
    Box(
        Modifier
            .aspectRatio(1.0f)
            .border(1.dp, MaterialTheme.babiColorScheme.outlineCommon4)
            .shimmerEffect()
    )
}
