/*
 * ItemModel carrying a close callback that defaults to a no-op; data class equality compares
 * lambdas by reference.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

data class HashTagCampaignTooltipModel(
    val onClickClose: () -> Unit = {}
) : ItemModel()
