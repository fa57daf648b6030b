package com.ixverel.beautyplastic.compose.notification

import androidx.compose.runtime.Composable

// Empty composable content used by MarketingListScreen.
object MarketingListSingletons {
    /**
     * One shared instance, so callers always receive the same lambda object.
     */
    val emptyContent: @Composable () -> Unit = {}
}
