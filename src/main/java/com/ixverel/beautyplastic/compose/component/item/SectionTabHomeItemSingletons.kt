/*
 * Keeps two shared composable lambdas, each drawing only a previewTitle label: one for the first
 * tab selected and one for the third.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object SectionTabHomeItemSingletons {
    val sectionTabFirstContent: @Composable () -> Unit = @Composable {
        previewTitle("Section.Tab — 첫 탭 선택")
    }

    val sectionTabThirdContent: @Composable () -> Unit = @Composable {
        previewTitle("Section.Tab — 세번째 탭 선택")
    }
}
