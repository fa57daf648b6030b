/*
 * Holds review screen state for the surgery and treatments tabs, each keeping its own current
 * screen type and selected tab index, and builds bubble tab items from the screen types for a
 * given service type.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem

data class ReviewTabUiState(
    val surgeryTabState: ScreenTypeState = ScreenTypeState(),
    val treatmentsTabState: ScreenTypeState = ScreenTypeState()
) {
    data class ScreenTypeState(
        val currentScreenType: ReviewTabViewModel.ScreenType = ReviewTabViewModel.ScreenType.REVIEW,
        val selectedScreenTabIndex: Int = 0
    ) {
        /**
         * Lists every ScreenType in declaration order, so bubble items follow that order.
         */
        val screenTypes = ReviewTabViewModel.ScreenType.entries.toList()

        // The side effect tab is only shown for surgery.
        fun getBubbleTabItems(appServiceType: AppServiceType.Type): List<BubbleTabItem> {
            return when (appServiceType) {
                AppServiceType.Type.SURGERY -> screenTypes.toList()
                else -> screenTypes.filter {
                    it != ReviewTabViewModel.ScreenType.SIDE_EFFECT
                }
            }.map {
                BubbleTabItem(
                    text = it.text
                )
            }
        }
    }
}
