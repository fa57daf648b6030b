/*
 * Hosts the email sign-up Compose screen inside a scaffold whose navigation bar closes the
 * activity on back. It gives the base activity its page name, navigation value and view model
 * class, and passes the view model into the join screen. Page entry is recorded on every resume
 * rather than through the base's page-view binding.
 */
package com.ixverel.beautyplastic.activity.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.user.EmailJoinScreen
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.login.AccountVerificationViewModel
import app.badge.NavigationBarComponent
import kotlin.reflect.KClass
import resources.ResourceIds
import androidx.compose.ui.graphics.Color

class EmailJoinComposeActivity : BaseComposeActivity<AccountVerificationViewModel>() {

    /**
     * Resolved from the app context on every read rather than cached.
     */
    override val pageName: String get() = Global.getAppContext().getString(ResourceIds.emailJoinPageName)

    override val ublNavigation: UblNavigation get() = UblNavigation.JOIN

    override fun viewModelClass(): KClass<AccountVerificationViewModel> = AccountVerificationViewModel::class

    /**
     * Left empty, so this screen binds no page-view event here; entry is tracked from onResume
     * instead.
     */
    override fun bindUblPageViewEvent() {
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // The black container color sits behind the scaffold content; the top bar's back action
        // finishes the activity.
        Scaffold(
            topBar = {
                NavigationBarComponent(
                    title = stringResource(id = ResourceIds.joinNavigationTitle),
                    modifier = Modifier.fillMaxWidth(),
                    onBack = { finish() }
                )
            },
            containerColor = Color.Black
        ) { contentPadding ->
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .background(SemanticColorToken.Container.Neutral.inverse)
                    .padding(contentPadding)
            ) {
                // The surface applies its background before its padding, so the inverse neutral
                // color fills the whole surface while only the screen content is inset by the
                // scaffold's padding.
                EmailJoinScreen(viewModel = viewModel)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Records page entry with the JOIN navigation on every resume.
        EventTracker.tracker.trackPageEntry(navigation = UblNavigation.JOIN)
    }
}
