/*
 * Item model that carries the current point count for a tooltip.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

data class AcquirePointTooltip(
    val currentPoint: Int,
) : ItemModel()
