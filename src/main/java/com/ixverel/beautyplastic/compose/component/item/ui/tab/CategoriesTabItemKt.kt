/*
 * Draws three kinds of category tab UI: a flat grid of sub-category cells, a grid that shows only
 * its first cells until expanded, and a horizontally scrolling row of category buttons. The two
 * grid composables build the same cell lambda per tab index, which colours the label and adds an
 * optional badge, and hand the list of cells to ArrangedFlowRowGroup. The expandable grid keeps a
 * remembered MoreContentsButtonState that decides both how many cells are shown and whether the
 * button below the card is drawn. Every variant reports clicks only as a tab index through
 * onTabClick, so the caller owns the selection and passes it back as selectedTabIndex.
 */
package com.ixverel.beautyplastic.compose.component.item.ui.tab

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component._etc.ArrangedFlowRowGroup
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.BadgeComponent
import com.ixverel.beautyplastic.compose.component.unit.CategoriesButtonUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.HorizontalDividerUnitComponent
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.getBabiColorScheme
import com.ixverel.beautyplastic.compose.theme.getBabiShape
import com.ixverel.beautyplastic.compose.theme.getBabiTypography

/**
 * Renders every tab as a cell in a divider-framed grid; selection is only drawn when style is
 * SINGLE_SELECT, so with the default CLICK style every label stays in the common colour and normal
 * weight.
 */
@Composable
fun SubCategoriesTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<SubCategoriesTabItem>,
    selectedTabIndex: Int? = null,
    style: SubCategoriesTabStyle = SubCategoriesTabStyle.CLICK,
    labelColor: Color = MaterialTheme.getBabiColorScheme().labelPlasticSurgery9,
    onTabClick: (Int) -> Unit,
) {
    // An empty list draws nothing at all, not even the dividers.
    if (tabs.isEmpty()) return

    // Builds one cell from a tab index; the index is also what onTabClick receives, so callers
    // must read it against the same tabs list.
    val paddingContent = @Composable { it: Int ->
        val isSelected = style == SubCategoriesTabStyle.SINGLE_SELECT
                && selectedTabIndex != null && it == selectedTabIndex

        // clickable comes before padding, so the 18dp by 10dp inset is part of the touch area and
        // the whole cell reacts to taps.
        val padding = Modifier
            .clickable { onTabClick(it) }
            .fillMaxSize()
            .padding(horizontal = 18.dp, vertical = 10.dp)

        Column(
            modifier = padding,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                modifier = Modifier.align(Alignment.Start),
                text = tabs[it].text,
                color = if (isSelected) labelColor else MaterialTheme.getBabiColorScheme().labelCommon7,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.getBabiTypography().body4
            )

            // A badge is shown only when its text is non-empty and a colour is set; a tab with
            // text but no colour, or a colour but no text, gets no badge.
            if (tabs[it].badgeText.isNullOrEmpty().not() && tabs[it].badgeColor != null) {
                Spacer(Modifier.height(1.dp))
                // The elvis return cannot be taken because the colour was checked above, but
                // badgeColor is re-read through a list call and is not smart-cast, so it is needed
                // to get a non-null value.
                BadgeComponent(
                    text = tabs[it].badgeText.orEmpty(),
                    badgeSize = BadgeSize.SMALL,
                    badgeColor = tabs[it].badgeColor ?: return@Column
                )
            }
        }
    }

    // One composable per tab, each capturing its own index so the cell reads tabs[idx] when it is
    // composed.
    val subTabContents = tabs.mapIndexed { idx, _ ->
        @Composable { paddingContent(idx) }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The dividers above and below frame the grid in the same colour that ArrangedFlowRowGroup
        // gets for its dividers.
        HorizontalDividerUnitComponent(
            color = MaterialTheme.getBabiColorScheme().dividerCommon1,

            )
        // The 1dp spacings are passed to ArrangedFlowRowGroup together with the divider colour.
        ArrangedFlowRowGroup(
            list = subTabContents,
            verticalSpacing = 1.dp,
            horizontalSpacing = 1.dp,
            dividerColor = MaterialTheme.getBabiColorScheme().dividerCommon1,
        )
        HorizontalDividerUnitComponent(
            color = MaterialTheme.getBabiColorScheme().dividerCommon1,
        )
    }
}

/**
 * Same cells as SubCategoriesTabItemComponent inside a bordered card, but when there are more than
 * expandablePoint tabs only the first expandablePoint are shown until the button below the card
 * changes the state; for example with the default 6 and 9 tabs, 6 cells show at first and 9 once
 * opened.
 */
@Composable
fun ExpandableSubCategoriesTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<SubCategoriesTabItem>,
    selectedTabIndex: Int? = null,
    style: SubCategoriesTabStyle = SubCategoriesTabStyle.CLICK,
    labelColor: Color = MaterialTheme.getBabiColorScheme().labelPlasticSurgery9,
    expandablePoint: Int = 6,
    onTabClick: (Int) -> Unit,
) {
    // An empty list draws neither the card nor the button.
    if (tabs.isEmpty()) return

    val paddingContent = @Composable { it: Int ->
        val isSelected = style == SubCategoriesTabStyle.SINGLE_SELECT
                && selectedTabIndex != null && it == selectedTabIndex

        val padding = Modifier
            .clickable { onTabClick(it) }
            .fillMaxSize()
            .padding(horizontal = 18.dp, vertical = 10.dp)

        Column(
            modifier = padding,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                modifier = Modifier.align(Alignment.Start),
                text = tabs[it].text,
                color = if (isSelected) labelColor else MaterialTheme.getBabiColorScheme().labelCommon7,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.getBabiTypography().body4
            )

            if (tabs[it].badgeText.isNullOrEmpty().not() && tabs[it].badgeColor != null) {
                Spacer(Modifier.height(1.dp))
                BadgeComponent(
                    text = tabs[it].badgeText.orEmpty(),
                    badgeSize = BadgeSize.SMALL,
                    badgeColor = tabs[it].badgeColor ?: return@Column
                )
            }
        }
    }

    val subTabContents = tabs.mapIndexed { idx, _ ->
        @Composable { paddingContent(idx) }
    }

    // remember is keyed on whether tabs exceed expandablePoint, so a later change to tabs or
    // expandablePoint shows or hides the button and resets it to its initial state.
    var state by remember(tabs.size > expandablePoint) {
        // The button is visible only when there are strictly more tabs than expandablePoint, so
        // exactly expandablePoint tabs show no button.
        mutableStateOf(
            MoreContentsButtonState(
                visible = tabs.size > expandablePoint
            )
        )
    }
    // When the button shows, the Box reserves 15dp at the bottom and the button is shifted down by
    // the same 15dp, so its 30dp height sits half over the card and half in that reserved strip.
    val buttonPadding = if (state.visible) 15.dp else 0.dp
    // The bottom corners are rounded only while the button is shown; otherwise the card keeps
    // square corners.
    val cornerRadius = if (state.visible) 16.dp else 0.dp

    // Cutting to expandablePoint uses >= while visibility uses >, so with exactly expandablePoint
    // tabs subList returns all of them and nothing is hidden.
    val usingSubTabContents = if (!state.opened && subTabContents.size >= expandablePoint)
        subTabContents.subList(0, expandablePoint)
    else subTabContents

    Box(
        modifier = modifier.padding(
            bottom = buttonPadding
        ),
        contentAlignment = Alignment.BottomCenter
    ) {
        // All four CardColors entries use bgCommon1, so the card looks the same whether or not it
        // is enabled.
        Card(
            shape = RoundedCornerShape(
                bottomStart = cornerRadius,
                bottomEnd = cornerRadius
            ),
            colors = CardColors(
                containerColor = MaterialTheme.getBabiColorScheme().bgCommon1,
                contentColor = MaterialTheme.getBabiColorScheme().bgCommon1,
                disabledContainerColor = MaterialTheme.getBabiColorScheme().bgCommon1,
                disabledContentColor = MaterialTheme.getBabiColorScheme().bgCommon1,
            ),
            elevation = CardDefaults.outlinedCardElevation(),
            border = BorderStroke(
                1.dp, color = MaterialTheme.getBabiColorScheme().dividerCommon1
            )
        ) {
            // The inner 15dp bottom padding keeps the last row of cells clear of the half of the
            // button that overlaps the card.
            Column(
                modifier = Modifier.padding(
                    bottom = buttonPadding
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ArrangedFlowRowGroup(
                    list = usingSubTabContents,
                    verticalSpacing = 1.dp,
                    horizontalSpacing = 1.dp,
                    dividerColor = MaterialTheme.getBabiColorScheme().dividerCommon1,
                )
            }
        }

        //expandable button
        if (state.visible) {
            // The button is aligned to the bottom centre of the padded Box and moved down by
            // buttonPadding, which puts its lower edge on the Box's outer bottom.
            Row(
                modifier = Modifier
                    .height(30.dp)
                    .offset(y = buttonPadding)
                    .background(
                        color = MaterialTheme.getBabiColorScheme().bgCommon1,
                        shape = MaterialTheme.getBabiShape().circle
                    )
                    .border(
                        1.dp,
                        color = MaterialTheme.getBabiColorScheme().outlineCommon3,
                        shape = MaterialTheme.getBabiShape().circle
                    )
                    .clickable {
                        // Assigning a new state triggers recomposition, which recalculates
                        // usingSubTabContents from state.opened and redraws the label and icon
                        // from the new state.
                        state = MoreContentsButtonState.changeState(state)
                    }
                    .padding(start = 10.dp, end = 7.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically

            ) {
                // The same state text is reused below as the icon's content description.
                Text(
                    text = state.text,
                    color = MaterialTheme.getBabiColorScheme().labelCommon7,
                    style = MaterialTheme.getBabiTypography().body4
                )

                // The drawable comes from state.icon, so each button state must supply a valid
                // resource id.
                Icon(
                    painter = painterResource(state.icon),
                    contentDescription = state.text,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.getBabiColorScheme().iconCommon5
                )
            }
        }
    }


}

/**
 * Shows each CategoriesTabItem as a button in a scrolling tab row with no indicator and no
 * divider; a button is drawn as selected only when its index equals selectedTabIndex.
 */
@Composable
fun CategoriesTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<CategoriesTabItem>,
    selectedTabIndex: Int,
    onTabClick: (Int) -> Unit,
    edgePadding: Dp = 15.dp,
    tabSpacing: Dp = 6.dp,
    paddingVertical: Dp = 12.dp
) {
    // Tries to clear the minimum tab width of ScrollableTabRow through reflection; failures are ignored.
    try {
        // The field is looked up by name in the material3 TabRowKt class at every recomposition,
        // and the catch swallows any lookup or access failure.
        val field = Class.forName("androidx.compose.material3.TabRowKt")
            .getDeclaredField("ScrollableTabRowMinimumTabWidth")
        field.isAccessible = true
        // For a static field, reflection ignores the receiver passed to set, so the result does
        // not depend on Global.appContext.
        field.set(Global.appContext, 0.0f)
    } catch (e: Exception) {
    }

    // selectedTabIndex is also passed to ScrollableTabRow, which uses it for its own scroll
    // positioning even though the indicator is empty.
    ScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier
            .padding(vertical = paddingVertical),
        containerColor = MaterialTheme.getBabiColorScheme().containerCommon1,
        edgePadding = edgePadding,
        indicator = {},
        divider = {},
    ) {
        // Each tab is wrapped in a Row so its leading spacer and button move together as one tab
        // of the row.
        tabs.forEachIndexed { index, tabItem ->
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // Only tabs after the first get a leading spacer, so tabSpacing is applied between
                // tabs and the outer gaps come from edgePadding alone.
                if (index != 0)
                    Spacer(Modifier.width(tabSpacing))

                // badgeColor of the item is passed as the button's badge background, and imageId
                // is passed as iconRes next to imageUrl.
                CategoriesButtonUnitComponent(
                    onClick = { onTabClick(index) },
                    imageUrl = tabItem.imageUrl,
                    text = tabItem.text,
                    favorite = tabItem.isFavorite,
                    selected = index == selectedTabIndex,
                    activeColor = tabItem.checkedColor,
                    badgeText = tabItem.badgeText,
                    badgeTextColor = tabItem.badgeTextColor,
                    badgeBackgroundColor = tabItem.badgeColor,
                    badgeIconUrl = tabItem.badgeIcon,
                    iconRes = tabItem.imageId
                )
            }
        }
    }
}

/**
 * Previews the scrolling row and two sub-category grids side by side, all sharing one selection.
 */
@Preview(showBackground = true)
@Composable
fun CategoriesTabItemPreview() {

    // Seven tabs: odd numbers are favourites with badge text, and only tabs 1 and 5 (it % 4 == 1)
    // get a badge icon.
    val tabs = (1..7).map {
        CategoriesTabItem(
            text = "Tab $it",

            imageUrl = "https://images.example/favorite_categories2/v6_5_0/surgery/eyes.png",
            checkedColor = MaterialTheme.getBabiColorScheme().labelPlasticSurgery9,
            isFavorite = it % 2 == 1,
            badgeText = if (it % 2 == 1) "BADGE!!!!!" else null,
            badgeColor = MaterialTheme.getBabiColorScheme().containerSkinTreatment9,
            badgeIcon = if (it % 4 == 1) "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg" else null
        )
    }
    // The single selectedTab1 feeds all three components, so a click in any of them changes the
    // highlight in the others.
    var selectedTab1 by remember { mutableStateOf(0) }

    // Only the first sub-tab has both badge text and colour, so it is the only cell that draws a
    // badge.
    val subTabs = (1..7).map {
        if (it == 1)
            SubCategoriesTabItem(
                text = "Tab $it",
                badgeText = "badge $it",
                badgeColor = BadgeColor.TREATMENT_800
            )
        else
            SubCategoriesTabItem(
                text = "Tab $it"
            )
    }

    // The spread operator passes the array of composable lambdas as PreviewColumn's varargs; the
    // first lambda carries the @Composable annotation explicitly and the rest are typed from the
    // array.
    PreviewColumn(
        *arrayOf(
            @Composable {
            },

            //CategoriesTabItemComponent
            {
                CategoriesTabItemComponent(
                    tabs = tabs,
                    selectedTabIndex = selectedTab1,
                    onTabClick = { selectedTab1 = it }
                )
            },

            {
            },

            //SubCategoriesTabItemComponent
            {
                // Uses the default CLICK style, so this grid never highlights the selected cell
                // even though selectedTabIndex is given.
                SubCategoriesTabItemComponent(
                    tabs = subTabs,
                    selectedTabIndex = selectedTab1,
                    onTabClick = { selectedTab1 = it }
                )
            },

            //SubCategoriesTabItemComponent
            {
                // SINGLE_SELECT with a custom labelColor, so the cell at selectedTab1 is drawn
                // bold in that colour.
                SubCategoriesTabItemComponent(
                    tabs = subTabs,
                    selectedTabIndex = selectedTab1,
                    onTabClick = { selectedTab1 = it },
                    style = SubCategoriesTabStyle.SINGLE_SELECT,
                    labelColor = MaterialTheme.getBabiColorScheme().labelSkinTreatment9
                )
            }
        )
    )
}

/**
 * 카테고리 탭 매개변수
 */
data class CategoriesTabItem(
    val text: String,  //탭 타이틀
    val imageUrl: String,  //이미지 url
    val checkedColor: Color,  //탭 선택 시 색상
    val imageId: Int? = null,
    val isFavorite: Boolean = false,
    val badgeText: String? = null,
    val badgeTextColor: Color? = null,
    val badgeColor: Color? = null,
    val badgeIcon: String? = null
)
