/*
 * Holds fixed composable lambdas that render a preview title and three sample navigation bars
 * built from drawable icon menus. Each lambda is a val in an object, so it is created once when
 * the object is first used.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ui.tab.NavigationTabItem
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.compose.theme.babiColorScheme

internal object ComposableSingletonsNavigationBarItem {
  val `lambda-1` = @Composable { -> PreviewTitle(text = "NavigationBarItemComponent") }

  /**
   * Plain bar with a title and three icon menus; no caption icon or back arrow is passed.
   */
  val `lambda-2` = @Composable { ->
    NavigationBarItemComponent(
    	title = "AppBar 타이틀 1",
    	navigationMenus = arrayOf(NavigationMenu(menu = IconMenu(icon = R.drawable.ic_nav_search)), NavigationMenu(menu = IconMenu(icon = R.drawable.ic_nav_notification)), NavigationMenu(menu = IconMenu(icon = R.drawable.ic_nav_all)))
    )
  }

  /**
   * Variant with a close caption icon, a back arrow and one bookmark menu whose isOnX flag is set.
   */
  val `lambda-3` = @Composable { ->
    NavigationBarItemComponent(
    	title = "AppBar 타이틀 2",
    	captionIcon = R.drawable.ic_nav_close,
    	showBackArrow = true,
    	navigationMenus = arrayOf(NavigationMenu(menu = IconMenu(icon = R.drawable.ic_nav_bookmark, isOnX = true)))
    )
  }

  /**
   * Tab bar with two tabs coloured from the theme's colour scheme, index 0 selected, a click
   * handler that does nothing, and the same three menus as the first bar.
   */
  val `lambda-4` = @Composable { ->
    NavigationBarTabItemComponent(
    	tabItems = listOf<NavigationTabItem>(NavigationTabItem(title = "성형", color = MaterialTheme.babiColorScheme.labelPlasticSurgery9, iconUrl = null), NavigationTabItem(title = "쁘띠/피부", color = MaterialTheme.babiColorScheme.labelSkinTreatment9, iconUrl = null)),
    	selectTab = 0,
    	onTabClick = { },
    	navigationMenus = arrayOf(NavigationMenu(menu = IconMenu(icon = R.drawable.ic_nav_search)), NavigationMenu(menu = IconMenu(icon = R.drawable.ic_nav_notification)), NavigationMenu(menu = IconMenu(icon = R.drawable.ic_nav_all)))
    )
  }
}
