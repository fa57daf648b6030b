package com.pritalix.android.gallerypicker.ui.gallery.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pritalix.android.gallerypicker.theme.babiColorScheme

/**
 * Draws nothing, so any slot given this lambda stays empty.
 */
private val lambda1: @Composable () -> Unit = {}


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
 * The check icon fills all of its available space and paints bgCommon1 behind itself, so whatever
 * sits under it is covered while it is visible.
 */
private val lambda3: @Composable AnimatedVisibilityScope.() -> Unit = {
    Icon(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.babiColorScheme.bgCommon1),
        imageVector = Icons.Default.CheckCircle,
        contentDescription = "check image",
        tint = MaterialTheme.babiColorScheme.iconPlasticSurgery2
    )
}
