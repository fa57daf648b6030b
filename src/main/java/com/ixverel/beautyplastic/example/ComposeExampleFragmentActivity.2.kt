package com.ixverel.beautyplastic.example

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView

/**
 * The factory builds the view once, but update reruns on every recomposition. So the menus are
 * replaced each time, and developer mode is set up again whenever AppUtil.isNotProduction() is
 * true.
 */
@Composable
fun NavigationExampleFragment(context: Context, menuClickHandler: () -> Unit) {
    // Hosts the classic NavigationBarView inside Compose
    AndroidView(
        factory = { context -> NavigationBarView(context) },
        modifier = Modifier.fillMaxWidth(),
        update = {
            if (AppUtil.isNotProduction()) it.setupDeveloperMode(context)
            it.setMenus(
                arrayOf(
                    NavigationBarView.NavigationMenu(
                        iconMenu = NavigationBarView.IconMenu(R.drawable.ic_nav_setting, R.color.grey_600),
                        clickHandler = menuClickHandler
                    )
                )
            )
        })
}
