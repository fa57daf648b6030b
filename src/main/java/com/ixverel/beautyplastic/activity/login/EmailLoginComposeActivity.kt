/*
 * Hosts the email login Compose screen and gives the base activity its page name, navigation value
 * and view model class; it also records page entry on every resume.
 */
package com.ixverel.beautyplastic.activity.login

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.user.EmailLoginScreen
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import kotlin.reflect.KClass
import resources.ResourceIds

class EmailLoginComposeActivity : BaseComposeActivity<ActionViewModel>() {

    override val pageName: String get() = Global.getAppContext().getString(ResourceIds.emailLoginPageName)

    override val ublNavigation: UblNavigation get() = UblNavigation.EMAIL_LOGIN

    override fun viewModelClass(): KClass<ActionViewModel> = ActionViewModel::class

    override fun bindUblPageViewEvent() {
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // Nothing is composed while the view model is null; once it exists, the login screen
        // receives it.
        viewModel?.let { EmailLoginScreen(viewModel = it) }
    }

    override fun onResume() {
        super.onResume()

        EventTracker.tracker.trackPageEntry(navigation = UblNavigation.EMAIL_LOGIN)
    }
}
