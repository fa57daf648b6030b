/*
 * Models the bottom navigation destinations as a serializable sealed hierarchy, where each tab
 * holds resource ids for its label, icon and selected icon. The companion's menus list gives one
 * default instance per tab. Title, icon and any extra argument are constructor properties, so they
 * take part in data-class equality and serialization. Selected icons and screen titles are getters
 * without backing fields, looked up from the resource holders on every access.
 */
package com.ixverel.beautyplastic.activity

import app.resources2.ResourcePrimary
import app.resources3.ResourceIds2
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import kotlinx.serialization.Serializable

@Serializable
sealed interface BottomNavItem {
    val title: Int
    val icon: Int
    val selectedIcon: Int
    /**
     * Falls back to the tab label; only ServiceMenu and MyPritalix override it.
     */
    val screenTitle: Int
        get() = title

    companion object {
        /**
         * Tabs appear in this list's order, five in all. Because these are data classes, a Home
         * built with a non-null categoryId is not equal to the entry here.
         */
        val menus = listOf(
            Home(),
            ServiceMenu(),
            Community(),
            IntegratedScrap(),
            MyPritalix(),
        )
    }

    @Serializable
    data class Home(
        override val title: Int = ResourceIds2.homeTitle,
        override val icon: Int = ResourcePrimary.instance.homeIcon,
        val categoryId: String? = null,
    ) : BottomNavItem {
        /**
         * Recomputed through ResourcePrimary.instance on each read, so it is never stored or
         * serialized.
         */
        override val selectedIcon: Int
            get() = ResourcePrimary.instance.homeSelectedIcon
    }

    @Serializable
    data class ServiceMenu(
        override val title: Int = ResourceIds2.serviceMenuTitle,
        override val icon: Int = ResourcePrimary.instance.serviceMenuIcon,
    ) : BottomNavItem {
        override val selectedIcon: Int
            get() = ResourcePrimary.instance.serviceMenuSelectedIcon

        /**
         * Overrides the interface default, so the screen header can differ from the tab label.
         */
        override val screenTitle: Int
            get() = ResourceIds2.serviceMenuScreenTitle
    }

    @Serializable
    data class Community(
        override val title: Int = ResourceIds2.communityTitle,
        override val icon: Int = ResourcePrimary.instance.communityIcon,
    ) : BottomNavItem {
        override val selectedIcon: Int
            get() = ResourcePrimary.instance.communitySelectedIcon
    }

    /**
     * The default tab is evaluated each time an instance is built without one.
     */
    @Serializable
    data class IntegratedScrap(
        override val title: Int = ResourceIds2.integratedScrapTitle,
        override val icon: Int = ResourcePrimary.instance.integratedScrapIcon,
        // Defaults to the first scrap tab, or an empty string when there is none
        val tab: String = ScrapedListTab.entries.firstOrNull()?.type ?: "",
    ) : BottomNavItem {
        override val selectedIcon: Int
            get() = ResourcePrimary.instance.integratedScrapSelectedIcon
    }

    @Serializable
    data class MyPritalix(
        override val title: Int = ResourceIds2.myPritalixTitle,
        override val icon: Int = ResourcePrimary.instance.myPritalixIcon,
    ) : BottomNavItem {
        override val selectedIcon: Int
            get() = ResourcePrimary.instance.myPritalixSelectedIcon

        override val screenTitle: Int
            get() = ResourceIds2.myPritalixScreenTitle
    }
}
