/*
 * Holds two composable lambdas that draw nothing, for use as empty slot content.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.runtime.Composable

object UnderLineTabItemSingletons {

    val underlineContentLambda: @Composable () -> Unit = {}
    val underlineTabLambda     : @Composable () -> Unit = {}
}
