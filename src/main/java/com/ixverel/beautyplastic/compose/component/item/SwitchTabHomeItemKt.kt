/*
 * Draws a rounded horizontal segmented tab bar, with one equal-width cell for each
 * SwitchTabGettable. The cell whose index equals selectedIndex gets an inverse fill, an outline
 * and stronger content colour. Each title goes through splitTabTitleArrow, so a trailing arrow
 * character is shown as an icon instead of text. The caller owns the selection state: the
 * component only reports the clicked index through onTabClick, and the caller must pass the new
 * selectedIndex back in.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.home.SwitchTab
import com.ixverel.beautyplastic.model.content.home.SwitchTabGettable

import theme.appShapes

/**
 * This is the whole row height, including the ITEM_SPACING padding on every side. Each tab cell is
 * therefore 42 − 2×3 = 36dp tall.
 */
private val ITEM_HEIGHT = 42.dp
private val ITEM_SPACING = 3.dp
private val ITEM_SHAPE = RoundedCornerShape(6.dp)
/**
 * These characters are the ones the preview puts at the end of titles. splitTabTitleArrow matches
 * the same characters as the last character of a trimmed title.
 */
private const val DOWN_ARROW_CHAR = '⬇'
private const val UP_ARROW_CHAR = '⬆'

@Composable
fun SwitchTabHomeItemComponent(
    tabs: List<SwitchTabGettable>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit
) {
    // An empty list draws nothing, not even the background track.
    if (tabs.isEmpty() ) return

    Row(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(horizontal = 18.dp)
            .height(ITEM_HEIGHT)
            .background(
                color = SemanticColorToken.Container.Neutral.soft,
                shape = MaterialTheme.appShapes.container
            )
            .padding(ITEM_SPACING)
    ) {
        tabs.forEachIndexed { index, tab ->
            val selected = index == selectedIndex
            Box(
                modifier = Modifier.Companion
                    .weight(1f)
                    .fillMaxHeight()
                    .then(
                        if (selected) {
                            Modifier.Companion
                                .background(
                                    color = SemanticColorToken.Container.Neutral.inverse,
                                    shape = ITEM_SHAPE
                                )
                                .border(
                                    width = 1.dp,
                                    color = SemanticColorToken.Outline.Overlay.default,
                                    shape = ITEM_SHAPE
                                )
                        } else {
                            Modifier.Companion
                        }
                    )
                    .clip(ITEM_SHAPE)
                    .clickable { onTabClick(index) },
                contentAlignment = Alignment.Companion.Center
            ) {
                // For example, "평균가 이하 ⬇" becomes the label "평균가 이하" with ic_arrow_down. A title
                // with no arrow keeps its full text and gets no icon.
                val (label, arrowRes) = splitTabTitleArrow(tab.GetTitle())
                // The text and the icon tint use the same colour, so the arrow follows the
                // selection state.
                val content = if (selected) {
                    SemanticColorToken.Content.Neutral.default
                } else {
                    SemanticColorToken.Content.Neutral.soft
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = label,
                        style = BdsTypography.bodyMStrong,
                        color = content,
                        maxLines = 1
                    )
                    // The icon is drawn only when an arrow was found, and it has a null
                    // contentDescription.
                    arrowRes?.let {
                        Icon(
                            modifier = Modifier.Companion.size(12.dp),
                            painter = painterResource(it),
                            tint = content,
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview shows the same two tabs twice, once with index 0 selected and once with index 1.
 */
@Composable
private fun SwitchTabHomeItemPreview() {
    val sampleTabs = listOf(
        SwitchTab.createTab(
            "평균가 이하 $DOWN_ARROW_CHAR",
            "/v2/home/segment_recommendations/reviews?segment=medium&price_ceiling=1500000"
        ),
        SwitchTab.createTab(
            "평균가 이상 $UP_ARROW_CHAR",
            "/v2/home/segment_recommendations/reviews?segment=medium&price_floor=1500000"
        )
    )
    previewColumnArray(
        { Text(text = "basic") },
        { SwitchTabHomeItemComponent(tabs = sampleTabs, selectedIndex = 0, onTabClick = {}) },
        { Text(text = "selected") },
        { SwitchTabHomeItemComponent(tabs = sampleTabs, selectedIndex = 1, onTabClick = {}) }
    )
}

// Splits a trailing arrow character off the title and maps it to its icon resource.
private fun splitTabTitleArrow(title: String): Pair<String, Int?> {
    // Trimming first lets an arrow followed by trailing whitespace still match.
    val trimmed = title.trim()
    // An empty or blank title is returned unchanged, with no icon.
    val lastChar = trimmed.lastOrNull() ?: return title to null
    val arrow = when (lastChar) {
        DOWN_ARROW_CHAR -> com.ixverel.beautyplastic.R.drawable.ic_arrow_down
        UP_ARROW_CHAR -> com.ixverel.beautyplastic.R.drawable.ic_arrow_up
        else -> null
    }
    // When nothing matches, the original untrimmed title is returned, not the trimmed copy.
    return if (arrow == null) {
        title to null
    } else {
        // This removes the arrow and the space before it. For example, "A ⬆" becomes "A" with
        // ic_arrow_up.
        trimmed.dropLast(1).trim() to arrow
    }
}
