/*
 * Wraps an ad in a composable lambda that renders it with LargeDisplayAdItemComponent when
 * invoked.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

import com.ixverel.beautyplastic.model.content.etc.DisplayAd

internal fun largeDisplayAdContent(
    ad: DisplayAd,
): @Composable () -> Unit = {
    LargeDisplayAdItemComponent(ad)
}
