/*
 * Renders the procedure name at a lazy-list index as a large, filled, primary-subtle button chip
 * with a leading icon and the name as its text. Tapping the chip runs a ProcedureClickAction,
 * which passes the same name to onClick.
 */
package com.ixverel.beautyplastic.compose.face_scanner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.resources3.DrawableRes

import app.badge.ButtonChipBlock

import com.pritalix.bds.block.variable.ButtonChip.Size
import com.pritalix.bds.block.variable.ButtonChip.Type
import com.pritalix.bds.component.rule.ButtonRule.ColorSet

internal class ProcedureChipRenderer(
    private val items: List<String>,
    private val onClick: (String) -> Unit
) {
    @Composable
    fun renderChip(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException, because the list lookup has no
        // guard.
        val procedure = items[index]
        ButtonChipBlock(
            type = Type.FILL,
            size = Size.LARGE,
            colorSet = ColorSet.PRIMARY_SUBTLE,
            text = procedure,
            onClick = ProcedureClickAction(onClick, procedure),
            leadingResourceId = DrawableRes.chipLeadingIcon,
        )
    }
}
