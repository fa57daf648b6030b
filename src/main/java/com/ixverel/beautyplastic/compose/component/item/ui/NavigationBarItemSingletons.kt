/*
 * Holds preview samples of the navigation bar components, each a composable lambda with fixed
 * titles and icon menus. The object creates every lambda once, and the lambdas render only when
 * invoked inside a composition. The samples show a plain title with icons, a left-aligned title
 * with a back icon and badge, tabs, and a title with a description.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.item.ui.tab.NavigationTab
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import app.resources3.DrawableRes

internal object NavigationBarItemSingletons {
    val previewTitle: @Composable () -> Unit = {
        PreviewTitle("NavigationBarItemComponent")
    }
    /**
     * The spread operator passes the three icon menus to the vararg iconMenus parameter in the
     * order shown.
     */
    val titleWithIcons: @Composable () -> Unit = {
        NavigationBarItemComponent(
            title = "AppBar 타이틀 1",
            iconMenus = *arrayOf(
                IconMenuItem(IconMenu(resId = DrawableRes.icon_cart_s)),
                IconMenuItem(IconMenu(resId = DrawableRes.icon_search_s)),
                IconMenuItem(IconMenu(resId = DrawableRes.icon_chart_s)),
            ),
        )
    }
    /**
     * Pairs a back icon and a left-aligned title with a single kebab menu whose badge flag is set.
     */
    val leftTitleWithBadge: @Composable () -> Unit = {
        NavigationBarItemComponent(
            title = "AppBar 타이틀 2",
            iconBackResId = DrawableRes.icon_arrow_left_s,
            isTitleLeft = true,
            iconMenus = *arrayOf(
                IconMenuItem(
                    IconMenu(
                        resId = DrawableRes.icon_kebab_s,
                        isBadge = true
                    )
                ),
            ),
        )
    }
    /**
     * Each tab carries its own selected color. The index is fixed at 0 and onTabSelected does
     * nothing, so the first tab always stays selected here.
     */
    val tabsWithIcons: @Composable () -> Unit = {
        NavigationBarTabItemComponent(
            tabList = listOf(
                NavigationTab(
                    label = "성형",
                    selectedColor = SemanticColorToken.Content.Primary.default
                ),
                NavigationTab(
                    label = "시술",
                    selectedColor = SemanticColorToken.Content.Pink.default
                ),
            ),
            selectedTabIndex = 0,
            onTabSelected = {},
            iconMenus = *arrayOf(
                IconMenuItem(IconMenu(resId = DrawableRes.icon_cart_s)),
                IconMenuItem(IconMenu(resId = DrawableRes.icon_search_s)),
                IconMenuItem(IconMenu(resId = DrawableRes.icon_chart_s)),
            ),
        )
    }
    /**
     * Shows a description line under the title and only one search icon.
     */
    val titleWithDescription: @Composable () -> Unit = {
        NavigationBarDescriptionItemComponent(
            title = "AppBar 타이틀 1",
            description = "AppBar 설명",
            iconMenus = *arrayOf(
                IconMenuItem(IconMenu(resId = DrawableRes.icon_search_s)),
            ),
        )
    }
}
