package com.pritalix.com.core.ui.component.block

import androidx.compose.ui.tooling.preview.Preview

/** Preview of a design-system block, drawn on its background. */
@Preview(showBackground = true)
annotation class PreviewPritalix
