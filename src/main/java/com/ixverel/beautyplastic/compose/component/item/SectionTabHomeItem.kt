/*
 * Draws a horizontally scrolling row of chip-shaped tabs, one per SectionTabGettable. Which tab
 * looks selected depends only on the selectedIndex the caller passes in. A tap reports the tab's
 * index through onTabClick and changes nothing by itself, so the caller must keep the selection
 * state and pass the new index back. Two previews show a three-tab list with different selections
 * and a four-tab list meant to overflow the width.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.home.SectionTab
import com.ixverel.beautyplastic.model.content.home.SectionTabGettable

import theme.appShapes

private val tabHeight = 32.dp
private val horizontalPadding = 18.dp

@Composable
internal fun SectionTabHomeItemComponent(
    tabs: List<SectionTabGettable>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit
) {
    // An empty list returns before the Row is built, so no padded, zero-content row takes up
    // layout space.
    if (tabs.isEmpty())
        return

    val shape = MaterialTheme.appShapes.chipShape

    // The padding comes after horizontalScroll, so it pads the scrolled content. The first and
    // last tabs therefore get an 18dp inset that scrolls with them, not a fixed gap at the
    // viewport edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // A selectedIndex outside 0 until tabs.size, such as -1, matches no index, so every tab is
        // drawn unselected.
        tabs.forEachIndexed { index, tab ->
            val isSelected = selectedIndex == index

            // Background, border and clip all use the same chip shape, so fill, outline and press
            // feedback line up. The 10dp padding is applied after clickable, so the whole chip,
            // padding included, responds to taps.
            Box(
                modifier = Modifier
                    .height(tabHeight)
                    .background(
                        color = SemanticColorToken.Container.Neutral.inverse,
                        shape = shape
                    )
                    .border(
                        width = 1.2f.dp,
                        color =
                            if (isSelected) {
                                SemanticColorToken.Outline.Neutral.default
                            } else {
                                SemanticColorToken.Outline.Neutral.soft
                            },
                        shape = shape
                    )
                    .clip(shape)
                    .clickable {
                        // The callback receives the position in tabs, not the tab object, so
                        // callers must index into the same list they passed.
                        onTabClick(index)
                    }
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // maxLines = 1 keeps every chip at the fixed 32dp height whatever the title
                // length.
                Text(
                    text = tab.GetTitle(),
                    color =
                        if (isSelected) {
                            SemanticColorToken.Content.Neutral.default
                        } else {
                            SemanticColorToken.Content.Neutral.alter
                        },
                    maxLines = 1,
                    style = BdsTypography.label14Bold
                )
            }
        }
    }
}

@ExperimentalMaterial3Api
@ExperimentalLayoutApi
@Composable
@Preview
private fun SectionTabHomeItemPreview() {
    val sampleTabs = listOf(
        SectionTab.createSample("자연유착 쌍커풀"),
        SectionTab.createSample("눈매교정"),
        SectionTab.createSample("코재수술")
    )

    // Spacers separate the two variants, which differ only in selectedIndex, 0 and 2, so first and
    // last highlighting can be compared.
    previewColumnArray(
        content = arrayOf(
            { Spacer(modifier = Modifier.height(16.dp)) },

            { // 첫번째 탭 선택
                SectionTabHomeItemComponent(
                    tabs = sampleTabs,
                    selectedIndex = 0,
                    onTabClick = {}
                )
            },

            { Spacer(modifier = Modifier.height(16.dp)) },

            { // 3번째 탭 선택
                SectionTabHomeItemComponent(
                    tabs = sampleTabs,
                    selectedIndex = 2,
                    onTabClick = {}
                )
            }
        )
    )
}

@ExperimentalMaterial3Api
@ExperimentalLayoutApi
@Composable
@Preview
private fun SectionTabHomeItemOverflowPreview() {
    val longTabs = listOf(
        SectionTab.createSample("자연유착 쌍커풀"),
        SectionTab.createSample("앞트임"),
        SectionTab.createSample("자가조직 코끝"),
        SectionTab.createSample("양악")
    )

    val onTabClick: (Int) -> Unit = { /* ignore */ }

    // Four tabs are used so the row can exceed the preview width and exercise horizontal
    // scrolling. Because selectedIndex is a constant and the callback ignores taps, tapping a tab
    // in this preview never moves the highlight.
    SectionTabHomeItemComponent(
        tabs = longTabs,
        selectedIndex = 0,
        onTabClick = onTabClick
    )
}
