/*
 * Renders a two-column grid of board tabs. The grid starts collapsed to the first eight entries.
 * When the model holds more than eight boards, a chip below the grid toggles between showing all
 * boards and only the first eight. One remembered boolean drives both the derived tab list and the
 * chip's label and icon, so a single click updates both together. A preview composable stacks
 * three sample renderings, and a private composable draws the toggle chip.
 */
package com.ixverel.beautyplastic.compose.talk

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.TabButtonComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.talk.BoardListModelGettable
import app.resources3.DrawableRes
import theme.shapes
import theme.AppTheme

@Composable
fun BoardListComponent(model: BoardListModelGettable) {
    // Expansion flag, where false means collapsed. It is held only in this composition, so it
    // resets to collapsed if the component leaves and re-enters composition.
    var scrollState by remember { mutableStateOf(false) }

    // Collapsed: only the first 8 boards are shown
    val tabs by remember(model.getBoardList()) {
        derivedStateOf {
            if (scrollState) {
                model.getBoardList()
            } else {
                model.getBoardList().take(8)
            }
        }
    }

    // heightIn caps the grid at 800 dp, past which it scrolls on its own; animateContentSize
    // animates the height change when tabs grows or shrinks.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .background(color = SemanticColorToken.Container.Neutral.inverse)
            .padding(horizontal = 18.dp)
            .heightIn(max = 800.dp)
            .animateContentSize(),
        contentPadding = PaddingValues(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(tabs) {
            TabButtonComponent(it)
        }
    }

    // Checks the full list rather than tabs, so the chip stays visible while expanded. With
    // exactly 8 boards nothing is hidden, so no chip appears.
    if (model.getBoardList().size > 8) {
        Box(
            modifier = Modifier.padding(horizontal = 18.dp),
        ) {
            ButtonChipUnitComponent(
                text = if (!scrollState) "전체 게시판 보기" else "접기",
                onClick = { scrollState = !scrollState },
                iconRes = if (!scrollState) DrawableRes.ic_expand else DrawableRes.ic_collapse,
            )
        }
    }
}

@Composable
fun BoardListComponentPreview() {
    // Stacks three sample renderings through previewColumnArray, one per lambda.
    previewColumnArray(
        arrayOf(
            { BoardListSingletons.boardListComponentPreview() },
            { BoardListSingletons.fullTabsPreview() },
            { BoardListSingletons.partialTabsPreview() }
        )
    )
}

@Composable
private fun ButtonChipUnitComponent(
    text: String,
    onClick: () -> Unit = {},
    iconRes: Int? = null,
    iconTint: Color? = null,
) {
    val shape = AppTheme.shapes.chip
    Box(
        modifier = Modifier
            .height(44.dp)
            .fillMaxWidth()
            .background(color = SemanticColorToken.Container.Neutral.bright, shape = shape)
            .border(
                width = 1.dp,
                color = SemanticColorToken.Outline.Overlay.subtle,
                shape = shape
            )
            .clip(shape)
            .clickable { onClick() }
            .padding(horizontal = 11.5.dp),
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                color = SemanticColorToken.Content.Neutral.default,
                style = BdsTypography.bodySStrong
            )
            // The icon is drawn only when a resource is given. It reuses text as its content
            // description and falls back to the default content color when no tint is passed.
            iconRes?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = text,
                    modifier = Modifier.size(8.dp),
                    tint = iconTint ?: SemanticColorToken.Content.Neutral.default
                )
            }
        }
    }
}
