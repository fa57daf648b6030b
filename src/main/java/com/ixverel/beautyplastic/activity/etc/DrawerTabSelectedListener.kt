/*
 * Turns a tab selection into a service-type change. It looks up the type whose tab title matches
 * the tab's text, passes that type to drawerServiceType through onNext, then records a
 * top-category click.
 */
package com.ixverel.beautyplastic.activity.etc

import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.switchTapText
import com.ixverel.beautyplastic.viewmodel.etc.DrawerNavigationServiceType

private object DrawerTabSelectedListener : (TabLayout.Tab) -> Unit {

    override fun invoke(tab: TabLayout.Tab) {
        // find keeps the first match. If no title matches, nothing is emitted or tracked.
        AppServiceType.Type.values().find {
            it.tabTitle == tab.switchTapText
        }?.let { type ->
            DrawerNavigationServiceType.drawerServiceType.onNext(type)
            EventTracker.shared.sendClickDrawerTopCategory(type.tabTitle)
        }
    }
}
