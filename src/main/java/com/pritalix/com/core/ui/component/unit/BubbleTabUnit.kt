/*
 * Draws a horizontally scrolling row of pill-shaped tabs on a white background, one button per
 * entry in tabs. Each tab takes its container, border and text colors from the selected set when
 * it is selected and the row is enabled, and from the regular set otherwise. The whole row draws
 * every tab as ButtonDefaultUnit when isLast is set, or as ButtonChipUnit when isChecked is set. A
 * click reports the tab's position in tabs through onTabClick.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.pritalix.com.core.ui.annotation.UnitComponent
import com.pritalix.com.core.ui.theme.BdsTypography

@UnitComponent(message = "BubbleTabUnit 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요.")
@Composable
fun BubbleTabUnit(
    isEnabled: Boolean = true,
    isFirst: Boolean = false,
    isLast: Boolean = false,
    isChecked: Boolean = false,
    backgroundColor: Color,
    borderColor: Color,
    textColor: Color,
    selectedContainerColor: Color? = null,
    selectedBorderColor: Color? = null,
    selectedTextColor: Color? = null,
    isIconVisible: Boolean = false,
    isBadgeVisible: Boolean = true,
    tabs: List<BubbleTabItem>,
    onTabClick: (Int) -> Unit
) {
    // Index of the first selected tab, or -1 when none is selected, recomputed only when tabs
    // changes; for example, selection flags false, true, false give 1.
    val selectedTabIndex = remember(tabs) {
        tabs.indexOfFirst { it.isSelected }
    }

    // Divider and indicator are empty, so the selection shows only through the button colors;
    // edgePadding keeps the first and last tab 18 dp from the row edges.
    ScrollableTabRow(
        modifier = Modifier
            .background(color = Color.White),
        selectedTabIndex = selectedTabIndex,
        containerColor = Color.White,
        divider = { },
        indicator = { },
        edgePadding = 18.dp
    ) {
        // i stays the position in tabs even when a tab is skipped below, so onTabClick indices
        // match the list; the last tab gets no trailing gap and the others get 8 dp, so with three
        // tabs indices 0 and 1 get 8 dp and index 2 gets none.
        tabs.forEachIndexed { i, item ->
            val endPadding = if (i == tabs.size - 1) 0.dp else 8.dp
            // True gives a 16 dp radius, half the 32 dp button height, so the ends are fully
            // round; an enabled selected tab follows isBadgeVisible, and every other tab follows
            // isIconVisible.
            val endRounded = if (isEnabled && item.isSelected) isBadgeVisible else isIconVisible
            // 선택 색상이 없으면 선택된 탭을 그리지 않습니다.
            val color = if (isEnabled && item.isSelected) {
                // All three selected colors must be non-null, or the tab is left out of the row;
                // when isEnabled is false the selected tab uses the regular colors and is still
                // drawn.
                selectedContainerColor ?: return@forEachIndexed
            } else {
                backgroundColor
            }
            val strokeColor = if (isEnabled && item.isSelected) {
                selectedBorderColor ?: return@forEachIndexed
            } else {
                borderColor
            }
            val textColor = if (isEnabled && item.isSelected) {
                selectedTextColor ?: return@forEachIndexed
            } else {
                textColor
            }
            Box(
                modifier = Modifier
                    .zIndex(1f)
                    .padding(end = endPadding)
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center),
                    verticalArrangement = Arrangement.spacedBy(1.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // isLast and isChecked apply to every tab in the row, not to one tab, and
                    // isLast takes precedence when both are set.
                    if (isLast) {
                        // The icon tint reuses the text color, so the icon and label always match.
                        ButtonDefaultUnit(
                            buttonWidth = 0.dp,
                            buttonHeight = 32.dp,
                            horizontalPadding = 0.dp,
                            cornerRadius = if (endRounded) 16.dp else 0.dp,
                            fontSize = BdsTypography.label14Bold.fontSize,
                            fontWeight = FontWeight.Bold,
                            iconSize = 12.dp,
                            iconSpacing = 8.dp,
                            containerColor = color,
                            textColor = textColor,
                            outlineColor = strokeColor,
                            iconTint = textColor,
                            text = item.title,
                            onClick = {
                                onTabClick(i)
                            }
                        )
                    } else if (isChecked) {
                        // Same height, radius, font and colors as the default branch, but with 16
                        // dp icon spacing; the icon also takes the text color.
                        ButtonChipUnit(
                            height = 32.dp,
                            horizontalPadding = 0.dp,
                            radius = if (endRounded) 16.dp else 0.dp,
                            fontSize = BdsTypography.label14Bold.fontSize,
                            fontWeight = FontWeight.Bold,
                            iconSize = 12.dp,
                            iconSpacing = 16.dp,
                            backgroundColor = color,
                            textColor = textColor,
                            borderColor = strokeColor,
                            iconColor = textColor,
                            text = item.title,
                            onClick = {
                                onTabClick(i)
                            }
                        )
                    }
                }
            }
        }
    }

}
