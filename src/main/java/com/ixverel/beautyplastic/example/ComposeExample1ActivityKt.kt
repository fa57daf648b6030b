/*
 * Hosts the view-based NavigationBarView inside Compose through AndroidView, at full width, with
 * one settings icon menu that calls the supplied handler.
 */
package com.ixverel.beautyplastic.example

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.view.custom.NavigationBarView.IconMenu
import com.ixverel.beautyplastic.view.custom.NavigationBarView.NavigationMenu

@Composable
internal fun NavigationExample1(context: Context, menuClickHandler: () -> Unit) {
    // The factory builds the view once, and update runs after creation and again on recomposition,
    // so the menus are set again each time it runs.
    AndroidView(
        factory = { context -> NavigationBarView(context) },
        modifier = Modifier.fillMaxWidth(),
        update = {
            if (AppUtil.isDebugBuild()) {
                // Uses the outer context parameter, not the factory's lambda argument, which
                // shadows it only inside factory.
                it.setupDeveloperMode(context)
            }

            it.setMenus(arrayOf(
                NavigationMenu(
                    menu = IconMenu(
                        resId = R.drawable.ic_nav_setting,
                        tintResId = R.color.grey_600,
                    ),
                    menuClickHandler = menuClickHandler,
                )
            ))
        })
}
