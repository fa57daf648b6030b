/*
 * Supplies a block's padding, defaulting to zero padding on every side.
 */
package com.pritalix.com.core.ui.component.block

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

interface PaddingGettable {
    fun GetPaddingValues(): PaddingValues = PaddingValues(0.dp)
}
