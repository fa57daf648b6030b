/*
 * Renders the input preview by passing both sample lambdas, first then second, to
 * previewColumnArray.
 */
package com.ixverel.beautyplastic.compose.component.unit

import androidx.compose.runtime.Composable

@Composable
fun InputUnitPreview() {
    previewColumnArray(
        InputUnitSingletons.firstInputPreview,
        InputUnitSingletons.secondInputPreview,
    )
}
