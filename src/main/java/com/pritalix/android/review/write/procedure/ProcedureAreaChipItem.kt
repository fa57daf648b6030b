/*
 * Renders one selected procedure area as a removable chip showing its third-category name, and
 * tapping the chip removes that area through the view model.
 */
package com.pritalix.android.review.write.procedure

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.badge.ButtonChipBlock
import app.resources2.ResourcePrimary
import com.pritalix.android.review.write.model.ProcedureArea
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.component.rule.ButtonRule

internal class ProcedureAreaChipItem(
    private val areas: List<ProcedureArea>,
    private val viewModel: ProcedureAreaSelectionViewModel,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be within areas or this throws.
        val area = areas[index]
        ButtonChipBlock(
            type = ButtonChip.Type.FILL,
            size = ButtonChip.Size.MEDIUM,
            colorSet = ButtonRule.ColorSet.NEUTRAL_SOFT,
            text = area.thirdCategoryName,
            iconRes = ResourcePrimary.removeIcon,
            onClick = remember(viewModel, area) { RemoveAreaAction(viewModel, area) },
        )
    }
}
