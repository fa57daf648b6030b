/*
 * Two Compose tab bars that draw an underline under the selected tab, using the tab items' text
 * and red-dot flag. Both make the same reflective write to zero a Material3 minimum tab width
 * before composing. They also share one tab layout: a clickable, shape-clipped box with the label
 * and an optional red dot. FixedUnderLineTabItemComponent lets SecondaryTabRow size the tabs and
 * the underline. HomeLnbTabItemComponent scrolls, measures each label with onSizeChanged, and
 * passes those measured sizes to customTabIndicatorOffset.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.pritalix.com.core.ui.component.unit.UnderLineTabItem
import com.pritalix.com.core.ui.component.unit.customTabIndicatorOffset
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global

import theme.appShapes

/**
 * Part of the indicator offset computed from the label height in HomeLnbTabItemComponent; it is
 * public, so other code may read it.
 */
val indicatorInset: Dp = 3.dp
private val redDotSize: Dp = 6.dp

/**
 * 언더 라인을 가진 탭 메뉴아이템 컴포넌트입니다. 아이템 갯수에 비례해서 너비가 자동 보정 됩니다. 아이템 사이 간격은 균일하게 간격을
 * 유지 합니다.
 *
 * @param modifier [Modifier]
 * @param tabs 탭 메뉴 아이템 리스트
 * @param selectedTabIndex 선택된 탭 인덱스
 * @param indicatorColor 언더라인 색상
 * @param onTabClick 탭 클릭 동작(탭 index 전달)
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FixedUnderLineTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<UnderLineTabItem>,
    selectedTabIndex: Int,
    indicatorColor: Color = SemanticColorToken.Container.Neutral.default,
    onTabClick: (Int) -> Unit
) {
    // 탭 최소 너비 제한을 없앰
    try {
        // Finds the ScrollableTabRowMinimumTabWidth field on Material3's TabRowKt class by
        // reflection, makes it writable and stores 0.0f. Any exception, such as a missing class or
        // field, is caught and ignored, so composition carries on with whatever value the field
        // already had. This runs on every recomposition.
        val field = Class.forName("androidx.compose.material3.TabRowKt").getDeclaredField("ScrollableTabRowMinimumTabWidth")
        field.isAccessible = true
        field.set(Global.getInstance(), 0.0f)
    } catch (e: Exception) {
    }

    // Constants
    val itemHorizontalPadding = 18.dp
    // Applied above and below each tab outside the clickable area, so this band does not react to
    // taps.
    val itemVerticalPadding: Dp = 12.dp
    // 스타일
    val tabRowColor = SemanticColorToken.Container.Neutral.inverse
    val selectedTextColor = SemanticColorToken.Content.Neutral.default
    val defaultTextColor = SemanticColorToken.Content.Neutral.soft
    // SecondaryTabRow sizes the tabs itself. The indicator spans the whole tab cell
    // (matchContentSize = false), then is inset by 9.dp on each side, half of
    // itemHorizontalPadding. It is 3.dp tall. Passing an empty divider removes the row's default
    // divider.
    SecondaryTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier.background(tabRowColor),
        containerColor = tabRowColor,
        indicator = {
            TabRowDefaults.SecondaryIndicator(
                modifier = Modifier
                    .tabIndicatorOffset(selectedTabIndex, matchContentSize = false)
                    .padding(horizontal = itemHorizontalPadding / 2),
                height = 3.dp,
                color = indicatorColor
            )
        },
        divider = {},
        tabs = {
            tabs.forEachIndexed { index, item ->
                val isSelected = selectedTabIndex == index
                val textColor = if (isSelected) selectedTextColor else defaultTextColor

                // Modifier order matters: outer vertical padding, then clip, then clickable, then
                // inner horizontal padding. Taps and the ripple are bounded by itemShape and
                // include the 9.dp side padding but not the 12.dp vertical band. zIndex(1f) draws
                // the tab above siblings left at the default zIndex.
                Box(
                    modifier = Modifier
                        .zIndex(1f)
                        .padding(vertical = itemVerticalPadding)
                        .clip(MaterialTheme.appShapes.itemShape)
                        .clickable { onTabClick(index) }
                        .padding(horizontal = itemHorizontalPadding / 2)
                ) {
                    // Centres the label and the optional dot in the tab, with 2.dp between them.
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = item.text,
                            modifier = Modifier.wrapContentWidth(),
                            color = textColor,
                            style = BdsTypography.bodyMStrong
                        )
                        // The dot is drawn only when isRedDotOn is true: a redDotSize square
                        // filled with a fixed colour and clipped to dotShape.
                        if (item.isRedDotOn) {
                            Box(
                                modifier = Modifier
                                    .size(redDotSize)
                                    .background(Color(0xFFFB545E), MaterialTheme.appShapes.dotShape)
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * 언더 라인을 가진 탭 메뉴아이템 컴포넌트입니다. 아이템 글자수에 관계없이 자동으로 넓이가 보정 됩니다.
 *
 * @param modifier [Modifier]
 * @param tabs 탭 메뉴 아이템 리스트
 * @param selectedTabIndex 선택된 탭 인덱스
 * @param indicatorColor 언더라인 색상
 * @param onTabClick 탭 클릭 동작(탭 index 전달)
 */
@Composable
fun HomeLnbTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<UnderLineTabItem>,
    forYouIndex: Int,
    forYouTitle: String,
    selectedTabIndex: Int,
    indicatorColor: Color = SemanticColorToken.Container.Neutral.default,
    onTabClick: (Int) -> Unit
) {
    // Constants
    val itemHorizontalPadding = 18.dp
    // 스타일
    val tabRowColor = SemanticColorToken.Container.Neutral.inverse
    val tabItemVerticalPadding = 12.dp
    // Used as the scrollable row's edgePadding at both ends.
    val tabContentStartEndPadding = 9.dp
    // Only the starting value of the indicator offset state below; the first label measurement
    // replaces it.
    val contentStartEndPadding = 20.dp
    val selectedTextColor = SemanticColorToken.Content.Neutral.default
    val defaultTextColor = SemanticColorToken.Content.Neutral.subtle
    // Used only for the for-you tab while it is not selected.
    val forYouTextColor = SemanticColorToken.Content.Primary.default

    // 탭 최소 너비 제한을 없앰
    try {
        val field = Class.forName("androidx.compose.material3.TabRowKt").getDeclaredField("ScrollableTabRowMinimumTabWidth")
        field.isAccessible = true
        field.set(Global.getInstance(), 0.0f)
    } catch (e: Exception) {
    }
    val density = LocalDensity.current
    // One Dp slot per tab, each starting at 0.dp. Because this is a snapshot list, the writes from
    // onSizeChanged recompose the indicator. It is keyed on tabs.size, so a new list with the same
    // count keeps the old widths until the labels are measured again.
    val tabWidths =
        remember(tabs.size) { mutableStateListOf<Dp>().apply { repeat(tabs.size) { add(0.dp) } } }
    // Holds no per-tab value. Every label's onSizeChanged overwrites it, so the last tab measured
    // sets it. It has no remember key, so it survives changes to tabs.
    val indicatorContentVerticalPadding = remember {
        mutableStateOf(contentStartEndPadding)
    }
    // Clamps the selection into range. With 3 tabs, 5 becomes 2 and -1 becomes 0. With no tabs,
    // lastIndex is -1, which is raised to 0, so selectedIndex is 0.
    val selectedIndex = selectedTabIndex.coerceIn(0, tabs.lastIndex.coerceAtLeast(0))

    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier.background(tabRowColor),
        containerColor = tabRowColor,
        edgePadding = tabContentStartEndPadding,
        indicator = { tabPositions ->
            if (tabPositions.isNotEmpty()) {
                // Clamps again to the positions the row actually reports. tabWidths[index] is 0.dp
                // until that label has been measured.
                val index = selectedIndex.coerceAtMost(tabPositions.lastIndex)
                val tabWidth = tabWidths[index]
                val indicatorContent = indicatorContentVerticalPadding.value

                Box(
                    modifier = Modifier.customTabIndicatorOffset(
                        tabPositions[index],
                        tabWidth,
                        indicatorContent,
                        indicatorColor
                    )
                )
            }
        },
        divider = {},
        tabs = {
            tabs.forEachIndexed { index, item ->
                val isSelected = selectedIndex == index
                // The for-you tab shows forYouTitle in the primary colour only while unselected;
                // once selected it shows item.text in the selected colour. If forYouIndex matches
                // no index, no tab is affected.
                val isForYouNotSelected = forYouIndex == index && !isSelected
                val isSelectedColor = isSelected

                val tabLabel = if (isForYouNotSelected) forYouTitle else item.text
                // isForYouNotSelected already excludes the selected tab, so the first two branches
                // can never both be true.
                val textColor = when {
                    isForYouNotSelected -> forYouTextColor
                    isSelectedColor -> selectedTextColor
                    else -> defaultTextColor
                }

                Box(
                    modifier = Modifier
                        .zIndex(1f)
                        .padding(vertical = tabItemVerticalPadding)
                        .clip(MaterialTheme.appShapes.itemShape)
                        .clickable { onTabClick(index) }
                        .padding(horizontal = itemHorizontalPadding / 2)
                ) {
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = tabLabel,
                            modifier = Modifier
                                .wrapContentWidth()
                                // 언더라인 너비 설정을 위한 사이즈 변환
                                .onSizeChanged {
                                    // Converts pixels to Dp for that tab's slot, e.g. 120 px at
                                    // density 2 gives 60.dp. The width of whichever label is shown
                                    // is stored, so the for-you tab's width changes when it is
                                    // selected.
                                    tabWidths[index] = density.run { it.width.toDp() }
                                    // Half the label height plus indicatorInset plus half of
                                    // tabItemVerticalPadding. For example, a 40 px label at
                                    // density 2 gives 20.dp / 2 + 3.dp + 6.dp = 19.dp.
                                    indicatorContentVerticalPadding.value = density.run { it.height.toDp() } / 2 + indicatorInset + tabItemVerticalPadding / 2
                                },
                            color = textColor,
                            style = BdsTypography.bodyMStrong
                        )
                        // Same red dot as in the fixed row, drawn only when isRedDotOn is true.
                        if (item.isRedDotOn) {
                            Box(
                                modifier = Modifier
                                    .size(redDotSize)
                                    .background(Color(0xFFFB545E), MaterialTheme.appShapes.dotShape)
                            )
                        }
                    }
                }
            }
        }
    )
}
