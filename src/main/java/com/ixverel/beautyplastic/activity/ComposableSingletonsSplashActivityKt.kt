/*
 * Holds one composable lambda, run in an AnimatedVisibilityScope, that draws the splash drawable
 * across its full area, cropped to fill.
 */
package com.ixverel.beautyplastic.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.ixverel.beautyplastic.R

@Suppress("ObjectPropertyName", "ClassName")
internal object ComposableSingletonsSplashActivityKt {
    /**
     * Kept in an object so the same lambda instance is reused and not rebuilt; the null
     * contentDescription marks the image as decorative for accessibility.
     */
    val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painterResource(R.drawable.img_splash_bx_2),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
