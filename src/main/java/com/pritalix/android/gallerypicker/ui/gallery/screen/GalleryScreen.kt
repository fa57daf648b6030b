package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritalix.android.gallerypicker.theme.babiColorScheme

/**
 * Takes up a fixed 80×80 dp of empty space while its animated visibility shows it.
 */
private val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
    Spacer(modifier = Modifier.size(80.dp))
}

/**
 * The auto-mirrored arrow flips in right-to-left layouts.
 */
private val lambda2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "close",
        tint = MaterialTheme.babiColorScheme.iconCommon1
    )
}

/**
 * Uses the same iconCommon1 tint as the back arrow.
 */
private val lambda3: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Done,
        contentDescription = "done",
        tint = MaterialTheme.babiColorScheme.iconCommon1
    )
}
