/*
 * Keeps two composable lambdas as fields of one object, so each is created once and reused.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

internal object NavigationTabItemSingletons {
    /**
     * Invoking this lambda emits no UI.
     */
    val lambda1: @Composable () -> Unit = {

    }

    /**
     * Draws the navigation preview heading.
     */
    val lambda2: @Composable () -> Unit = {
        PreviewTitle("NavigationTabItemComponent")
    }

}
