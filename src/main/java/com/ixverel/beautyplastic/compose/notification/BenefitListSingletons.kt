package com.ixverel.beautyplastic.compose.notification

import androidx.compose.runtime.Composable

// Empty composable content used by BenefitListScreen.
object BenefitListSingletons {
    /**
     * One shared instance, so callers always receive the same lambda object.
     */
    val emptyContent: @Composable () -> Unit = {}
}
