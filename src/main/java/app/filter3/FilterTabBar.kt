/*
 * Draws a horizontally scrollable row of tab labels with an underline that slides and resizes to
 * the selected tab, and a thin full-width divider beneath. Each tab records its measured x
 * position and width, in pixels, into two state maps keyed by tab index. Both animations read
 * those maps for selectedIndex and run over 250 ms. A click only passes the index to onTabClick,
 * so the caller must supply the new selectedIndex for the underline to move.
 */
package app.filter3

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import theme.shapes
import com.pritalix.android.ui.filter.FilterTabType
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import theme.AppTheme

@Composable
fun FilterTabBar(
    tabs: List<FilterTabType>,
    selectedIndex: Int,
    hasSelectionPerTab: Map<FilterTabType, Boolean>,
    onTabClick: (Int) -> Unit
) {
    // Density converts the pixel measurements from layout into the Dp values that animateDpAsState
    // needs.
    val density = LocalDensity.current
    // Keys are list indices, not tab values, and are filled only after layout. Writing to these
    // state maps triggers recomposition, which gives the animations their real targets.
    val tabOffsets = remember { mutableStateMapOf<Int, Float>() }
    val tabWidths = remember { mutableStateMapOf<Int, Float>() }

    // Before the selected tab is measured, its entry is missing and the target is 0 dp. At density
    // 2, a tab at x = 300 px gives a target of 150 dp.
    val animatedIndicatorOffset by animateDpAsState(
        targetValue = with(density) { (tabOffsets[selectedIndex] ?: 0f).toDp() },
        label = "indicatorOffset",
        animationSpec = tween(durationMillis = 250)
    )

    val animatedIndicatorWidth by animateDpAsState(
        targetValue = with(density) { (tabWidths[selectedIndex] ?: 0f).toDp() },
        label = "indicatorWidth",
        animationSpec = tween(durationMillis = 250)
    )

    // The underline box scrolls with the tabs, while the divider below it stays at full width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 탭 버튼 + 밑줄이 scroll 대상
        Box(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 12.dp)
        ) {
            // With spacedBy, each recorded offset includes the preceding gaps: tab 1 starts at tab
            // 0's width plus 12 dp.
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                tabs.forEachIndexed { index, tab ->
                    val isSelected = index == selectedIndex
                    // A tab that is missing from the map counts as having no selection.
                    val hasValue = hasSelectionPerTab[tab] == true

                    Box(
                        modifier = Modifier
                            .padding(bottom = 10.dp)
                            .clickable { onTabClick(index) }
                            .onGloballyPositioned { layoutCoordinates ->
                                tabOffsets[index] = layoutCoordinates.positionInParent().x
                                // Both values are relative to the Row, which starts at the same
                                // point as the underline's BottomStart alignment. The stored
                                // offsets therefore line up with the underline without any
                                // correction.
                                tabWidths[index] = layoutCoordinates.size.width.toFloat()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Box(contentAlignment = Alignment.TopEnd) {
                            Text(
                                text = tab.label,
                                style = BdsTypography.titleMDefault,
                                color = if (isSelected)
                                    SemanticColorToken.Content.Neutral.default
                                else
                                    SemanticColorToken.Content.Neutral.soft
                            )

                            // The dot shows only on unselected tabs that hold a selection, because
                            // the selected tab is already marked by its color and the underline.
                            if (hasValue && !isSelected) {
                                Box(
                                    modifier = Modifier
                                        .padding(start = 2.dp)
                                        .size(6.dp)
                                        .offset(x = 6.dp, y = 4.dp)
                                        .background(
                                            Color(4294661214),
                                            AppTheme.shapes.circle
                                        )
                                )
                            }
                        }
                    }
                }
            }

            // Width stays 0 until the selected index has a recorded width, which also covers an
            // index that matches no tab. In those cases nothing is drawn.
            if (animatedIndicatorWidth.value > 0f) {
                // The underline is placed at the bottom of the scrolling box, inside the 10 dp
                // bottom padding that each tab leaves under its label.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .offset(x = animatedIndicatorOffset, y = 0.dp)
                        .width(animatedIndicatorWidth)
                        .height(3.dp)
                        .background(SemanticColorToken.Outline.Neutral.default)
                )
            }
        }

        // 밑줄은 scroll 영역 밖, 화면 전체 너비 기준
        Divider(
            thickness = 1.dp,
            color = SemanticColorToken.Outline.Neutral.soft
        )
    }
}
