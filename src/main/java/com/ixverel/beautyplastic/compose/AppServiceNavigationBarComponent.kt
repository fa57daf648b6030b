/*
 * Draws the app-service top navigation bar: it collects several state flows from the navigation
 * delegate, picks at most one tooltip, and lays out the tab row and three menu icons inside a
 * tooltip box. Tab taps go back to the delegate along with this composable's coroutine scope. The
 * notification and drawer icons pass a block to the side-effect delegate's navigate. Search
 * redirects directly using the current context. Whenever the toolbar's current service type
 * changes, moveToPage is called so the host page follows the delegate's state.
 */
package com.ixverel.beautyplastic.compose

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.component.item.ui.AcquirePointTooltip
import com.ixverel.beautyplastic.compose.component.item.ui.BabiToolTipBox
import com.ixverel.beautyplastic.compose.component.item.ui.DrawerNavigationTooltip
import com.ixverel.beautyplastic.compose.component.item.ui.IconMenu
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationMenu
import com.ixverel.beautyplastic.compose.component.item.ui.TooltipBoxModel
import com.ixverel.beautyplastic.compose.component.item.ui.rememberBabiTooltipState
import com.ixverel.beautyplastic.delegate.AppServiceNavigationDelegate
import com.ixverel.beautyplastic.delegate.side_effect.SideEffectDelegate
import com.ixverel.beautyplastic.delegate.toNavigationTabItem
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker

@Composable
fun AppServiceNavigationBarComponent(
    navigationDelegate: AppServiceNavigationDelegate?,
    sideEffectDelegate: SideEffectDelegate?,
    moveToPage: (AppServiceType.Type) -> Unit
) {
    // If either delegate is null, nothing is drawn and no flow is collected.
    if (navigationDelegate == null || sideEffectDelegate == null) return

    val toolBarState by navigationDelegate.appServiceToolBarState.collectAsState()

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val notiState by navigationDelegate.notiState.collectAsState()
    val thirdNavMenuRedDot by navigationDelegate.thirdNavMenuRedDot.collectAsState()

    val acquirePointTooltip by navigationDelegate.acquirePointTooltip.collectAsState()
    val drawerNavigationMenuTooltip by navigationDelegate.drawerNavigationMenuTooltip.collectAsState()
    // The point tooltip wins: when acquirePointTooltip is non-null it is shown even if
    // drawerNavigationMenuTooltip is true, and when neither applies the model is null. The value
    // is read through a delegated property and cannot be smart-cast, which is why the !! is
    // needed.
    val model: TooltipBoxModel? = when {
        acquirePointTooltip != null ->
            AcquirePointTooltip(acquirePointTooltip!!)

        drawerNavigationMenuTooltip -> DrawerNavigationTooltip
        else -> null
    }
    val tooltipState = rememberBabiTooltipState()

    // Because the effect is keyed on the service type, moveToPage runs on first composition and
    // again only when that type changes. It does not run on every recomposition or on a tab
    // switch.
    LaunchedEffect(key1 = toolBarState.currentServiceType) {
        moveToPage(toolBarState.currentServiceType)
    }

    // The box is shifted up 12dp and aligned center-end.
    BabiToolTipBox(
        modifier = Modifier.offset(0.dp, (-12).dp),
        alignment = Alignment.CenterEnd,
        model = model,
        tooltipState = tooltipState,
    ) {
        // Selection updates run in the remembered scope, which is cancelled when this composable
        // leaves composition.
        NavigationBarTabItemComponent(
            items = toNavigationTabItem(toolBarState.currentTabs),
            selectedTabIndex = toolBarState.selectedTabIndex,
            onTabSelected = {
                navigationDelegate.updateSelectedAppServiceTabIndex(coroutineScope, it)
            },
            menus = arrayOf(
                // 검색
                NavigationMenu(
                    icon = IconMenu(
                        R.drawable.ic_nav_search,
                    ),
                    onClick = { RedirectHelper.goSearch(context) }
                ),
                // 알림센터 열기
                NavigationMenu(
                    icon = IconMenu(
                        R.drawable.ic_nav_notification,
                        showDot = notiState,
                    ),
                    onClick = {
                        sideEffectDelegate.navigate {
                            NavHelper.goNotification()
                        }
                    }
                ),
                // 3번째 탭(마이) 열기
                NavigationMenu(
                    icon = IconMenu(
                        R.drawable.ic_nav_all_my,
                        Color.Unspecified,
                        showDot = thirdNavMenuRedDot,
                    ),
                    onClick = {
                        EventTracker.shared.sendClickDrawerMenu()
                        sideEffectDelegate.navigate {
                            // The click event is sent before the drawer navigation is requested.
                            NavHelper.goDrawerNavigation()
                        }
                    }
                )
            )
        )
    }
}
