/*
 * Builds preview content for the launcher tab item. Two private renderers draw only title captions
 * and two draw tab layouts: a row of sample tabs, and one tab with a long label. Each renderer is
 * wrapped in a public composable lambda so a launcher can list the captions and layouts as
 * separate entries.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.home.LauncherTab

/**
 * Common component 도메인 미리보기 layer
 *
 */
internal object LauncherTabHomeItemComposables {
    // region composable renderers

    @Composable
    private fun renderLauncherTabSelectItem() {
        previewTitle("Launcher.Tab — 첫 탭 선택")
    }

    @Composable
    private fun renderLauncherTabRowItem() {
        // Horizontal padding of 14.dp and 12.dp spacing between tabs lay them out as a strip.
        Row(
            modifier = Modifier.padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Five copies of the same sample tab are drawn, and only the first index is selected.
            // The row therefore shows one selected tab beside four unselected ones.
            repeat(5) { index ->
                LauncherTabHomeItemComponent(LauncherTab.createSample(), isSelected = index == 0)
            }
        }
    }

    @Composable
    private fun renderLauncherTabNameItem() {
        previewTitle("Launcher.Tab — 긴 이름 (1줄 말줄임)")
    }

    @Composable
    private fun renderLauncherTabTextItem() {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp),
        ) {
            LauncherTabHomeItemComponent(
                LauncherTab.createSample().copy(text = "가나다라마바사아자차카타파하병원"),
                isSelected = true,
            )
        }
    }

    // endregion

    // region launcher lambdas

    val firstTabSelectLambda: @Composable () -> Unit = { renderLauncherTabSelectItem() }
    val tabRowLambda: @Composable () -> Unit = { renderLauncherTabRowItem() }
    val longNameTabLambda: @Composable () -> Unit = { renderLauncherTabNameItem() }
    val tabWithLayoutLambda: @Composable () -> Unit = { renderLauncherTabTextItem() }

    // endregion
}
