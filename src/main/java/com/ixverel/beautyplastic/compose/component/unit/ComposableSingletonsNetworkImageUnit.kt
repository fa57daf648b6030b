/*
 * Holds two composable lambdas that only render PreviewTitle labels for the network and Lottie
 * image components.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable

internal object ComposableSingletonsNetworkImageUnit {

    @JvmField
    val lambda1: @Composable () -> Unit = {
        PreviewTitle(name = "NetworkImageUnitComponent")
    }

    @JvmField
    val lambda2: @Composable () -> Unit = {
        PreviewTitle(name = "LottieImageUnitComponent")
    }
}
