/*
 * Renders a subject tab bar by passing a fixed set of sizes, typography and color tokens, plus the
 * caller's state, to SubjectTabUnit in one positional call. It can also supply an expandable
 * two-column grid of the same tabs. The caller owns showGrid and must feed back the values sent to
 * onShowGridChange. The grid slot is filled only while showGrid and enabled are both true. Picking
 * a grid item first reports its index through onTabClick and then closes the grid through
 * onShowGridChange(false).
 */
package app.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pritalix.bds.block.variable.SubjectTab
import com.pritalix.com.core.ui.component.unit.SubjectTabItem
import com.pritalix.com.core.ui.component.unit.SubjectTabUnit
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import icons.AppIcons

@Composable
fun SubjectTabBlockComponent(
    subjectText: String,
    tabs: List<SubjectTabItem>,
    color: SubjectTab.Color = SubjectTab.Color.WHITE,
    enabled: Boolean = false,
    child: SubjectTab.Child? = SubjectTab.Child.GRID,
    showGrid: Boolean = false,
    onShowGridChange: (Boolean) -> Unit = {},
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when is used as an expression, so it must cover every SubjectTab.Color value. The result
    // fills two of the background arguments below.
    val inverseColor = when (color) {
        SubjectTab.Color.WHITE -> SemanticColorToken.Container.Neutral.inverse
        SubjectTab.Color.COMMON_3 -> SemanticColorToken.Container.Neutral.bright
    }

    // Arguments are positional, so their order must match SubjectTabUnit's parameter list exactly.
    // Swapping two neighbouring dp values would still compile but change the layout.
    SubjectTabUnit(
        44.dp,
        inverseColor,
        14.dp,
        subjectText,
        BdsTypography.captionSStrong,
        SemanticColorToken.Content.Neutral.default,
        1.dp,
        20.dp,
        4.dp,
        SemanticColorToken.Divider.default,
        12.dp,
        tabs,
        18.dp,
        BdsTypography.bodySStrong,
        SemanticColorToken.Content.Neutral.default,
        BdsTypography.bodySDefault,
        SemanticColorToken.Content.Neutral.subtle,
        enabled,
        AppIcons.expandIcon,
        16.dp,
        52.dp,
        44.dp,
        inverseColor,
        true,
        SemanticColorToken.Divider.default,
        showGrid,
        onShowGridChange,
        if (showGrid && enabled) {
            {
                // child is nullable. Null or any value other than GRID falls to the empty branch,
                // so the slot stays non-null but draws nothing.
                when (child) {
                    // The grid always uses the inverse neutral container, whatever color was
                    // passed in.
                    SubjectTab.Child.GRID -> SubjectTabGridContent(
                        color = SemanticColorToken.Container.Neutral.inverse,
                        tabs = tabs,
                        onItemClick = {
                            onTabClick(it)
                            onShowGridChange(false)
                        }
                    )
                    else -> {}
                }
            }
        } else null,
        onTabClick,
        modifier,
    )
}

// 한 줄에 2개씩 배치하고, 최대 높이를 넘으면 위아래로 scroll
@Composable
private fun SubjectTabGridContent(
    color: Color,
    tabs: List<SubjectTabItem>,
    onItemClick: (index: Int) -> Unit,
) {
    val bodyTextStyle = BdsTypography.bodyMStrong
    val gridScrollState = rememberScrollState()
    // Rows are 48dp, so 264dp shows five and a half rows. Padding comes after verticalScroll, so
    // the 16dp sits inside the scrolled content. For example, 5 rows take 256dp and do not scroll,
    // while 6 rows take 304dp and do.
    Column(
        modifier = Modifier
            .background(color)
            .fillMaxWidth()
            .heightIn(max = 264.dp)
            .verticalScroll(state = gridScrollState)
            .padding(
                bottom = 16.dp,
            ),
        verticalArrangement = Arrangement.Top,
    ) {
        // chunked(2) leaves a shorter final group for odd counts, e.g. 5 tabs give [0,1], [2,3],
        // [4]. An empty list draws no rows.
        tabs
            .chunked(2)
            .forEachIndexed { groupIndex, tabGroup ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(
                            horizontal = 18.dp,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The inner index shadows the lambda's position and maps it back to the flat
                    // list, e.g. group 2 position 0 gives 4.
                    tabGroup.forEachIndexed { index, item ->
                        val index = groupIndex * 2 + index
                        // clip comes before clickable so the touch ripple stays inside the rounded
                        // corners. A selected tab switches to both the stronger color and the
                        // strong text style.
                        Text(
                            text = item.title,
                            modifier = Modifier
                                .weight(1f)
                                .clip(RoundedCornerShape(8.dp))
                                .clickable { onItemClick(index) },
                            color = if (item.isSelected) SemanticColorToken.Content.Neutral.default else SemanticColorToken.Content.Neutral.subtle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = if (item.isSelected) bodyTextStyle else BdsTypography.bodyMDefault
                        )
                    }
                    // A lone last item gets an empty weighted Box beside it, so it keeps half the
                    // width instead of stretching across the row.
                    repeat(2 - tabGroup.size) {
                        Box(modifier = Modifier.weight(1f))
                    }
                }
            }
    }
}
