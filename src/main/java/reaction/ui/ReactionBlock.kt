/*
 * Draws a 56dp-tall block with up to three tappable reaction items in a row, optionally between
 * horizontal dividers. Each nullable *Selected flag decides whether its item is shown, and null
 * counts as hidden. The *IconSelected flags switch each icon button to its primary-colored
 * alternate. Item texts and one shared alignment are worked out before layout. ReactionItem draws
 * each item as an icon slot followed by its text and attaches the click handler.
 */
package reaction.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import block.DividerHorizontalComponent
import block.DividerVerticalComponent
import com.pritalix.android.ui.StyleResourceIds
import com.pritalix.com.core.ui.component.block.IconButtonSmallBlockComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import app.resources2.ResourcePrimary

/**
 * 리액션 버튼 블록.
 */
@Composable
fun ReactionBtnBlockComponent(
    label: String = "도움돼요",
    firstSelected: Boolean?,
    firstIconSelected: Boolean?,
    firstAction: (() -> Unit)?,
    firstIcon: Int = ResourcePrimary.primaryL1,
    secondIcon: Int = ResourcePrimary.primaryK1,
    count: Int = 0,
    secondSelected: Boolean?,
    secondIconSelected: Boolean?,
    secondAction: (() -> Unit)?,
    thirdCount: Int = 0,
    thirdSelected: Boolean? = true,
    extraCount: Int = 0,
    thirdAction: (() -> Unit)? = {},
    showDivider: Boolean = true,
) {
    // -1이면 텍스트를 비우고, 0이면 label을 표시한다.
    val countText = when (count) {
        -1 -> ""
        0 -> label
        else -> count.toString()
    }
    // Any non-zero value, negatives included, is printed as a number, so unlike count there is no
    // blank case.
    val thirdText = if (thirdCount == 0) "찜하기" else thirdCount.toString()
    val fourthText = stringResource(StyleResourceIds.firstStyle)
    // Comparing each flag with true makes null count as hidden. Example: first true, second null,
    // third left at its default true gives 2, so the items use centered alignment.
    val selectedItemCount = listOf(firstSelected == true, secondSelected == true, thirdSelected == true).count { it }
    // 표시되는 항목이 둘 이상이면 항목 내용을 가운데 정렬한다.
    val arrangement = if (selectedItemCount <= 1) {
        Arrangement.spacedBy(6.dp, Alignment.Start)
    } else {
        Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally)
    }
    // The 56dp height includes the dividers when showDivider is true.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showDivider) {
            DividerHorizontalComponent()
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (firstSelected == true) {
                // weight(1f) gives every visible item an equal share of the row width, whether
                // one, two or three items are shown.
                ReactionItem(
                    modifier = Modifier.weight(1f),
                    text = countText,
                    action = { firstAction?.invoke() },
                    arrangement = arrangement,
                ) {
                    IconButtonSmallBlockComponent(
                        selected = firstIconSelected == true,
                        icon = firstIcon,
                        iconColor = SemanticColorToken.Content.Neutral.default,
                        altIcon = secondIcon,
                        altIconColor = SemanticColorToken.Content.Primary.default,
                    )
                }
            }
            // A vertical divider is drawn only between neighbouring visible items. If the first
            // and third items are shown but the second is hidden, no divider separates them.
            if (firstSelected == true && secondSelected == true) {
                DividerVerticalComponent(height = 12.dp)
            }
            if (secondSelected == true) {
                ReactionItem(
                    modifier = Modifier.weight(1f),
                    text = thirdText,
                    action = { secondAction?.invoke() },
                    arrangement = arrangement,
                ) {
                    // The second item's two icons are fixed here rather than passed in as
                    // parameters.
                    IconButtonSmallBlockComponent(
                        selected = secondIconSelected == true,
                        icon = ResourcePrimary.primaryN0,
                        iconColor = SemanticColorToken.Content.Neutral.default,
                        altIcon = ResourcePrimary.primaryM0,
                        altIconColor = SemanticColorToken.Content.Primary.default,
                    )
                }
            }
            if (secondSelected == true && thirdSelected == true) {
                DividerVerticalComponent(height = 12.dp)
            }
            if (thirdSelected == true) {
                // The empty content slot makes this item show text only, with no icon.
                ReactionItem(
                    modifier = Modifier.weight(1f),
                    text = fourthText,
                    action = { thirdAction?.invoke() },
                    arrangement = arrangement,
                ) {}
            }
        }
        if (showDivider) {
            DividerHorizontalComponent()
        }
    }
}

@Composable
private fun ReactionItem(
    modifier: Modifier = Modifier,
    text: String,
    action: (() -> Unit)? = null,
    arrangement: Arrangement.Horizontal = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
    content: @Composable () -> Unit,
) {
    // clickable is applied before padding, so the 14dp vertical padding is part of the touch area.
    Row(
        modifier = modifier.clickable(enabled = action != null) { action?.invoke() }
            .padding(vertical = 14.dp),
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content slot comes before the text, so the icon sits to the left of it.
        content()
        Text(
            text = text,
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.bodyMStrong,
        )
    }
}
