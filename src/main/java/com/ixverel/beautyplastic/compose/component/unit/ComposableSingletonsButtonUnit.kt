/*
 * Holds six composable lambdas, and each one only renders a PreviewTitle with a button component's
 * name as plain text. No button itself is drawn here.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable

internal object ComposableSingletonsButtonUnit {

    @JvmField
    val lambda1: @Composable () -> Unit = {
        PreviewTitle(name = "ButtonUnitComponent")
    }

    @JvmField
    val lambda2: @Composable () -> Unit = {
        PreviewTitle(name = "BottomButtonUnitComponent")
    }

    @JvmField
    val lambda3: @Composable () -> Unit = {
        PreviewTitle(name = "ButtonChipUnitComponent")
    }

    @JvmField
    val lambda4: @Composable () -> Unit = {
        PreviewTitle(name = "FilterButtonUnitComponent")
    }

    @JvmField
    val lambda5: @Composable () -> Unit = {
        PreviewTitle(name = "CategoriesButtonUnitComponent")
    }

    @JvmField
    val lambda6: @Composable () -> Unit = {
        PreviewTitle(name = "FabButtonUnitComponent")
    }
}
