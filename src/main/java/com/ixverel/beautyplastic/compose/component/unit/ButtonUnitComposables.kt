/*
 * Holds four composable lambdas, each calling previewTitle with its own fixed label, usable
 * wherever a @Composable () -> Unit value is expected.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable

public object ButtonUnitComposables {

    public val bottomButtonUnit: @Composable () -> Unit = { previewTitle("BottomButtonUnitComponent") }

    public val filterButtonUnit: @Composable () -> Unit = { previewTitle("FilterButtonUnitComponent") }

    public val categoriesButtonUnit: @Composable () -> Unit = { previewTitle("CategoriesButtonUnitComponent") }

    public val fabButtonUnit: @Composable () -> Unit = { previewTitle("FabButtonUnitComponent") }
}
