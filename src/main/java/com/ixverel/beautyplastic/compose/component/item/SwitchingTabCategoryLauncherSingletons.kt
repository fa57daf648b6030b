/*
 * Exposes one composable lambda, created once with the object, that calls a composable whose body
 * emits nothing.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable

internal object SwitchingTabCategoryLauncherSingletons {

    val launcherContentLambda: @Composable () -> Unit = {
        switchingTabLauncherContent()
    }

}

@Composable
private fun switchingTabLauncherContent() {

}
