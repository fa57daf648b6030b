/*
 * Renders the my-page screen as a Scaffold: the top bar is a titled navigation bar whose close
 * action finishes the hosting Activity and whose settings icon navigates through the view model,
 * and the body is a DataListView fed from the view model's refresh and list state. On non-release
 * builds the bar is wrapped in a tappable Box that counts taps toward opening the developer
 * screen.
 */
package com.ixverel.beautyplastic.compose.mypage

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.setting.SettingComposeActivity
import com.ixverel.beautyplastic.compose.component.item.ui.IconMenu
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationMenu
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.utils.AppUtil
import com.ixverel.beautyplastic.viewmodel.mypage.MyPageViewModel
import navigation.navigate

@Composable
fun MyPageScreen(viewModel: MyPageViewModel) {
    val context = LocalContext.current
    // Counts title-bar taps; on non-release builds the developer screen opens after enough taps
    val clicks = remember { mutableIntStateOf(0) }
    Scaffold(
        topBar = {
            if (!AppUtil.isRelease()) {
                // Only this branch wraps the bar in a clickable Box, so taps on the title bar are
                // counted only on non-release builds.
                Box(
                    modifier = Modifier.clickable {
                        if (!AppUtil.isRelease()) {
                            // The counter is never reset, so taps one to three raise it from 0 to
                            // 3, and the fourth and every later tap open the developer screen.
                            if (clicks.intValue >= 3) {
                                RedirectHelper.goDeveloper(context)
                            } else {
                                clicks.intValue += 1
                            }
                        }
                    },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // This bar is the same as the one in the release branch, so any change to the
                    // title or menus must be made in both places.
                    NavigationBarItemComponent(
                        title = "마이페이지",
                        onCloseBtnClick = {
                            (context as? Activity)?.finish()
                        },
                        exitNavigationArrayMenu = arrayOf(
                            NavigationMenu(
                                menu = IconMenu(
                                    resId = R.drawable.ic_nav_setting,
                                    color = MaterialTheme.babiColorScheme.iconCommon7,
                                )
                            ) { viewModel.navigate { { Intent(it, SettingComposeActivity::class.java) } } }
                        )
                    )
                }
            } else {
                // On release builds the bar is shown with no wrapper, so title taps are not
                // counted.
                NavigationBarItemComponent(
                    title = "마이페이지",
                    onCloseBtnClick = {
                        (context as? Activity)?.finish()
                    },
                    exitNavigationArrayMenu = arrayOf(
                        NavigationMenu(
                            menu = IconMenu(
                                resId = R.drawable.ic_nav_setting,
                                color = MaterialTheme.babiColorScheme.iconCommon7,
                            )
                        ) { viewModel.navigate { { Intent(it, SettingComposeActivity::class.java) } } }
                    )
                )
            }
        }
    ) { paddingValues ->
        Surface(
            modifier = Modifier.padding(paddingValues),
        ) {
            // Pull-to-refresh is turned off here, but the view model's refresh state is still
            // passed in, and the list state is read through .value at this point.
            DataListView(
                modifier = Modifier.fillMaxWidth(),
                viewModel = viewModel,
                refreshing = viewModel.composeRefreshState,
                refreshable = false,
                dataListState = viewModel.dataListState.value
            )
        }
    }
}
