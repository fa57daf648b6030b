/*
 * Renders one outlined, medium-size, neutral-soft button for a ContentMore entry, padded inside a
 * Box, and clicking it calls the entry's detail handler.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.ixverel.beautyplastic.model.content.etc.ContentMore

import app.badge.ButtonDefaultText

@Composable
fun EventMoreButtonItemComponent(contentMore: ContentMore) {
    Box(
        modifier = Modifier.Companion
            .padding(horizontal = 18.dp, vertical = 10.dp)
            .wrapContentSize()
    ) {
        // A null title still shows the button, with an empty label. The click passes straight to
        // contentMore.invokeDetailHandler.
        ButtonDefaultText(
            type = ButtonDefault.Type.OUTLINE,
            size = ButtonDefault.Size.MEDIUM,
            color = ButtonRule.ColorSet.NEUTRAL_SOFT,
            text = contentMore.title ?: "",
            onClick = {
                contentMore.invokeDetailHandler()
            }
        )
    }
}

/**
 * The preview builds a ContentMore with only its title set.
 */
@Composable
private fun EventMoreButtonItemPreview() {
    EventMoreButtonItemComponent(
        contentMore = ContentMore().apply { title = "옵션 더보기" }
    )
}
