/*
 * Holds the navigation tab item's preview and component bodies as composable lambda values. Each
 * lambda delegates to a private composable, and the component body draws a title through
 * previewTitle.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

/**
 * 탭 네비게이션 컴포저블 모음
 */
object NavigationTabItemComposables {

    val NavigationTabItemPreviewLambda: @Composable () -> Unit = { NavigationTabItemPreviewContent() }

    @Composable
    private fun NavigationTabItemPreviewContent() {

    }

    val NavigationTabItemComponentLambda: @Composable () -> Unit = { NavigationTabItemComponentContent() }

    @Composable
    private fun NavigationTabItemComponentContent() {
        previewTitle(title = "NavigationTabItemComponent")


    }
}
