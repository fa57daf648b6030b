/*
 * Two Compose tab strips for category navigation, plus a preview that shows both.
 * CategoriesTabItemComponent puts image buttons in a horizontally scrolling ScrollableTabRow.
 * SubCategoriesTabItemComponent lays out text labels, with optional badges, through
 * ArrangedFlowRowGroup between two dividers. Neither keeps its own selection state: the caller
 * passes the selected index and changes it in onTabClick, as the preview does with one remembered
 * state shared by all three demos.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.component.unit.BadgeComponent
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component._etc.ArrangedFlowRowGroup
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.CategoriesButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray

import block.DividerHorizontalComponent

/**
 * Renders one CategoriesButtonUnitComponent per tab in a scrollable row, and marks the button
 * whose index equals selectedIndex as expanded. Clicks report the tab index only, so the caller
 * must feed the new index back in as selectedIndex.
 */
@Composable
fun CategoriesTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<CategoriesTabItem>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    edgePadding: Dp = 15.dp,
    spacing: Dp = 6.dp,
) {
    // Any failure here, such as a missing class or field or refused access, is caught and ignored,
    // so the row still renders with the library's own minimum tab width.
    try {
        // ScrollableTabRow의 최소 탭 너비를 0으로 설정
        val field = Class.forName("androidx.compose.material3.TabRowKt")
            .getDeclaredField("ScrollableTabRowMinimumTabWidth").apply {
                isAccessible = true
            }
        // The reflective write runs again on every composition of this function.
        field.set(Global.getInstance(), 0f)
    } catch (e: Exception) {
    }

    // With n tabs, a spacer goes before every tab except the first, giving n-1 gaps. For example,
    // 7 tabs at the default 6.dp spacing add 36.dp of gaps in total.
    val categoriesContent: @Composable () -> Unit = {
        tabs.forEachIndexed { index, item ->
            Row {
                if (index != 0) {
                    Spacer(modifier = Modifier.width(spacing))
                }

                // Every visual property comes from the item's Ref fields. The only value computed
                // here is isExpanded, which is true for at most one tab.
                CategoriesButtonUnitComponent(
                    onClick = { onTabClick(index) },
                    imageUrl = item.imageUrlRef,
                    text = item.textRef,
                    isFavorite = item.isFavoriteRef,
                    isExpanded = index == selectedIndex,
                    checkedColor = item.checkedColorRef,
                    badgeText = item.badgeTextRef,
                    badgeTextColor = item.badgeTextColorRef,
                    badgeColor = item.badgeColorRef,
                    badgeIcon = item.badgeIconRef,
                    imageId = item.imageIdRef
                )
            }
        }
    }

    // The column uses the same background token as the tab row's containerColor, so the 10.dp
    // spacers above and below look like part of the strip.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.background(color = SemanticColorToken.Container.Neutral.inverse)
    ) {
        Spacer(modifier = Modifier.size(10.dp))

        // The indicator and divider are empty, so there is no underline. The selected tab is shown
        // only by its button's expanded state, while selectedTabIndex still lets the row scroll to
        // that tab.
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            containerColor = SemanticColorToken.Container.Neutral.inverse,
            indicator = {},
            divider = {},
            edgePadding = edgePadding,
            tabs = categoriesContent,
        )

        Spacer(modifier = Modifier.size(10.dp))
    }
}

/**
 * Selection is highlighted only in SINGLE_SELECT style. In CLICK style every label uses the
 * default typography and the subtle color, even when selectedIndex is set.
 */
@Composable
fun SubCategoriesTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<SubCategoriesTabItem>,
    selectedIndex: Int? = null,
    style: SubCategoriesTabStyle = SubCategoriesTabStyle.CLICK,
    color: Color = SemanticColorToken.Content.Primary.default,
    onTabClick: (Int) -> Unit,
) {
    // An empty list draws nothing, not even the two dividers.
    if (tabs.isEmpty()) return

    // Each tab becomes its own composable lambda, so the flow group receives finished cells rather
    // than data.
    val tabRowContentArray: ArrayList<@Composable () -> Unit> = ArrayList()
    // isSelected is computed inside each lambda, so it reads style and selectedIndex as they were
    // at this composition. A null selectedIndex never matches an index.
    tabs.forEachIndexed { index, item ->
        tabRowContentArray.add {
            // 선택된 item 여부
            val isSelected: Boolean =
                style == SubCategoriesTabStyle.SINGLE_SELECT && selectedIndex == index

            // 컨텐츠
            Column(
                modifier = Modifier
                    .clickable { onTabClick(index) }
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // label
                Text(
                    text = item.label,
                    style = if (isSelected) BdsTypography.captionSStrong else BdsTypography.captionSDefault,
                    color = if (isSelected) color else SemanticColorToken.Content.Neutral.subtle,
                    modifier = Modifier.align(Alignment.Start)
                )

                // badge
                item.badge?.let {
                    // A badge is shown only when its text is non-empty and the item has a color. A
                    // badge with text but no color is dropped silently.
                    if (it.isEmpty() || item.color == null) return@let

                    Spacer(modifier = Modifier.size(1.dp))

                    BadgeComponent(
                        text = it,
                        size = BadgeSize.SMALL,
                        badgeColor = item.color
                    )
                }
            }
        }
    }

    // The same divider component is drawn above and below the flow group, which uses a 1.dp
    // spacing and the divider color between cells.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // 상단 divider
        DividerHorizontalComponent()

        // 컨텐츠
        ArrangedFlowRowGroup(
            rowItems = tabRowContentArray,
            horizontalSpacing = 1.dp,
            verticalSpacing = 1.dp,
            color = SemanticColorToken.Divider.default,
        )

        // 하단 divider
        DividerHorizontalComponent()
    }
}

@Composable
@Preview
fun CategoriesTabItemPreview() {
    // In the sample data, odd tabs are favorites and carry a badge. Only tabs 1 and 5 (it % 4 ==
    // 1) get a badge icon.
    val categories = (1..7).map {
        CategoriesTabItem(
            textRef = "Tab $it",
            imageUrlRef = "https://cdn.example/favorite_categories2/v6_5_0/surgery/eyes.png",
            checkedColorRef = SemanticColorToken.Content.Primary.default,
            isFavoriteRef = (it % 2) == 1,
            badgeTextColorRef = SemanticColorToken.Container.Pink.default,
            badgeTextRef = if ((it % 2) == 1) "BADGE!!!!!" else null,
            badgeIconRef = if ((it % 4) == 1) "https://cdn.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg" else null
        )
    }
    // One state backs all three demos, so a click in any of them moves the selection shown by the
    // others.
    val selectedTab = remember { mutableStateOf(0) }

    // Only the first sub-category has both a badge and a color. The others show labels alone.
    val subCategories = (1..7).map {
        if (it == 1) SubCategoriesTabItem(
            label = "Tab $it",
            badge = "badge $it",
            color = BadgeColor.TREATMENT_800
        ) else SubCategoriesTabItem(label = "Tab $it")
    }

    // The first sub-category demo uses the default CLICK style, so it shows no highlight. The
    // second uses SINGLE_SELECT with a pink color, so only the selected label turns bold and pink.
    previewColumnArray(
        arrayOf<@Composable () -> Unit>(
            // 최상단 - 이미지와 함께 노출 되는 카테고리 탭
            { Text(text = "카테고리 탭 - 최상단(이미지가 노출)") },
            {
                // 카테고리 탭
                CategoriesTabItemComponent(
                    tabs = categories,
                    selectedIndex = selectedTab.value,
                    onTabClick = { index -> selectedTab.value = index }
                )
            },
            // 서브 카테고리 탭
            { Text(text = "서브 카테고리 탭") },
            {
                // 서브 카테고리 탭 - 기본
                SubCategoriesTabItemComponent(
                    tabs = subCategories,
                    selectedIndex = selectedTab.value,
                    onTabClick = { index -> selectedTab.value = index }
                )
            },
            {
                // 서브 카테고리 탭 - 글자색 변경 및 선택 되는 글자를 1개로 한정
                SubCategoriesTabItemComponent(
                    tabs = subCategories,
                    selectedIndex = selectedTab.value,
                    color = SemanticColorToken.Content.Pink.default,
                    style = SubCategoriesTabStyle.SINGLE_SELECT,
                    onTabClick = { index -> selectedTab.value = index }
                )
            }
        )
    )
}
