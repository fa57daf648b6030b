/*
 * Holds fixed composable lambdas that each render just a gray preview title naming a component.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable

object NetworkImageUnitSingletons {
    val networkImageUnitComponent: @Composable () -> Unit = { PreviewTitle("NetworkImageUnitComponent") }
    val lottieImageUnitComponent: @Composable () -> Unit = { PreviewTitle("LottieImageUnitComponent") }
}
