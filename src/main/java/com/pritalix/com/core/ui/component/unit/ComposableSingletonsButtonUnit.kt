package com.pritalix.com.core.ui.component.unit

import androidx.compose.runtime.Composable

//ButtonUnit
internal val buttonUnitPreviewTitle : @Composable (() -> Unit) = {
    PreviewTitle("ButtonUnitComponent")
}

//BottomButtonUnit
internal val bottomButtonUnitPreviewTitle : @Composable (() -> Unit) = {
    PreviewTitle("BottomButtonUnitComponent")
}

//FilterButtonUnit
internal val filterButtonUnitPreviewTitle : @Composable (() -> Unit) = {
    PreviewTitle("FilterButtonUnitComponent")
}
