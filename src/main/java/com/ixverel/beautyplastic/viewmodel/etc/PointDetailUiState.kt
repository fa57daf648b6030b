/*
 * Immutable state for a points screen: two preformatted amount strings, four fixed tab labels
 * built by default, and the selected tab index.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem2

data class PointDetailUiState(
    val totalPoint: String = "0",
    val expiringSoonPoint: String = "0",
    val tab: List<BubbleTabItem2> = listOf("전체", "적립", "사용", "소멸").map {
        BubbleTabItem2(
            text = it
        )
    },
    val selectedTabIndex: Int = 0,
)
