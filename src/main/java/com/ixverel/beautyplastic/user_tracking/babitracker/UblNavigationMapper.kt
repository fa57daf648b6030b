/*
 * Turns the data-layer navigation into this enum. It finds the first entry whose path equals
 * navigation.navigation and writes navigationSub onto that entry's shared json. A null input or an
 * unmatched path returns null and sets nothing.
 */
package com.ixverel.beautyplastic.user_tracking.babitracker

object UblNavigationMapper {
    fun mapNavigation(navigation: com.pritalix.android.data.user_tracking.babitracker.UblNavigation?): UblNavigation? {
        if (navigation == null) {
            return null
        }

        val ublNavigation = UblNavigation.entries.firstOrNull { it.getInitialJson() == navigation.navigation }
        ublNavigation?.json = navigation.navigationSub
        return ublNavigation
    }
}
