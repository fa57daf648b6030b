package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState

/**
 * Only calls show() on the receiver and suspends until it returns.
 */
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun TooltipState.runEventListItemAction() {
    show()
}
