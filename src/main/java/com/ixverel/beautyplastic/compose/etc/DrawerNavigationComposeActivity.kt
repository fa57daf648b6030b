/*
 * Shows the drawer menu screen: a top navigation bar with close, my-page and settings actions
 * above the drawer menu content. onCreate registers the page-view tracking lambda and maps the
 * user menu once. onResume refreshes the drawer time and available missions on every return to the
 * foreground. The compose content takes the view model, which the factory builds with no
 * arguments, and passes it to both the bar's navigation callbacks and the menu screen.
 */
package com.ixverel.beautyplastic.compose.etc

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.NavigationBar
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.helper.MissionHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.etc.DrawerNavigationViewModel
import app.navigation2.AppNavigator
import app.resources2.ResourcePrimary
import app.resources3.ResourceIds2
import app.viewmodel2.CreationExtras
import navigation.navigate
import app.viewmodel2.InitializerBuilder

class DrawerNavigationComposeActivity : BaseComposeActivity<DrawerNavigationViewModel>() {

    override fun viewModelClass() = DrawerNavigationViewModel::class

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only stores the tracking call; it runs when whatever reads pageEventState invokes it.
        pageEventState.value = { EventTracker.trackDrawerMenuPageView() }

        val viewModel = getViewModel()
        // Runs once per activity creation, and the safe call skips it when no view model is
        // available.
        viewModel?.mapUserMenu()
    }

    override fun onResume() {
        super.onResume()

        // Both run on every resume, so these values refresh each time the activity comes back to
        // the foreground.
        DrawerTimeState.updateDrawerTime()
        MissionHelper.fetchAvailableMissions()
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        InitializerBuilder().apply { addInitializer(DrawerNavigationViewModel::class) { createViewModel(it) } }.build()

    override val ublNavigation: UblNavigation? get() = UblNavigation.MAIN_DRAWER_MENU

    @Composable
    override fun ComposeContent(modifier: Int) {
        // With no view model nothing is drawn, including the top bar.
        val viewModel = getViewModel() ?: return
        val context = LocalContext.current

        Scaffold(
            topBar = { navigationBarContent(context, viewModel) },
            content = { drawerContent(viewModel, it) }
        )
    }

    @Composable
    private fun navigationBarContent(
        context: Context,
        model: DrawerNavigationViewModel
    ) {
        NavigationBarComponent(
            title = stringResource(id = ResourceIds2.drawerTitle),
            modifier = Modifier.safeDrawingPadding(),
            onLeadClick = { context.finishIfActivity() },
            trailing = NavigationBar.Trailing.Icons(
                listOf(
                    NavigationBar.Item(
                        icon = ResourcePrimary.myPageIcon,
                        onClick = { navigateToMyPage(model) }
                    ),
                    NavigationBar.Item(
                        icon = ResourcePrimary.settingsIcon,
                        onClick = { navigateToSettings(model) }
                    )
                )
            )
        )
    }

    private fun navigateToSettings(model: DrawerNavigationViewModel) {
        // model.navigate supplies the AppNavigator receiver that settingsDestination takes, and
        // the my-page action follows the same pattern.
        model.navigate { settingsDestination(this) }
    }

    private fun settingsDestination(navigator: AppNavigator) =
        AppNavigator.goSettings()

    private fun Context.finishIfActivity() {
        (this as? Activity)?.finish()
    }

    private fun navigateToMyPage(model: DrawerNavigationViewModel) {
        model.navigate { myPageDestination(this) }
    }

    private fun myPageDestination(navigator: AppNavigator) =
        AppNavigator.goMyPageActivity()

    @Composable
    private fun drawerContent(
        model: DrawerNavigationViewModel,
        contentPadding: PaddingValues
    ) {
        // Applies the Scaffold's content padding so the menu starts below the top bar.
        Surface(modifier = Modifier.padding(contentPadding)) {
            drawerScreen(model = model)
        }
    }

    @Composable
    private fun drawerScreen(model: DrawerNavigationViewModel) {
        DrawerMenuScreen(model)
    }

    private fun createViewModel(extras: CreationExtras) = DrawerNavigationViewModel()
}
