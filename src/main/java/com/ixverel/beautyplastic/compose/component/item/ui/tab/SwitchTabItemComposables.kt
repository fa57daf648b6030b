/*
 * Holds the switch-style tab item's preview and component bodies as composable lambda values. Each
 * lambda calls a private composable, and the component body draws a title through previewTitle.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/**
 * 스위치형 탭 컴포저블 모음
 */
object SwitchTabItemComposables {

    val SwitchTabItemPreviewLambda: @Composable () -> Unit = { SwitchTabItemPreviewContent() }

    @Composable
    private fun SwitchTabItemPreviewContent() {

    }

    val SwitchTabItemComponentLambda: @Composable () -> Unit = { SwitchTabItemComponentContent() }

    @Composable
    private fun SwitchTabItemComponentContent() {
        previewTitle(title = "SwitchTabItemComponent")


    }
}
