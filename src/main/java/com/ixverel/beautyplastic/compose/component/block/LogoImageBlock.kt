/*
 * Draws a model's logo from its URL as a network image that fills the caller's bounds.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.ixverel.beautyplastic.compose.component.unit.NetworkImageUnitComponent

/**
 * The logo image, fitted inside the space the caller gives it.
 */
@Composable
fun LogoImageBlock(gettable: LogoImageGettable, modifier: Modifier = Modifier) {
    // The caller's modifier comes before fillMaxSize, so it sets the bounds; Fit then scales the
    // whole logo inside them without cropping.
    NetworkImageUnitComponent(
        url = gettable.GetLogoImage(),
        modifier = modifier.fillMaxSize(),
        scale = ContentScale.Fit
    )
}
