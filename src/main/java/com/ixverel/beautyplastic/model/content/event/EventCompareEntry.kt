/*
 * Draws a centred floating call-to-action that invites the user to compare events by cost and
 * hospital information. The click goes straight to the caller's handler.
 */
package com.ixverel.beautyplastic.model.content.event

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixverel.beautyplastic.compose.component.block.FloatingBtnBlockComponent
import com.ixverel.beautyplastic.compose.component.block.FloatingBtnColor
import com.ixverel.beautyplastic.compose.component.block.IconSource
import com.ixverel.beautyplastic.compose.component.block.SubtitleBlock
import app.resources2.ResourceSecondary

/**
 * The default onClick does nothing, so a caller that omits it gets a button with no effect.
 */
@Composable
fun EventCompareFloatingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {
    }
) {
    // The caller's modifier sizes and places the Box, and the button sits at its centre.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The title, button label, colour, icon and upper subtitle are fixed here. Only the action
        // comes from the caller.
        FloatingBtnBlockComponent(
            title = "비용, 병원정보 비교분석",
            buttonText = "비교하기",
            action = onClick,
            color = FloatingBtnColor.COMMON_9,
            icon = IconSource.ResourceIcon(ResourceSecondary.instance.secondaryN),
            subtitle = SubtitleBlock.Upper("이벤트 선택을 고민하고 계세요?")
        )
    }
}
