/*
 * Provides the drag handle drawn at the top of a draggable bottom sheet popup. A full-width strip
 * on the inverse neutral container color, with 12 dp of top padding, centers a small pill that
 * marks where to drag.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import block.DividerHorizontalComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import androidx.compose.ui.Alignment
import theme.shapeTokens
import androidx.compose.material3.MaterialTheme

internal object DraggableBottomSheetPopupItemSingletons {
    /**
     * Kept as a val on an object, so every caller shares this one lambda instead of building a new
     * one.
     */
    val handleContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = SemanticColorToken.Container.Neutral.inverse
                )
                .padding(top = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 80 by 4 dp box is clipped to the rounded shape token, and its 4 dp height equals
            // the divider thickness, so the divider fills it as a rounded pill.
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .height(4.dp)
                    .clip(MaterialTheme.shapeTokens.rounded),
                contentAlignment = Alignment.TopStart
            ) {
                DividerHorizontalComponent(
                    thickness = 4.dp,
                    color = SemanticColorToken.Content.Neutral.bright
                )
            }
        }
    }
}
